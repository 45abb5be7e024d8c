// Stand-in for Minecraft's block tags (class_3481): leaves, sand, dirt and snow, by block id.
package net.minecraft;

import java.util.HashSet;
import java.util.Set;
import java.util.function.Predicate;

public final class class_3481 {

    /**
     * In this stub, tag membership is fixed by block id, whereas the game's tags are loaded from
     * data packs.
     */
    public static final class_3481 field_15503 = new class_3481(id -> id.endsWith("_leaves"));
    public static final class_3481 field_15466 = of("sand", "red_sand", "suspicious_sand");
    public static final class_3481 field_29822 = of("dirt", "grass_block", "podzol", "coarse_dirt", "mycelium",
            "rooted_dirt", "moss_block", "mud", "muddy_mangrove_roots");
    public static final class_3481 field_29823 = of("snow", "snow_block", "powder_snow");

    private final Predicate<String> members;

    private class_3481(Predicate<String> members) {
        this.members = members;
    }

    private static class_3481 of(String... paths) {
        Set<String> ids = new HashSet<>();
        for (String path : paths) ids.add("minecraft:" + path);
        return new class_3481(ids::contains);
    }

    boolean contains(String blockId) {
        return members.test(blockId);
    }
}

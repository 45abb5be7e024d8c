// Stand-in for Minecraft's world (class_1937): blocks by position (any other position holds air),
// the weather, a random and the overworld key.
package net.minecraft;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class class_1937 {

    public static final class_2960 field_25179 = class_2960.method_60655("minecraft", "overworld");

    public final class_5819 field_9229 = class_5819.method_43047();
    public boolean raining;
    public boolean thundering;

    private final Map<List<Integer>, class_2680> blocks = new HashMap<>();
    /** For each column (x, z) holding a block, the y of its highest block. */
    private final Map<List<Integer>, Integer> tops = new HashMap<>();

    /** The stand-in game has the overworld alone. */
    public class_2960 method_27983() {
        return field_25179;
    }

    public class_5819 method_8409() {
        return field_9229;
    }

    public boolean method_8419() {
        return raining;
    }

    public boolean method_8546() {
        return thundering;
    }

    public class_2680 method_8320(class_2338 pos) {
        return blocks.getOrDefault(pos.key(), class_2248.AIR.state);
    }

    /** Fills the box between two corners, given in any order, with a block. */
    public void fill(class_2248 block, int x1, int y1, int z1, int x2, int y2, int z2) {
        for (int x = Math.min(x1, x2); x <= Math.max(x1, x2); x++)
            for (int y = Math.min(y1, y2); y <= Math.max(y1, y2); y++)
                for (int z = Math.min(z1, z2); z <= Math.max(z1, z2); z++) {
                    blocks.put(List.of(x, y, z), block.state);
                    tops.merge(List.of(x, z), y, Math::max);
                }
    }

    /** The sky is visible from a position when no block stands above it. */
    public boolean method_8311(class_2338 pos) {
        Integer top = tops.get(List.of(pos.x, pos.z));
        return top == null || top <= pos.y;
    }
}

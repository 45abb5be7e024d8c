// Stand-in for Minecraft's block (class_2248). Blocks are named by id in the block registry and
// have a single state.
package net.minecraft;

public class class_2248 {

    public static final class_2248 AIR = byId("minecraft:air");

    /** The block's only state. */
    public final class_2680 state = new class_2680(this);

    /** The registered block with this id ("sand" stands for "minecraft:sand"), registered on first use. */
    public static class_2248 byId(String id) {
        class_2960 key = class_2960.parse(id);
        class_2248 block = class_7923.field_41175.get(key);
        return block != null ? block : class_2378.method_10230(class_7923.field_41175, key, new class_2248());
    }

    /** Random display tick: the stand-in blocks show no particles of their own. */
    public void method_9496(class_2680 state, class_1937 world, class_2338 pos, class_5819 random) {
    }
}

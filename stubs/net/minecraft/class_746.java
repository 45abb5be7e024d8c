// Stand-in for Minecraft's local player (class_746), which has a movement tick of its own.
package net.minecraft;

public class class_746 extends class_1657 {

    public class_746(class_1937 world, double x, double y, double z) {
        super(world, x, y, z);
    }

    /** The local player's own movement tick, around the inherited one. */
    @Override
    public void method_6007() {
        super.method_6007();
    }
}

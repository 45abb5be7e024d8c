// Stand-in for Minecraft's local player (class_746), which has a movement tick of its own and, in
// every world, the account's UUID.
package net.minecraft;

import java.util.UUID;

public class class_746 extends class_1657 {

    private static final UUID ACCOUNT = UUID.randomUUID();

    public class_746(class_1937 world, double x, double y, double z) {
        super(world, x, y, z);
    }

    /** The local player's own movement tick, around the inherited one. */
    @Override
    public void method_6007() {
        super.method_6007();
    }

    @Override
    public UUID method_5667() {
        return ACCOUNT;
    }
}

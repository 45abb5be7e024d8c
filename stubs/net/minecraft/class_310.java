// Stand-in for Minecraft's game client (class_310): its world, its local player and one client tick.
package net.minecraft;

public class class_310 {

    /** Random display ticks per client tick, in each of the two ranges around the player. */
    private static final int DISPLAY_TICKS = 500;

    public class_638 field_1687;
    public class_746 field_1724;

    public void method_1574() {
        class_638 world = field_1687;
        if (world == null) return;
        world.time++;
        for (class_1309 entity : world.entities) entity.method_6007();
        if (field_1724 != null) {
            class_2338 centre = class_2338.method_49637(field_1724.method_23317(), field_1724.method_23318(), field_1724.method_23321());
            class_2338.class_2339 pos = new class_2338.class_2339();
            for (int i = 0; i < DISPLAY_TICKS; i++) {
                world.method_2943(centre.x, centre.y, centre.z, 16, world.field_9229, null, pos);
                world.method_2943(centre.x, centre.y, centre.z, 32, world.field_9229, null, pos);
            }
        }
        world.tickParticles();
    }
}

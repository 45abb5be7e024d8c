// Stand-in for Minecraft's living entity (class_1309): a position that its movement tick moves by a
// fixed motion per tick, facing along it.
package net.minecraft;

import java.util.UUID;

public class class_1309 {

    private final class_1937 world;
    private final UUID uuid = UUID.randomUUID();
    private final double eyeHeight;
    private double x;
    private double y;
    private double z;
    private float yaw;
    public double field_6038;
    public double field_5989;
    public double motionX;
    public double motionZ;
    public boolean sneaking;

    public class_1309(class_1937 world, double x, double y, double z, double eyeHeight) {
        this.world = world;
        this.eyeHeight = eyeHeight;
        setPos(x, y, z);
    }

    public void setPos(double x, double y, double z) {
        this.x = this.field_6038 = x;
        this.y = y;
        this.z = this.field_5989 = z;
    }

    /** Movement tick: keeps the last position, then moves by the motion. */
    public void method_6007() {
        field_6038 = x;
        field_5989 = z;
        x += motionX;
        z += motionZ;
        if (motionX != 0 || motionZ != 0) yaw = (float) Math.toDegrees(Math.atan2(-motionX, motionZ));
    }

    public class_1937 method_73183() { return world; }
    public double method_23317() { return x; }
    public double method_23318() { return y; }
    public double method_23321() { return z; }
    public boolean method_5715() { return sneaking; }
    public UUID method_5667() { return uuid; }
    public float method_36454() { return yaw; }

    /** On ground when the block under the feet is not air. */
    public boolean method_24828() {
        return world.method_8320(class_2338.method_49637(x, y - 0.05, z)).method_26204() != class_2248.AIR;
    }

    public class_243 method_5836(float partialTick) {
        return new class_243(x, y + eyeHeight, z);
    }
}

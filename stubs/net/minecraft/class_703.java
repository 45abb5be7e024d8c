// Stand-in for Minecraft's particle (class_703): position, velocity, gravity, age and lifetime.
// The stand-in world has no collisions: field_3862 is kept and field_3845 stays false.
package net.minecraft;

public abstract class class_703 {

    protected double field_3874;
    protected double field_3854;
    protected double field_3871;
    protected double field_3858;
    protected double field_3838;
    protected double field_3856;
    protected double field_3852;
    protected double field_3869;
    protected double field_3850;
    protected float field_3844;
    protected float field_28786 = 0.98F;
    protected int field_3847 = 20;
    protected int field_3866;
    protected boolean field_3862 = true;
    protected boolean field_3845;
    protected final class_5819 field_3840 = class_5819.method_43047();
    private boolean dead;

    protected class_703(class_638 world, double x, double y, double z, double vx, double vy, double vz) {
        method_3063(x, y, z);
        field_3858 = x;
        field_3838 = y;
        field_3856 = z;
        field_3852 = vx;
        field_3869 = vy;
        field_3850 = vz;
    }

    public void method_3070() {
        field_3858 = field_3874;
        field_3838 = field_3854;
        field_3856 = field_3871;
        if (++field_3866 >= field_3847) {
            method_3085();
            return;
        }
        field_3869 -= 0.04 * field_3844;
        field_3874 += field_3852;
        field_3854 += field_3869;
        field_3871 += field_3850;
        field_3852 *= field_28786;
        field_3869 *= field_28786;
        field_3850 *= field_28786;
    }

    public abstract void method_3074(class_11944 frame, class_4184 camera, float partialTick);

    public void method_3085() {
        dead = true;
    }

    public boolean isDead() {
        return dead;
    }

    public void method_3063(double x, double y, double z) {
        field_3874 = x;
        field_3854 = y;
        field_3871 = z;
    }
}

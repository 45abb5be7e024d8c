// Stand-in for Minecraft's particle (class_703): position, velocity, gravity, age and lifetime.
// A particle is a point; with field_3862 set it is stopped by the non-air blocks it would enter.
package net.minecraft;

public abstract class class_703 {

    protected final class_638 field_3851;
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

    /** As in the game, the given velocity is jittered, set to a random speed and lifted a little. */
    protected class_703(class_638 world, double x, double y, double z, double vx, double vy, double vz) {
        field_3851 = world;
        method_3063(x, y, z);
        field_3858 = x;
        field_3838 = y;
        field_3856 = z;
        field_3852 = vx + (Math.random() - 0.5) * 0.8;
        field_3869 = vy + (Math.random() - 0.5) * 0.8;
        field_3850 = vz + (Math.random() - 0.5) * 0.8;
        double scale = (0.05 + Math.random() * 0.1) / Math.sqrt(field_3852 * field_3852 + field_3869 * field_3869 + field_3850 * field_3850);
        field_3852 *= scale;
        field_3869 = field_3869 * scale + 0.1;
        field_3850 *= scale;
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
        method_3069(field_3852, field_3869, field_3850);
        field_3852 *= field_28786;
        field_3869 *= field_28786;
        field_3850 *= field_28786;
    }

    /**
     * Moves by the offsets, y first. With field_3862 set, entering a non-air block stops the move
     * on that axis; stopped on the way down, the particle rests on the block's top, on the ground.
     */
    public void method_3069(double dx, double dy, double dz) {
        boolean stopped = field_3862 && enters(field_3874, field_3854 + dy, field_3871);
        field_3845 = stopped && dy < 0;
        if (stopped) dy = field_3845 ? Math.floor(field_3854 + dy) + 1 - field_3854 : 0;
        field_3854 += dy;
        if (field_3862 && enters(field_3874 + dx, field_3854, field_3871)) dx = field_3852 = 0;
        field_3874 += dx;
        if (field_3862 && enters(field_3874, field_3854, field_3871 + dz)) dz = field_3850 = 0;
        field_3871 += dz;
    }

    private boolean enters(double x, double y, double z) {
        class_2338 to = class_2338.method_49637(x, y, z);
        return !to.key().equals(class_2338.method_49637(field_3874, field_3854, field_3871).key())
                && field_3851.method_8320(to).method_26204() != class_2248.AIR;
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

// Stand-in for Minecraft's maths helpers (class_3532).
package net.minecraft;

public final class class_3532 {

    public static final float field_15724 = (float) Math.sqrt(2.0);

    private class_3532() {}

    public static float method_16439(float delta, float start, float end) {
        return start + delta * (end - start);
    }

    /**
     * Exact Math.sin and cos here, whereas the game's sine and cosine read a lookup table, so
     * results can differ slightly.
     */
    public static float method_15374(float radians) {
        return (float) Math.sin(radians);
    }

    public static float method_15362(float radians) {
        return (float) Math.cos(radians);
    }

    public static int method_15357(double value) {
        return (int) Math.floor(value);
    }

    public static int method_15340(int value, int min, int max) {
        return Math.min(Math.max(value, min), max);
    }

    public static double method_15349(double y, double x) {
        return Math.atan2(y, x);
    }
}

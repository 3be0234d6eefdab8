// Stand-in for Minecraft's MathHelper (class_3532): the math helpers the mod calls.
package net.minecraft;

public final class class_3532 {
    private class_3532() {}

    /**
     * Exact Math.sin and Math.cos, where Minecraft reads a lookup table, so results can differ
     * slightly.
     */
    public static float method_15374(float v) { return (float) Math.sin(v); }
    public static float method_15362(float v) { return (float) Math.cos(v); }
    public static double method_15349(double y, double x) { return Math.atan2(y, x); }
    public static double method_15350(double v, double min, double max) { return v < min ? min : Math.min(v, max); }
    public static float method_15363(float v, float min, float max) { return v < min ? min : Math.min(v, max); }
    public static double method_16436(double d, double a, double b) { return a + d * (b - a); }
    public static float method_16439(float d, float a, float b) { return a + d * (b - a); }
    public static int method_15395(class_5819 r, int min, int max) { return min >= max ? min : r.method_43048(max - min + 1) + min; }

    public static float method_15393(float deg) {
        float f = deg % 360.0F;
        if (f >= 180.0F) f -= 360.0F;
        if (f < -180.0F) f += 360.0F;
        return f;
    }

    public static float method_15388(float from, float to, float step) {
        float diff = method_15393(to - from);
        return from + method_15363(diff, -step, step);
    }
}

// Stand-in for Minecraft's MathHelper (class_3532).
package net.minecraft;

/**
 * Clamps doubles and floats into a range, rounds floats up, and interpolates linearly.
 */
public final class class_3532 {
    public static double method_15350(double value, double min, double max) {
        return value < min ? min : Math.min(value, max);
    }

    public static float method_15363(float value, float min, float max) {
        return value < min ? min : Math.min(value, max);
    }

    public static int method_15386(float value) {
        return (int) Math.ceil(value);
    }

    /** Linear interpolation: start + delta * (end - start). */
    public static float method_16439(float delta, float start, float end) {
        return start + delta * (end - start);
    }
}

// Stand-in for Minecraft's Mth: the small maths helpers the mods call.
package net.minecraft.util;

public class Mth {
    public static float m_14177_(float deg) {
        float d = deg % 360f;
        if (d >= 180f) d -= 360f;
        if (d < -180f) d += 360f;
        return d;
    }

    public static float wrapDegrees(float deg) { return m_14177_(deg); }

    public static double m_14136_(double y, double x) { return Math.atan2(y, x); }

    public static int m_14107_(double v) { return (int) Math.floor(v); }

    public static float m_14036_(float v, float min, float max) { return v < min ? min : Math.min(v, max); }
}

// Stand-in for the game's maths helpers.
package net.minecraft.util;

public class Mth {
    /** Linear interpolation from a to b. */
    public static double m_14139_(double t, double a, double b) { return a + t * (b - a); }

    public static float m_14179_(float t, float a, float b) { return a + t * (b - a); }
}

// Stand-in for the game's maths library: a rotation quaternion.
package com.mojang.math;

public class Quaternion {
    final float x, y, z, w;

    public Quaternion(float x, float y, float z, float w) {
        this.x = x; this.y = y; this.z = z; this.w = w;
    }

    /** A rotation by angle about a unit axis, in degrees or radians. */
    public Quaternion(Vector3f axis, float angle, boolean degrees) {
        float half = (degrees ? (float) Math.toRadians(angle) : angle) / 2;
        float sin = (float) Math.sin(half);
        this.x = axis.m_122239_() * sin; this.y = axis.m_122260_() * sin; this.z = axis.m_122269_() * sin;
        this.w = (float) Math.cos(half);
    }
}

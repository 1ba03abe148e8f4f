// Stand-in for the game's maths library: a mutable vector of three floats.
package com.mojang.math;

public class Vector3f {
    private float x, y, z;

    public Vector3f(float x, float y, float z) {
        this.x = x; this.y = y; this.z = z;
    }

    public float m_122239_() { return x; }
    public float m_122260_() { return y; }
    public float m_122269_() { return z; }

    /** Scales the vector to length 1. */
    public void m_122278_() {
        m_122261_(1 / (float) Math.sqrt(x * x + y * y + z * z));
    }

    public void m_122272_(float dx, float dy, float dz) {
        x += dx; y += dy; z += dz;
    }

    public void m_122261_(float factor) {
        x *= factor; y *= factor; z *= factor;
    }

    /** Rotates by q: with t = 2 (q × v), v becomes v + w t + q × t. */
    public void m_122251_(Quaternion q) {
        float tx = 2 * (q.y * z - q.z * y), ty = 2 * (q.z * x - q.x * z), tz = 2 * (q.x * y - q.y * x);
        float nx = x + q.w * tx + (q.y * tz - q.z * ty);
        float ny = y + q.w * ty + (q.z * tx - q.x * tz);
        z = z + q.w * tz + (q.x * ty - q.y * tx);
        x = nx; y = ny;
    }
}

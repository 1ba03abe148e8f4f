// Stand-in for the game's renderer: a vertex consumer that records each vertex that it is given.
package com.mojang.blaze3d.vertex;

import java.util.ArrayList;
import java.util.List;

/**
 * A class in this stub. In the game, VertexConsumer is an interface whose implementations encode
 * vertices into buffers for drawing.
 */
public class VertexConsumer {
    public record Vertex(float x, float y, float z, float u, float v, float r, float g, float b, float a, int light) {}

    public final List<Vertex> vertices = new ArrayList<>();
    private float x, y, z, u, v, r, g, b, a;
    private int light;

    public VertexConsumer m_5483_(double x, double y, double z) {
        this.x = (float) x; this.y = (float) y; this.z = (float) z;
        return this;
    }

    public VertexConsumer m_7421_(float u, float v) {
        this.u = u; this.v = v;
        return this;
    }

    public VertexConsumer m_85950_(float r, float g, float b, float a) {
        this.r = r; this.g = g; this.b = b; this.a = a;
        return this;
    }

    public VertexConsumer m_85969_(int light) {
        this.light = light;
        return this;
    }

    /** Ends the vertex. */
    public void m_5752_() {
        vertices.add(new Vertex(x, y, z, u, v, r, g, b, a, light));
    }
}

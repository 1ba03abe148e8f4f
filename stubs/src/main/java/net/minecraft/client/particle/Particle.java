// Stand-in for the game's particle: its state, its move over flat ground at y = 0, and removal.
package net.minecraft.client.particle;

import java.util.Random;

import com.mojang.blaze3d.vertex.VertexConsumer;
import net.minecraft.client.Camera;
import net.minecraft.client.multiplayer.ClientLevel;

public abstract class Particle {
    protected final ClientLevel f_107208_;
    protected double f_107209_, f_107210_, f_107211_;
    protected double f_107212_, f_107213_, f_107214_;
    protected double f_107215_, f_107216_, f_107217_;
    protected boolean f_107218_;
    protected int f_107224_, f_107225_;
    protected float f_107226_, f_172258_;
    protected final Random f_107223_ = new Random();
    protected float f_107227_, f_107228_, f_107229_, f_107230_;
    protected float f_107231_, f_107204_;
    boolean removed;

    protected Particle(ClientLevel level, double x, double y, double z, double dx, double dy, double dz) {
        this.f_107208_ = level;
        this.f_107209_ = this.f_107212_ = x; this.f_107210_ = this.f_107213_ = y; this.f_107211_ = this.f_107214_ = z;
        this.f_107215_ = dx; this.f_107216_ = dy; this.f_107217_ = dz;
    }

    public abstract void m_5989_();

    public abstract void m_5744_(VertexConsumer consumer, Camera camera, float partialTicks);

    public abstract ParticleRenderType m_7556_();

    public void m_107274_() { removed = true; }

    /** Full-bright light. */
    protected int m_6355_(float partialTicks) { return 0xF000F0; }

    /** Moves by the given distances; the ground at y = 0 stops a fall and sets f_107218_. */
    public void m_6257_(double dx, double dy, double dz) {
        this.f_107218_ = dy < 0 && this.f_107213_ + dy <= 0;
        this.f_107212_ += dx; this.f_107213_ = Math.max(0, this.f_107213_ + dy); this.f_107214_ += dz;
    }
}

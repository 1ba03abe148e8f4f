/*
 * Client particle for a falling blood drop, drawn as a small spinning cube of flat color. Each
 * tick it lowers f_107216_ by a fixed step, moves, and damps its speeds. Once f_107218_ is set, it
 * removes itself and spawns dust puffs plus one BLOOD_SPLATTER, whose size depends on whether the
 * drop was spawned as a pool former. The Provider builds it from the spawn arguments. Rendering
 * interpolates between the previous and current position and angle fields that the tick maintains.
 */
package net.evvelio.bloodsplash.particle;

import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Quaternion;
import com.mojang.math.Vector3f;

import net.evvelio.bloodsplash.innit.ModParticles;
import net.minecraft.client.Camera;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.Particle;
import net.minecraft.client.particle.ParticleProvider;
import net.minecraft.client.particle.ParticleRenderType;
import net.minecraft.client.particle.SpriteSet;
import net.minecraft.client.particle.TextureSheetParticle;
import net.minecraft.core.particles.DustParticleOptions;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.util.Mth;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

@OnlyIn(Dist.CLIENT)
public class BloodDripParticle extends TextureSheetParticle {

    /**
     * Random axis, fixed per particle, about which the render quaternion spins the cube.
     */
    private final Vector3f rotationAxis;
    /**
     * Set only by the 99 marker. It makes spawnSplatter use the pool size instead of the small
     * default splat.
     */
    private boolean isPoolFormer = false;
    private double targetPoolSize = 0;

    protected BloodDripParticle(ClientLevel level, double x, double y, double z, double dx, double dy, double dz) {
        super(level, x, y, z, dx, dy, dz);
        this.f_107226_ = 1.4f;
        this.f_107225_ = 200;

        // dz of 99 marks a pool-forming drop; dx then carries the pool size
        if (dz == 99.0) {
            // The test uses exact equality, so only the marker value sent by PacketSpawnBlood
            // triggers it. A pool former starts with no horizontal speed and falls straight down
            // from its spawn point.
            this.isPoolFormer = true;
            this.targetPoolSize = dx;
            this.f_107215_ = 0; this.f_107217_ = 0;
        } else {
            // Ordinary drips keep the given horizontal speeds; dy is applied in both cases.
            this.f_107215_ = dx; this.f_107217_ = dz;
        }
        this.f_107216_ = dy;
        // The value lies between 0.04 and 0.07; rendering halves it to get the cube's half-edge s.
        this.f_107663_ = 0.04f + this.f_107223_.nextFloat() * 0.03f;
        // Each component lies in -1 to 1, and the vector passes through m_122278_ before it is
        // used as the spin axis.
        float rx = this.f_107223_.nextFloat() * 2 - 1;
        float ry = this.f_107223_.nextFloat() * 2 - 1;
        float rz = this.f_107223_.nextFloat() * 2 - 1;
        this.rotationAxis = new Vector3f(rx, ry, rz);
        this.rotationAxis.m_122278_();
        // Both angle fields start at the same random value in 0 to 2π, so the first frame has no
        // jump to interpolate across.
        this.f_107204_ = this.f_107223_.nextFloat() * (float) (Math.PI * 2);
        this.f_107231_ = this.f_107204_;
        float colorVar = this.f_107223_.nextFloat() * 0.15f;
        // Red varies from 0.55 to 0.70, with green and blue at zero. spawnSplatter passes this red
        // on so the splat matches the drop.
        this.f_107227_ = 0.55f + colorVar;
        this.f_107228_ = 0.0f;
        this.f_107229_ = 0.0f;
        this.f_107230_ = 1.0F;
    }

    @Override
    public void m_5989_() {
        // The previous position and angle are copied before the move, which gives the render's
        // interpolation its start point.
        this.f_107209_ = this.f_107212_; this.f_107210_ = this.f_107213_; this.f_107211_ = this.f_107214_;
        this.f_107204_ = this.f_107231_;
        this.f_107231_ += 0.15f;
        // The post-increment compares the age before it grows. With f_107225_ set to 200, the
        // particle moves for 200 ticks counted from its starting age and is removed on the next
        // one.
        if (this.f_107224_++ >= this.f_107225_) this.m_107274_();
        else {
            // Each tick f_107216_ drops by 0.04 × 1.4 = 0.056 before the move. All three speeds
            // are then scaled by 0.98.
            this.f_107216_ -= 0.04 * this.f_107226_;
            this.m_6257_(this.f_107215_, this.f_107216_, this.f_107217_);
            this.f_107215_ *= 0.98D; this.f_107216_ *= 0.98D; this.f_107217_ *= 0.98D;
            // This check comes after m_6257_, so the splatter is placed at the drop's position
            // after the move, in the same tick the drop is removed.
            if (this.f_107218_) {
                this.m_107274_();
                spawnSplatter();
            }
        }
    }

    private void spawnSplatter() {
        // nextInt(2) returns 0 or 1, which gives two or three dust puffs.
        int particleCount = 2 + this.f_107223_.nextInt(2);

        for (int i=0; i<particleCount; i++) {
            // The dust uses a fixed dark red at scale 1.2. It appears 0.2 above the drop, within
            // ±0.1 horizontally, with no speed.
            this.f_107208_.m_7106_(
                    new DustParticleOptions(new Vector3f(0.6f, 0.0f, 0.0f), 1.2f),
                    this.f_107212_ + (this.f_107223_.nextDouble() - 0.5) * 0.2,
                    this.f_107213_ + 0.2,
                    this.f_107214_ + (this.f_107223_.nextDouble() - 0.5) * 0.2,
                    0, 0, 0
            );
        }

        double finalSize;

        if (this.isPoolFormer) {
            // Pool formers use the size from the packet, varied by ±0.05. For example, severity 1
            // gives 1.0, which becomes 0.95 to 1.05.
            finalSize = this.targetPoolSize + (this.f_107223_.nextDouble() * 0.1 - 0.05);
        } else {
            // Ordinary drops leave a small splat between 0.28 and 0.38.
            finalSize = 0.28 + this.f_107223_.nextDouble() * 0.1;
        }

        // BloodSplatterParticle reads the x speed slot as its size and the y slot as its red
        // value. It falls back to its own defaults only when these are not positive.
        this.f_107208_.m_7106_(
                ModParticles.BLOOD_SPLATTER.get(),
                this.f_107212_, this.f_107213_, this.f_107214_,
                finalSize,
                this.f_107227_, 0 // Current color
        );
    }

    @Override
    public void m_5744_(VertexConsumer vertexConsumer, Camera camera, float partialTicks) {
        // Each coordinate is interpolated between the previous and current tick by partialTicks,
        // then made relative to the camera position.
        Vec3 camPos = camera.m_90583_();
        float x = (float)(Mth.m_14139_(partialTicks, this.f_107209_, this.f_107212_) - camPos.m_7096_());
        float y = (float)(Mth.m_14139_(partialTicks, this.f_107210_, this.f_107213_) - camPos.m_7098_());
        float z = (float)(Mth.m_14139_(partialTicks, this.f_107211_, this.f_107214_) - camPos.m_7094_());

        // The spin angle is interpolated the same way, so the rotation stays smooth between ticks.
        Quaternion quaternion = new Quaternion(this.rotationAxis, Mth.m_14179_(partialTicks, this.f_107204_, this.f_107231_), false);

        float s = this.f_107663_ / 2;
        // The eight corners of a cube with edge f_107663_ are centered on the origin. They are
        // rotated first and then moved to the particle's position, which keeps the spin about the
        // cube's own center.
        Vector3f[] corners = new Vector3f[]{
                new Vector3f(-s, -s, -s), new Vector3f( s, -s, -s),
                new Vector3f( s,  s, -s), new Vector3f(-s,  s, -s),
                new Vector3f(-s, -s,  s), new Vector3f( s, -s,  s),
                new Vector3f( s,  s,  s), new Vector3f(-s,  s,  s)
        };

        for (Vector3f v : corners) {
            v.m_122251_(quaternion);
            v.m_122272_(x, y, z);
        }

        float u0 = this.m_5970_();
        float u1 = this.m_5952_();
        float v0 = this.m_5951_();
        float v1 = this.m_5950_();
        int light = this.m_6355_(partialTicks);

        // Sample a tiny area in the middle of the sprite so the cube is a flat color
        float margin = 0.001f;
        // For example, u0 0.25 and u1 0.5 become 0.374 to 0.376.
        u0 = (u0 + u1) / 2.0f - margin;
        u1 = u0 + (margin * 2.0f);
        v0 = (v0 + v1) / 2.0f - margin;
        v1 = v0 + (margin * 2.0f);

        // There are six faces, each with a fixed shade factor: 1.0 on one face, 0.9 on two, 0.8 on
        // two and 0.7 on one. These give the cube visible sides. The corner order of each face
        // sets its winding.
        this.addQuad(vertexConsumer, corners[4], corners[5], corners[6], corners[7], u0, u1, v0, v1, light, 0.9f);
        this.addQuad(vertexConsumer, corners[1], corners[0], corners[3], corners[2], u0, u1, v0, v1, light, 0.9f);
        this.addQuad(vertexConsumer, corners[7], corners[6], corners[2], corners[3], u0, u1, v0, v1, light, 1.0f);
        this.addQuad(vertexConsumer, corners[0], corners[1], corners[5], corners[4], u0, u1, v0, v1, light, 0.7f);
        this.addQuad(vertexConsumer, corners[5], corners[1], corners[2], corners[6], u0, u1, v0, v1, light, 0.8f);
        this.addQuad(vertexConsumer, corners[0], corners[4], corners[7], corners[3], u0, u1, v0, v1, light, 0.8f);
    }

    private void addQuad(VertexConsumer vc, Vector3f c0, Vector3f c1, Vector3f c2, Vector3f c3, float u0, float u1, float v0, float v1, int light, float shade) {
        // Shade scales only the color channels; alpha f_107230_ is passed through unchanged.
        float r = this.f_107227_ * shade;
        float g = this.f_107228_ * shade;
        float b = this.f_107229_ * shade;

        // The four corners take the UV rectangle's corners in the order (u1,v1), (u1,v0), (u0,v0),
        // (u0,v1).
        vc.m_5483_(c0.m_122239_(), c0.m_122260_(), c0.m_122269_()).m_7421_(u1, v1).m_85950_(r, g, b, this.f_107230_).m_85969_(light).m_5752_();
        vc.m_5483_(c1.m_122239_(), c1.m_122260_(), c1.m_122269_()).m_7421_(u1, v0).m_85950_(r, g, b, this.f_107230_).m_85969_(light).m_5752_();
        vc.m_5483_(c2.m_122239_(), c2.m_122260_(), c2.m_122269_()).m_7421_(u0, v0).m_85950_(r, g, b, this.f_107230_).m_85969_(light).m_5752_();
        vc.m_5483_(c3.m_122239_(), c3.m_122260_(), c3.m_122269_()).m_7421_(u0, v1).m_85950_(r, g, b, this.f_107230_).m_85969_(light).m_5752_();
    }

    @Override public ParticleRenderType m_7556_() { return ParticleRenderType.f_107430_; }

    /**
     * ClientModEvents creates this provider with a sprite set. Each spawn builds a new particle
     * and passes the set to m_108335_ before returning it.
     */
    public static class Provider implements ParticleProvider<SimpleParticleType> {
        private final SpriteSet spriteSet;
        public Provider(SpriteSet spriteSet) { this.spriteSet = spriteSet; }
        @Override
        public Particle m_6966_(SimpleParticleType type, ClientLevel level, double x, double y, double z, double dx, double dy, double dz) {
            BloodDripParticle p = new BloodDripParticle(level, x, y, z, dx, dy, dz);
            p.m_108335_(spriteSet);
            return p;
        }
    }
}

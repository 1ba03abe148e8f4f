/*
 * Shows a flat, randomly turned square of one sprite at the spawn point and keeps it still until
 * it expires. The constructor clamps the texture index from the dz slot to 0–7. It also fixes a
 * random yaw and a small height lift, and sets a 400-tick limit. m_5989_ counts ticks, and fadeOut
 * lowers the alpha linearly over the second half of that limit. m_5744_ rebuilds the square every
 * frame from these fixed values and the latest alpha.
 */
package net.evvelio.bloodsplash.particle;

import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Quaternion;
import com.mojang.math.Vector3f;

import net.minecraft.client.Camera;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.Particle;
import net.minecraft.client.particle.ParticleProvider;
import net.minecraft.client.particle.ParticleRenderType;
import net.minecraft.client.particle.SpriteSet;
import net.minecraft.client.particle.TextureSheetParticle;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.util.Mth;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

/**
 * Particle class for ground blood splatter decals.
 * <p>
 * Features:
 * - Flat horizontal orientation for ground decals
 * - Fade-out over the second half of its lifetime
 * - Texture variant support based on severity
 * - Random Y-axis rotation for variety
 */
@OnlyIn(Dist.CLIENT)
public class BloodSplatterParticle extends TextureSheetParticle
{
    /**
     * This is a yaw in radians, drawn once from [0, 2π). m_5744_ uses it to build a quaternion
     * about the Y axis.
     */
    private final float rotationY;
    /**
     * A lift of 0.002 to 0.025 is added only when drawing. Overlapping splatters at one spot
     * therefore sit at slightly different heights instead of sharing one plane.
     */
    private final float yVisualOffset;

    protected BloodSplatterParticle(ClientLevel level, double x, double y, double z, double unusedDx, double unusedDy, double textureIndex, SpriteSet spriteSet)
    {
        // All three velocities given to the superclass are zero, so none of the arguments after
        // the position ever move the decal.
        super(level, x, y, z, 0.0, 0.0, 0.0);

        this.f_107225_ = 400;
        this.f_107663_ = 1.0F;

        this.f_107227_ = 0.6F;
        this.f_107228_ = 0.0F;
        this.f_107229_ = 0.0F;
        this.f_107230_ = 1.0F;

        // The cast truncates first and the value is then clamped. For example, 3.0 gives 3, -1.0
        // gives 0 and 9.5 gives 7.
        int idx = (int) textureIndex;
        if (idx < 0) idx = 0;
        if (idx > 7) idx = 7;
        this.m_108337_(spriteSet.m_5819_(idx, 7));

        this.rotationY = (float) (Math.random() * Math.PI * 2);
        this.yVisualOffset = 0.002F + (this.f_107223_.nextFloat() * 0.023F);
    }

    @Override
    public void m_5989_()
    {
        // This is a post-increment check, so with 400 as the limit the decal is removed on the
        // tick the counter reaches 400.
        if (this.f_107224_++ >= this.f_107225_)
        {
            this.m_107274_();
        }
        else
        {
            fadeOut();
        }
    }

    private void fadeOut()
    {
        // For example, with a limit of 400 nothing changes until the counter passes 200. At 300
        // the fade is 100 / 200 = 0.5, so alpha is 0.5. The halves use integer division, so an odd
        // limit rounds the midpoint down.
        if (this.f_107224_ > this.f_107225_ / 2)
        {
            float fade = (float) (this.f_107224_ - (this.f_107225_ / 2)) / (float) (this.f_107225_ / 2);
            this.f_107230_ = Math.max(0.0F, 1.0F - fade);
        }
    }

    @Override
    public void m_5744_(VertexConsumer buffer, Camera camera, float partialTicks)
    {
        Vec3 camPos = camera.m_90583_();

        float x = (float) (Mth.m_14139_(partialTicks, this.f_107209_, this.f_107212_) - camPos.m_7096_());
        float y = (float) (Mth.m_14139_(partialTicks, this.f_107210_, this.f_107213_) - camPos.m_7098_()) + this.yVisualOffset;
        float z = (float) (Mth.m_14139_(partialTicks, this.f_107211_, this.f_107214_) - camPos.m_7094_());

        // This is a unit square at local y = 0, centred on the origin. It is rotated before it is
        // translated, so it turns around its own centre.
        Vector3f[] corners = new Vector3f[] {
                new Vector3f(-0.5f, 0, -0.5f),
                new Vector3f(-0.5f, 0, 0.5f),
                new Vector3f(0.5f, 0, 0.5f),
                new Vector3f(0.5f, 0, -0.5f)
        };

        // This is a turn of rotationY about the Y axis. The x and z parts are zero, y is sin(θ/2)
        // and w is cos(θ/2).
        Quaternion q = new Quaternion(0, (float) Math.sin(this.rotationY / 2), 0, (float) Math.cos(this.rotationY / 2));

        for (Vector3f v : corners)
        {
            v.m_122251_(q);
            v.m_122261_(this.f_107663_);
            v.m_122272_(x, y, z);
        }

        int light = m_6355_(partialTicks);

        // Each corner takes a different pairing of the sprite's u and v bounds, so the whole
        // sprite maps onto the square. The colour stays red 0.6, and only the alpha written by
        // fadeOut changes.
        buffer.m_5483_(corners[0].m_122239_(), corners[0].m_122260_(), corners[0].m_122269_())
                .m_7421_(m_5952_(), m_5950_()).m_85950_(this.f_107227_, this.f_107228_, this.f_107229_, this.f_107230_).m_85969_(light).m_5752_();

        buffer.m_5483_(corners[1].m_122239_(), corners[1].m_122260_(), corners[1].m_122269_())
                .m_7421_(m_5952_(), m_5951_()).m_85950_(this.f_107227_, this.f_107228_, this.f_107229_, this.f_107230_).m_85969_(light).m_5752_();

        buffer.m_5483_(corners[2].m_122239_(), corners[2].m_122260_(), corners[2].m_122269_())
                .m_7421_(m_5970_(), m_5951_()).m_85950_(this.f_107227_, this.f_107228_, this.f_107229_, this.f_107230_).m_85969_(light).m_5752_();

        buffer.m_5483_(corners[3].m_122239_(), corners[3].m_122260_(), corners[3].m_122269_())
                .m_7421_(m_5970_(), m_5950_()).m_85950_(this.f_107227_, this.f_107228_, this.f_107229_, this.f_107230_).m_85969_(light).m_5752_();
    }

    @Override
    public ParticleRenderType m_7556_()
    {
        return ParticleRenderType.f_107431_;
    }

    public static class Provider implements ParticleProvider<SimpleParticleType>
    {
        private final SpriteSet spriteSet;

        public Provider(SpriteSet spriteSet)
        {
            this.spriteSet = spriteSet;
        }

        /**
         * dz carries the texture index into the constructor.
         */
        public Particle m_6966_(SimpleParticleType type, ClientLevel level, double x, double y, double z, double dx, double dy, double dz)
        {
            return new BloodSplatterParticle(level, x, y, z, dx, dy, dz, this.spriteSet);
        }
    }
}

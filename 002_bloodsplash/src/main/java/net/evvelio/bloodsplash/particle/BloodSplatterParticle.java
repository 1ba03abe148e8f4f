/*
 * Client particle for a flat blood splat that stays in place and fades out. Its constructor reads
 * the size and red value from the first two speed slots, which BloodDripParticle fills when a drop
 * lands, and picks a random turn about the vertical axis. Each tick copies the position into the
 * previous-position fields and, past half of its life, lowers alpha linearly. Rendering draws one
 * horizontal quad, scaled by the size and lifted by a small per-particle offset.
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

@OnlyIn(Dist.CLIENT)
public class BloodSplatterParticle extends TextureSheetParticle {

    /**
     * Angle from 0 to 2π, fixed at creation, used for the quad's turn about the y axis.
     */
    private final float rotationY;
    /**
     * Random lift of 0.001 to 0.006 that is added only to the drawn height, so overlapping splats
     * are drawn at slightly different heights.
     */
    private final float yVisualOffset;

    protected BloodSplatterParticle(ClientLevel level, double x, double y, double z, double sizeData, double colorData, double unused) {
        // The speeds are forced to zero because the speed arguments carry data, not motion.
        super(level, x, y, z, 0.0D, 0.0D, 0.0D);

        // The lifetime falls between 200 and 299 ticks.
        this.f_107225_ = 200 + this.f_107223_.nextInt(100);

        // A size that is not positive falls back to 0.3, and then up to 0.1 more is added. A plain
        // drip's 0.28 to 0.38 therefore ends up between 0.28 and 0.48.
        this.f_107663_ = (float) (sizeData > 0 ? sizeData : 0.3f);
        this.f_107663_ += this.f_107223_.nextFloat() * 0.1f;

        // Red comes from the drip's color, or 0.6 when that value is not positive; green and blue
        // are zero.
        this.f_107227_ = (float) (colorData > 0 ? colorData : 0.6f);
        this.f_107228_ = 0.0f;
        this.f_107229_ = 0.0f;

        this.rotationY = (float) (Math.random() * Math.PI * 2);
        this.yVisualOffset = 0.001f + this.f_107223_.nextFloat() * 0.005f;
        this.f_107230_ = 1.0F;
    }

    @Override
    public void m_5989_() {
        this.f_107209_ = this.f_107212_;
        this.f_107210_ = this.f_107213_;
        this.f_107211_ = this.f_107214_;

        // This uses the same age check as the drip: the particle is removed once its age, before
        // the increment, reaches f_107225_. Otherwise the fade runs every tick.
        if (this.f_107224_++ >= this.f_107225_) {
            this.m_107274_();
        } else {
            this.fadeOut();
        }
    }

    private void fadeOut() {
        // Alpha stays unchanged for the first half of the life, then falls linearly toward 0. With
        // lifetime 200, half is 100, so age 150 gives fade = 50/100 = 0.5 and alpha 0.5. The
        // division is on integers, so lifetime 251 gives a half of 125.
        if (this.f_107224_ > this.f_107225_ / 2) {
            float fade = (float)(this.f_107224_ - (this.f_107225_ / 2)) / (float)(this.f_107225_ / 2);
            // The clamp keeps alpha from going negative if fade passes 1.
            this.f_107230_ = Math.max(0.0f, 1.0f - fade);
        }
    }

    @Override
    public void m_5744_(VertexConsumer vertexConsumer, Camera camera, float partialTicks) {
        Vec3 camPos = camera.m_90583_();
        float x = (float)(Mth.m_14139_(partialTicks, this.f_107209_, this.f_107212_) - camPos.m_7096_());
        // The lift is added after the camera offset, so it moves only the drawn quad, not the
        // particle's stored position.
        float y = (float)(Mth.m_14139_(partialTicks, this.f_107210_, this.f_107213_) - camPos.m_7098_()) + this.yVisualOffset;
        float z = (float)(Mth.m_14139_(partialTicks, this.f_107211_, this.f_107214_) - camPos.m_7094_());

        // The square spans -1 to 1 at y 0, so after scaling by f_107663_ the splat is twice that
        // value wide.
        Vector3f[] corners = new Vector3f[] {
                new Vector3f(-1f, 0, -1f),
                new Vector3f(-1f, 0,  1f),
                new Vector3f( 1f, 0,  1f),
                new Vector3f( 1f, 0, -1f)
        };

        // The quaternion (0, sin(θ/2), 0, cos(θ/2)) rotates by rotationY about the y axis. The
        // order of rotate, scale, translate keeps the square centered on the particle.
        Quaternion q = new Quaternion(0, (float) Math.sin(rotationY / 2), 0, (float) Math.cos(rotationY / 2));

        for (Vector3f v : corners) {
            v.m_122251_(q);
            v.m_122261_(this.f_107663_);
            v.m_122272_(x, y, z);
        }

        // Color and alpha come straight from the fields, so the alpha set by fadeOut takes effect
        // here. The UVs run around the sprite's bounds, which stretches the whole sprite over the
        // square.
        int light = this.m_6355_(partialTicks);

        vertexConsumer.m_5483_(corners[0].m_122239_(), corners[0].m_122260_(), corners[0].m_122269_())
                .m_7421_(this.m_5952_(), this.m_5950_()).m_85950_(this.f_107227_, this.f_107228_, this.f_107229_, this.f_107230_).m_85969_(light).m_5752_();
        vertexConsumer.m_5483_(corners[1].m_122239_(), corners[1].m_122260_(), corners[1].m_122269_())
                .m_7421_(this.m_5952_(), this.m_5951_()).m_85950_(this.f_107227_, this.f_107228_, this.f_107229_, this.f_107230_).m_85969_(light).m_5752_();
        vertexConsumer.m_5483_(corners[2].m_122239_(), corners[2].m_122260_(), corners[2].m_122269_())
                .m_7421_(this.m_5970_(), this.m_5951_()).m_85950_(this.f_107227_, this.f_107228_, this.f_107229_, this.f_107230_).m_85969_(light).m_5752_();
        vertexConsumer.m_5483_(corners[3].m_122239_(), corners[3].m_122260_(), corners[3].m_122269_())
                .m_7421_(this.m_5970_(), this.m_5950_()).m_85950_(this.f_107227_, this.f_107228_, this.f_107229_, this.f_107230_).m_85969_(light).m_5752_();
    }

    @Override
    public ParticleRenderType m_7556_() {
        return ParticleRenderType.f_107431_;
    }

    /**
     * Follows the same pattern as BloodDripParticle.Provider. dx and dy become the size and color
     * data, and dz fills the unused argument.
     */
    public static class Provider implements ParticleProvider<SimpleParticleType> {
        private final SpriteSet spriteSet;
        public Provider(SpriteSet spriteSet) { this.spriteSet = spriteSet; }
        @Override
        public Particle m_6966_(SimpleParticleType type, ClientLevel level, double x, double y, double z, double dx, double dy, double dz) {
            BloodSplatterParticle p = new BloodSplatterParticle(level, x, y, z, dx, dy, dz);
            p.m_108335_(spriteSet);
            return p;
        }
    }
}

/*
 * Simulates one falling blood drop on the client and draws it as a small spinning cube. The
 * constructor sets a red tint, a size, a 100-tick limit and a random spin axis and angle. m_5989_
 * then advances the drop and the angle each tick. When f_107218_ is set after a move, the drop
 * removes itself, and spawnSplatter emits red dust and possibly one BLOOD_SPLATTER particle. The
 * previous position and angle that m_5989_ stores are what m_5744_ blends with partialTicks.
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

/**
 * Particle class for falling blood droplets with physics simulation.
 * <p>
 * Features:
 * - Gravity-affected falling motion
 * - Tumbling rotation around a random axis
 * - Passes its texture variant on to the splatter it spawns
 * - Splatter effect on ground collision
 */
@OnlyIn(Dist.CLIENT)
public class BloodDripParticle extends TextureSheetParticle
{
    /**
     * Each component is drawn from [-1, 1) in the constructor and never changes, so a drop tumbles
     * around one fixed direction for its whole life.
     */
    private final Vector3f rotationAxis;
    /**
     * Taken from the dz slot. PacketSpawnBlood sends 0 to 7 for the first drip and -1 for the
     * rest.
     */
    private final double textureIndexToSpawn;

    protected BloodDripParticle(ClientLevel level, double x, double y, double z, double dx, double dy, double textureIndex, SpriteSet spriteSet)
    {
        // textureIndex also fills the third velocity slot of the superclass. f_107217_ is reset to
        // 0.0 at the end of this constructor so that the index never moves the drop.
        super(level, x, y, z, dx, dy, textureIndex);

        this.f_107226_ = 1.4F;
        this.f_172258_ = 0.98F;
        this.f_107225_ = 100;

        this.textureIndexToSpawn = textureIndex;

        this.m_108337_(spriteSet.m_5819_(0, 8));

        // The size lies in [0.04, 0.07). m_5744_ uses half of it as the cube's half-edge, so each
        // edge is this long.
        this.f_107663_ = 0.04F + (this.f_107223_.nextFloat() * 0.03F);

        // The tint is red 0.6 with green and blue at zero and alpha at 1.0. addQuad multiplies the
        // three colour channels by a shade for each face.
        this.f_107227_ = 0.6F;
        this.f_107228_ = 0.0F;
        this.f_107229_ = 0.0F;
        this.f_107230_ = 1.0F;

        float rx = this.f_107223_.nextFloat() * 2.0F - 1.0F;
        float ry = this.f_107223_.nextFloat() * 2.0F - 1.0F;
        float rz = this.f_107223_.nextFloat() * 2.0F - 1.0F;
        this.rotationAxis = new Vector3f(rx, ry, rz);
        this.rotationAxis.m_122278_();

        // The start angle is random in [0, 2π). f_107204_ gets the same value so the first frame
        // does not blend across a jump.
        this.f_107231_ = this.f_107223_.nextFloat() * ((float) Math.PI * 2F);
        this.f_107204_ = this.f_107231_;

        this.f_107215_ = dx;
        this.f_107216_ = dy;
        this.f_107217_ = 0.0;
    }

    @Override
    public void m_5989_()
    {
        this.f_107209_ = this.f_107212_;
        this.f_107210_ = this.f_107213_;
        this.f_107211_ = this.f_107214_;

        this.f_107204_ = this.f_107231_;
        // The angle grows by 0.15 every tick. m_5744_ blends the previous and current angle so the
        // spin looks continuous between ticks.
        this.f_107231_ += 0.15F;

        // This is a post-increment check. A drop that never sets f_107218_ is removed once the
        // counter reaches 100, and it leaves no splatter.
        if (this.f_107224_++ >= this.f_107225_)
        {
            this.m_107274_();
        }
        else
        {
            // For example, with 1.4 in f_107226_, f_107216_ drops by 0.056 before the move. All
            // three components are then scaled by 0.98 after it.
            this.f_107216_ -= 0.04 * this.f_107226_;
            this.m_6257_(this.f_107215_, this.f_107216_, this.f_107217_);

            this.f_107215_ *= 0.98;
            this.f_107216_ *= 0.98;
            this.f_107217_ *= 0.98;

            // f_107218_ is read after m_6257_, so the splatter appears where this tick's move
            // ended.
            if (this.f_107218_)
            {
                this.m_107274_();
                spawnSplatter();
            }
        }
    }

    private void spawnSplatter()
    {
        // nextInt(2) yields 0 or 1, which gives two or three dust particles.
        int particleCount = 2 + this.f_107223_.nextInt(2);

        for (int i = 0; i < particleCount; i++)
        {
            int shade = f_107223_.nextInt(3);
            float r, g, b;

            if (shade == 0)
            {
                r = 0.45F;
                g = 0.0F;
                b = 0.0F;
            }
            else if (shade == 1)
            {
                r = 0.65F;
                g = 0.0F;
                b = 0.0F;
            }
            else
            {
                r = 0.85F;
                g = 0.05F;
                b = 0.05F;
            }

            // Dust of size 1.2 is placed up to 0.1 off the impact point horizontally and 0.2 above
            // it, with no velocity.
            this.f_107208_.m_7106_(
                    new DustParticleOptions(new Vector3f(r, g, b), 1.2F),
                    this.f_107212_ + (this.f_107223_.nextDouble() - 0.5) * 0.2,
                    this.f_107213_ + 0.2,
                    this.f_107214_ + (this.f_107223_.nextDouble() - 0.5) * 0.2,
                    0.0, 0.0, 0.0
            );
        }

        // The splatter reads the index back from its own dz slot, and BloodSplatterParticle clamps
        // it again.
        if (this.textureIndexToSpawn >= 0)
        {
            this.f_107208_.m_7106_(
                    ModParticles.BLOOD_SPLATTER.get(),
                    this.f_107212_, this.f_107213_, this.f_107214_,
                    0.0, 0.0, this.textureIndexToSpawn
            );
        }
    }

    @Override
    public void m_5744_(VertexConsumer buffer, Camera camera, float partialTicks)
    {
        Vec3 camPos = camera.m_90583_();

        float x = (float) (Mth.m_14139_(partialTicks, this.f_107209_, this.f_107212_) - camPos.m_7096_());
        float y = (float) (Mth.m_14139_(partialTicks, this.f_107210_, this.f_107213_) - camPos.m_7098_());
        float z = (float) (Mth.m_14139_(partialTicks, this.f_107211_, this.f_107214_) - camPos.m_7094_());

        // The angle is blended between the previous and current tick values with partialTicks.
        Quaternion quaternion = new Quaternion(this.rotationAxis, Mth.m_14179_(partialTicks, this.f_107204_, this.f_107231_), false);

        float s = this.f_107663_ / 2.0F;

        // Eight cube corners are centred on the origin: indices 0 to 3 sit at z = -s and 4 to 7 at
        // z = +s. The faces below pick corners by these indices.
        Vector3f[] corners = new Vector3f[] {
                new Vector3f(-s, -s, -s), new Vector3f(s, -s, -s), new Vector3f(s, s, -s), new Vector3f(-s, s, -s),
                new Vector3f(-s, -s, s), new Vector3f(s, -s, s), new Vector3f(s, s, s), new Vector3f(-s, s, s)
        };

        for (Vector3f vec : corners)
        {
            // Each corner is rotated about the centre before it is moved to the camera-relative
            // position, so the cube spins in place.
            vec.m_122251_(quaternion);
            vec.m_122272_(x, y, z);
        }

        // Every face samples the same 0.002-wide square around the middle of the sprite bounds
        // instead of the whole image.
        float u0 = (m_5970_() + m_5952_()) / 2.0F - 0.001F;
        float u1 = u0 + 0.002F;
        float v0 = (m_5951_() + m_5950_()) / 2.0F - 0.001F;
        float v1 = v0 + 0.002F;

        int light = m_6355_(partialTicks);

        // Each face has a shade in the cube's own frame: the y = +s face uses 1.0, the y = -s face
        // 0.7, the z faces 0.9 and the x faces 0.8. The shades are set before rotation, so they
        // turn with the drop.
        addQuad(buffer, corners[4], corners[5], corners[6], corners[7], u0, u1, v0, v1, light, 0.9F);
        addQuad(buffer, corners[1], corners[0], corners[3], corners[2], u0, u1, v0, v1, light, 0.9F);
        addQuad(buffer, corners[7], corners[6], corners[2], corners[3], u0, u1, v0, v1, light, 1.0F);
        addQuad(buffer, corners[0], corners[1], corners[5], corners[4], u0, u1, v0, v1, light, 0.7F);
        addQuad(buffer, corners[5], corners[1], corners[2], corners[6], u0, u1, v0, v1, light, 0.8F);
        addQuad(buffer, corners[0], corners[4], corners[7], corners[3], u0, u1, v0, v1, light, 0.8F);
    }

    private void addQuad(VertexConsumer buffer, Vector3f c0, Vector3f c1, Vector3f c2, Vector3f c3,
                         float u0, float u1, float v0, float v1, int light, float shade)
    {
        float r = this.f_107227_ * shade;
        float g = this.f_107228_ * shade;
        float b = this.f_107229_ * shade;

        buffer.m_5483_(c0.m_122239_(), c0.m_122260_(), c0.m_122269_()).m_7421_(u1, v1).m_85950_(r, g, b, this.f_107230_).m_85969_(light).m_5752_();
        buffer.m_5483_(c1.m_122239_(), c1.m_122260_(), c1.m_122269_()).m_7421_(u1, v0).m_85950_(r, g, b, this.f_107230_).m_85969_(light).m_5752_();
        buffer.m_5483_(c2.m_122239_(), c2.m_122260_(), c2.m_122269_()).m_7421_(u0, v0).m_85950_(r, g, b, this.f_107230_).m_85969_(light).m_5752_();
        buffer.m_5483_(c3.m_122239_(), c3.m_122260_(), c3.m_122269_()).m_7421_(u0, v1).m_85950_(r, g, b, this.f_107230_).m_85969_(light).m_5752_();
    }

    @Override
    public ParticleRenderType m_7556_()
    {
        return ParticleRenderType.f_107430_;
    }

    public static class Provider implements ParticleProvider<SimpleParticleType>
    {
        private final SpriteSet spriteSet;

        public Provider(SpriteSet spriteSet)
        {
            this.spriteSet = spriteSet;
        }

        /**
         * dz is passed on as the texture index, which matches how PacketSpawnBlood and
         * spawnSplatter encode it.
         */
        public Particle m_6966_(SimpleParticleType type, ClientLevel level, double x, double y, double z, double dx, double dy, double dz)
        {
            return new BloodDripParticle(level, x, y, z, dx, dy, dz, this.spriteSet);
        }
    }
}

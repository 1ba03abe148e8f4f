// Stand-in for the game's textured particle: a quad size and a sprite, each sprite its own texture.
package net.minecraft.client.particle;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.resources.ResourceLocation;

public abstract class TextureSheetParticle extends Particle {
    protected float f_107663_;
    protected ResourceLocation sprite;

    protected TextureSheetParticle(ClientLevel level, double x, double y, double z, double dx, double dy, double dz) {
        super(level, x, y, z, dx, dy, dz);
    }

    protected void m_108337_(ResourceLocation sprite) { this.sprite = sprite; }

    /** Picks one of the set's sprites at random. */
    public void m_108335_(SpriteSet spriteSet) {
        m_108337_(spriteSet.sprites().get(f_107223_.nextInt(spriteSet.sprites().size())));
    }

    // A sprite spans its whole texture.
    protected float m_5970_() { return 0; }
    protected float m_5952_() { return 1; }
    protected float m_5951_() { return 0; }
    protected float m_5950_() { return 1; }
}

// Stand-in for the game's particle type that is its own options.
package net.minecraft.core.particles;

public class SimpleParticleType extends ParticleType<SimpleParticleType> implements ParticleOptions {
    public SimpleParticleType(boolean alwaysShow) {
    }

    public SimpleParticleType getType() { return this; }
}

// Stand-in for the game's coloured dust particle options.
package net.minecraft.core.particles;

import com.mojang.math.Vector3f;

public record DustParticleOptions(Vector3f colour, float scale) implements ParticleOptions {
    private static final ParticleType<DustParticleOptions> DUST = new ParticleType<>();

    public ParticleType<?> getType() { return DUST; }
}

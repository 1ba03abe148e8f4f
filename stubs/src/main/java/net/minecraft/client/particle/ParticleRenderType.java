// Stand-in for the game's particle render types.
package net.minecraft.client.particle;

public record ParticleRenderType(String name) {
    public static final ParticleRenderType f_107430_ = new ParticleRenderType("opaque");
    public static final ParticleRenderType f_107431_ = new ParticleRenderType("translucent");

    @Override
    public String toString() { return name; }
}

// Stand-in for the game's client level: it hands particles to the particle engine.
package net.minecraft.client.multiplayer;

import net.minecraft.client.Minecraft;
import net.minecraft.core.particles.DustParticleOptions;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.world.level.Level;

public class ClientLevel extends Level {
    /** Dust has no provider here; its requests are only counted. */
    public int dustCount;

    public ClientLevel() { super(true); }

    public void m_7106_(ParticleOptions options, double x, double y, double z, double dx, double dy, double dz) {
        if (options instanceof DustParticleOptions) dustCount++;
        Minecraft.m_91087_().f_91061_.create(options, this, x, y, z, dx, dy, dz);
    }
}

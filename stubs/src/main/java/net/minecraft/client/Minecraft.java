// Stand-in for the game's client: its level and its particle engine.
package net.minecraft.client;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.ParticleEngine;

public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();

    /** Null while no level is loaded. */
    public ClientLevel f_91073_;
    public final ParticleEngine f_91061_ = new ParticleEngine();

    public static Minecraft m_91087_() { return INSTANCE; }
}

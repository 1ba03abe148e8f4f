package net.minecraft.client.particle;

import static org.junit.jupiter.api.Assertions.assertTrue;

import net.evvelio.bloodsplash.innit.ModParticles;
import net.evvelio.bloodsplash.network.PacketHandler;
import net.evvelio.bloodsplash.network.PacketSpawnBlood;
import net.minecraft.client.Camera;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.network.PacketDistributor;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;

/** The mod as the launcher loads it, into a client with a level; the client is cleared before each test. */
abstract class LoadedMod {
    static final ParticleEngine engine = Minecraft.m_91087_().f_91061_;
    static final ClientLevel level = new ClientLevel();
    static final Camera camera = new Camera(new Vec3(0, 0, 0));

    @BeforeAll
    static void load() throws Exception {
        Launcher.load();
        Minecraft.m_91087_().f_91073_ = level;
    }

    @BeforeEach
    void clear() {
        engine.particles.clear();
        engine.added.clear();
        PacketHandler.INSTANCE.received.clear();
    }

    static void send(float severity) {
        PacketHandler.INSTANCE.send(PacketDistributor.TRACKING_ENTITY_AND_SELF.with(() -> null),
                new PacketSpawnBlood(0.5, 1, 0.5, severity));
    }

    /** Spawns a drop 1 above the ground and ticks, checking that it falls, until it is gone. */
    static Particle land(double dx, double dz) {
        level.m_7106_(ModParticles.BLOOD_DRIP.get(), 0, 1, 0, dx, 0, dz);
        engine.tick();
        Particle drop = engine.particles.get(engine.particles.size() - 1);
        for (double y = drop.f_107213_; !drop.removed; y = drop.f_107213_) {
            engine.tick();
            assertTrue(drop.f_107213_ < y, "falls every tick");
        }
        return drop;
    }
}

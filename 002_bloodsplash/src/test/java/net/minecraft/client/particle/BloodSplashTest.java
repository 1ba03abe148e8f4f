/*
 * Checks the behaviour both builds share against the stub client: registration, the server-side
 * damage packet and its byte layout, the guard for a missing level, and how drops and splatters
 * move, draw and fade. Each test starts from the engine and packet queue cleared by LoadedMod.
 * Time advances only through engine.tick. A particle spawned during a call waits in engine.added
 * and joins engine.particles on the next tick, so it is rendered or ticked only after that.
 */
package net.minecraft.client.particle;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import com.mojang.blaze3d.vertex.VertexConsumer;
import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;
import net.evvelio.bloodsplash.innit.ModParticles;
import net.evvelio.bloodsplash.network.PacketHandler;
import net.evvelio.bloodsplash.network.PacketSpawnBlood;
import net.evvelio.bloodsplash.particle.BloodDripParticle;
import net.evvelio.bloodsplash.particle.BloodSplatterParticle;
import net.minecraft.client.Minecraft;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraftforge.event.entity.living.LivingDamageEvent;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.registries.ForgeRegistries;
import org.junit.jupiter.api.Test;

/** The jobs that both parts share, run against each part's own build. */
class BloodSplashTest extends LoadedMod {
    @Test
    void loadingRegistersBothParticleTypesAndTheChannelAndTheClientBindsBothProviders() {
        assertSame(ModParticles.BLOOD_DRIP.get(), ForgeRegistries.PARTICLE_TYPES.get(new ResourceLocation("bloodsplash", "blood_drip")));
        assertSame(ModParticles.BLOOD_SPLATTER.get(), ForgeRegistries.PARTICLE_TYPES.get(new ResourceLocation("bloodsplash", "blood_splatter")));
        assertSame(PacketHandler.INSTANCE, NetworkRegistry.CHANNELS.get(new ResourceLocation("bloodsplash", "main")));
        // Spawning through the level reaches the engine only if the client subscriber bound a
        // provider for each type. Without a provider, create adds nothing and the index reads
        // below fail.
        level.m_7106_(ModParticles.BLOOD_DRIP.get(), 0, 1, 0, 0, 0, 0);
        level.m_7106_(ModParticles.BLOOD_SPLATTER.get(), 0, 0, 0, 0, 0, 0);
        assertInstanceOf(BloodDripParticle.class, engine.added.get(0));
        assertInstanceOf(BloodSplatterParticle.class, engine.added.get(1));
    }

    @Test
    void aHitOnTheServerSendsThePositionAndTheShareOfHealthLostAndOnTheClientNothing() {
        // The entity is server-side, at (1, 2, 3), 1.5 tall, with 20 health. The packet's y is 2 +
        // 1.5 × 2/3 = 3, and its severity is 5 / 20 = 0.25.
        LivingEntity entity = new LivingEntity(new Level(false), 1, 2, 3, 1.5f, 20);
        Launcher.GAME_BUS.post(new LivingDamageEvent(entity, 5));
        // With 4 health left, the next hit of 10 would be 10 / 4 = 2.5 of the remaining health.
        entity.health = 4;
        Launcher.GAME_BUS.post(new LivingDamageEvent(entity, 10));
        // The same hit on an entity in the client level must send nothing, which leaves exactly
        // two packets.
        Launcher.GAME_BUS.post(new LivingDamageEvent(new LivingEntity(level, 1, 2, 3, 1.5f, 20), 5));

        List<Object> received = PacketHandler.INSTANCE.received;
        assertEquals(2, received.size());
        assertArrayEquals(new double[] {1, 3, 3, 0.25}, encoded(received.get(0)), "y two thirds up the entity");
        assertEquals(1, encoded(received.get(1))[3], "overkill counts as 1");
    }

    /**
     * Re-encodes a received packet and reads back x, y and z as doubles and the severity as a
     * float, the layout that the round-trip test fixes.
     */
    private static double[] encoded(Object packet) {
        ByteBuf wire = Unpooled.buffer();
        ((PacketSpawnBlood) packet).toBytes(new FriendlyByteBuf(wire));
        return new double[] {wire.readDouble(), wire.readDouble(), wire.readDouble(), wire.readFloat()};
    }

    @Test
    void thePacketIsThreeDoublesThenAFloatBothWays() {
        // The buffer holds 3 × 8 + 4 = 28 bytes.
        ByteBuf wire = Unpooled.buffer().writeDouble(1.5).writeDouble(-2).writeDouble(3e6).writeFloat(0.75f);
        PacketSpawnBlood packet = new PacketSpawnBlood(new FriendlyByteBuf(wire));
        // Decoding must consume all 28 bytes and no more.
        assertEquals(0, wire.readableBytes());
        ByteBuf again = Unpooled.buffer();
        packet.toBytes(new FriendlyByteBuf(again));
        // readerIndex(0) rewinds the source. ByteBuf equality compares readable bytes, so both
        // sides then show their full 28 bytes.
        assertEquals(wire.readerIndex(0), again);
    }

    @Test
    void handlingSpawnsNothingWhileNoLevelIsLoaded() {
        // The level is restored before the assertion, so a failing assertion cannot leave later
        // tests without a level.
        Minecraft.m_91087_().f_91073_ = null;
        send(1);
        Minecraft.m_91087_().f_91073_ = level;
        assertTrue(engine.added.isEmpty());
    }

    @Test
    void aDropIsACubeThatLandsRemovesItselfAndLeavesDustAndASplatterWhereItLanded() {
        // One tick moves the new drop from added into particles; render only draws particles.
        level.m_7106_(ModParticles.BLOOD_DRIP.get(), 0, 1, 0, 0.05, 0, 0);
        engine.tick();
        TextureSheetParticle flying = (TextureSheetParticle) engine.particles.get(0);
        // Six faces of four vertices each give 24 vertices. Grouped by position they give 8
        // corners, each shared by 3 faces.
        List<VertexConsumer.Vertex> cube = engine.render(camera, 1).get(ParticleRenderType.f_107430_).vertices;
        assertEquals(24, cube.size(), "six faces");
        Map<List<Float>, Long> corners = cube.stream().collect(Collectors.groupingBy(v -> List.of(v.x(), v.y(), v.z()), Collectors.counting()));
        assertEquals(8, corners.size());
        for (List<Float> corner : corners.keySet()) {
            assertEquals(3, corners.get(corner), "each corner joins three faces");
            double distance = Math.sqrt(Math.pow(corner.get(0) - flying.f_107212_, 2) + Math.pow(corner.get(1) - flying.f_107213_, 2) + Math.pow(corner.get(2) - flying.f_107214_, 2));
            // A cube with edge s has its corners s × √3 / 2 from its centre, so f_107663_ is the
            // edge length. For example, 0.2 gives about 0.173.
            assertEquals(flying.f_107663_ * Math.sqrt(3) / 2, distance, 1e-5);
        }

        // Clearing the cube leaves the splatter at index 0 once land returns.
        engine.particles.clear();
        int dust = level.dustCount;
        Particle drop = land(0.05, 0);
        assertEquals(0, drop.f_107213_);
        // Landing requests two or three dust particles, which the stub level only counts.
        assertTrue(level.dustCount - dust >= 2 && level.dustCount - dust <= 3);
        Particle splatter = engine.particles.get(0);
        assertEquals(1, engine.particles.size(), "the drop is gone");
        assertInstanceOf(BloodSplatterParticle.class, splatter);
        assertEquals(List.of(drop.f_107212_, 0.0, drop.f_107214_), List.of(splatter.f_107212_, splatter.f_107213_, splatter.f_107214_));
    }

    @Test
    void aSplatterIsAFlatQuadThatStaysPutKeepsItsAlphaForHalfItsLifeThenFadesToNothing() {
        // The speeds 0.5, 0.5 and 3 must have no effect: each tick below checks that the splatter
        // stays at (1, 0, 2).
        level.m_7106_(ModParticles.BLOOD_SPLATTER.get(), 1, 0, 2, 0.5, 0.5, 3);
        engine.tick();
        Particle splatter = engine.particles.get(0);
        List<VertexConsumer.Vertex> quad = engine.render(camera, 1).get(ParticleRenderType.f_107431_).vertices;
        assertEquals(4, quad.size());
        // All four vertices share a y that is above 0, so the quad lies flat and is drawn just
        // over the ground, not inside it.
        assertTrue(quad.stream().allMatch(v -> v.y() == quad.get(0).y() && v.y() > 0), "flat, just above the ground");

        float alpha = 1;
        for (engine.tick(); !splatter.removed; engine.tick()) {
            // Halving is integer division: for an f_107225_ of 21, f_107230_ must stay 1 while
            // f_107224_ is 10 or less.
            if (splatter.f_107224_ <= splatter.f_107225_ / 2) assertEquals(1, splatter.f_107230_);
            else assertTrue(splatter.f_107230_ < alpha || splatter.f_107230_ == 0, "fades, then stays at 0");
            alpha = splatter.f_107230_;
            assertEquals(List.of(1.0, 0.0, 2.0), List.of(splatter.f_107212_, splatter.f_107213_, splatter.f_107214_));
        }
        assertEquals(0, alpha);
        assertEquals(splatter.f_107225_ + 1, splatter.f_107224_, "removed the tick after its lifetime");
        assertTrue(engine.particles.isEmpty());
    }
}

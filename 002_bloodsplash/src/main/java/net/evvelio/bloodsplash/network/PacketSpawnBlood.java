/*
 * Network message that carries a position and a severity from the server's damage hook to clients.
 * On the client it spawns a burst of BLOOD_DRIP particles plus up to three pool-forming drips. The
 * buffer constructor and toBytes must read and write the same fields in the same order: three
 * doubles, then a float. handle defers the spawning through enqueueWork.
 */
package net.evvelio.bloodsplash.network;

import java.util.Random;
import java.util.function.Supplier;

import net.evvelio.bloodsplash.innit.ModParticles;
import net.minecraft.client.Minecraft;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.network.NetworkEvent;

public class PacketSpawnBlood {
    private final double x, y, z;
    private final float severity;

    public PacketSpawnBlood(double x, double y, double z, float severity) {
        this.x = x; this.y = y; this.z = z;
        this.severity = severity;
    }

    public PacketSpawnBlood(FriendlyByteBuf buf) {
        this.x = buf.readDouble(); this.y = buf.readDouble(); this.z = buf.readDouble();
        this.severity = buf.readFloat();
    }

    public void toBytes(FriendlyByteBuf buf) {
        buf.writeDouble(x); buf.writeDouble(y); buf.writeDouble(z);
        buf.writeFloat(severity);
    }

    public boolean handle(Supplier<NetworkEvent.Context> ctx) {
        // The particle work runs later on the game thread, not inside the network callback.
        // Returning true marks the packet as handled.
        ctx.get().enqueueWork(() -> spawnParticles(x, y, z, severity));
        return true;
    }

    private void spawnParticles(double x, double y, double z, float severity) {
        // When f_91073_ is null, nothing is spawned.
        if (Minecraft.m_91087_().f_91073_ == null) return;
        Random rand = new Random();

        // Severity 0 gives 3 droplets with spread 0.3, and severity 1 gives 20 droplets with
        // spread 0.1, so heavier hits throw more drops in a tighter horizontal range. Severity 0.5
        // gives 3 + 8 = 11 droplets.
        int dropletCount = 3 + (int)(severity * 17);
        double spread = 0.3 - (severity * 0.2);

        for (int i = 0; i < dropletCount; ++i) {
            Minecraft.m_91087_().f_91073_.m_7106_(
                    ModParticles.BLOOD_DRIP.get(),
                    x + (rand.nextDouble() - 0.5) * 0.4,
                    y + (rand.nextDouble() - 0.5) * 0.4,
                    z + (rand.nextDouble() - 0.5) * 0.4,
                    (rand.nextDouble() - 0.5) * spread,
                    rand.nextDouble() * 0.2,
                    (rand.nextDouble() - 0.5) * spread
            );
        }

        // The thresholds are checked in rising order, so the last one passed wins. For example,
        // 0.3 gives 1 pool, 0.7 gives 2, 0.95 gives 3, and 0.25 or below gives none.
        int poolCount = 0;
        if (severity > 0.25f) poolCount = 1;
        if (severity > 0.60f) poolCount = 2;
        if (severity > 0.90f) poolCount = 3;

        // Pool size grows from 0.5 at severity 0 to 1.0 at severity 1. It is sent in the x speed
        // slot, which BloodDripParticle reads as the pool size when the marker is present.
        double poolSize = 0.5 + (severity * 0.5);
        for(int i = 0; i < poolCount; i++) {
            double poolOffset = 0.3;
            // A z speed of 99 marks the drop as one that forms a pool of the given size
            Minecraft.m_91087_().f_91073_.m_7106_(
                    ModParticles.BLOOD_DRIP.get(),
                    x + (rand.nextDouble() - 0.5) * poolOffset,
                    y,
                    z + (rand.nextDouble() - 0.5) * poolOffset,
                    poolSize,
                    0.0,
                    99.0
            );
        }
    }
}

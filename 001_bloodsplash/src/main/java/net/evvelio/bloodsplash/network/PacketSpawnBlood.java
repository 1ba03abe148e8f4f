/*
 * Carries a position and a severity from the sender to the client and turns them into a small
 * burst of drip particles there. The bytes constructor and toBytes use the same order: three
 * doubles, then one float. A change to the fields must be made in both places. handle queues the
 * spawn through enqueueWork. There the severity becomes a texture index that only the first of
 * four drips carries.
 */
package net.evvelio.bloodsplash.network;

import java.util.Random;
import java.util.function.Supplier;

import net.evvelio.bloodsplash.innit.ModParticles;
import net.minecraft.client.Minecraft;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.network.NetworkEvent;

/**
 * Network packet for spawning blood particles on the client.
 * <p>
 * The severity selects the texture variant of the resulting splatter.
 */
public class PacketSpawnBlood
{
    private final double x;
    private final double y;
    private final double z;
    private final float severity;

    public PacketSpawnBlood(double x, double y, double z, float severity)
    {
        this.x = x;
        this.y = y;
        this.z = z;
        this.severity = severity;
    }

    public PacketSpawnBlood(FriendlyByteBuf buf)
    {
        this.x = buf.readDouble();
        this.y = buf.readDouble();
        this.z = buf.readDouble();
        this.severity = buf.readFloat();
    }

    public void toBytes(FriendlyByteBuf buf)
    {
        buf.writeDouble(x);
        buf.writeDouble(y);
        buf.writeDouble(z);
        buf.writeFloat(severity);
    }

    public boolean handle(Supplier<NetworkEvent.Context> ctx)
    {
        ctx.get().enqueueWork(() ->
        {
            spawnParticles(x, y, z, severity);
        });

        return true;
    }

    private void spawnParticles(double x, double y, double z, float severity)
    {
        // Nothing is spawned while f_91073_ is null, so a packet that arrives with no level loaded
        // has no effect.
        if (Minecraft.m_91087_().f_91073_ == null) return;

        Random rand = new Random();

        // Severity is scaled onto eight slots and then clamped. For example, 0.5 gives 4, 1.0
        // gives 8 which clamps to 7, and -0.5 gives 0.
        int textureIndex = (int) (severity * 8);

        if (textureIndex < 0) textureIndex = 0;
        if (textureIndex > 7) textureIndex = 7;

        int count = 4;

        for (int i = 0; i < count; i++)
        {
            double dataToPass;

            // The index travels in the last velocity argument. BloodDripParticle spawns a splatter
            // only when this value is not negative, so -1 on the other drips leaves one splatter
            // per packet.
            if (i == 0)
            {
                dataToPass = textureIndex;
            }
            else
            {
                // Only the first drip spawns a splatter on impact
                dataToPass = -1;
            }

            // Each drip starts within 0.15 of the point on every axis. It gets a sideways push
            // between -0.1 and 0.1 and an upward one between 0 and 0.2.
            Minecraft.m_91087_().f_91073_.m_7106_(
                    ModParticles.BLOOD_DRIP.get(),
                    x + (rand.nextDouble() - 0.5) * 0.3,
                    y + (rand.nextDouble() - 0.5) * 0.3,
                    z + (rand.nextDouble() - 0.5) * 0.3,
                    (rand.nextDouble() - 0.5) * 0.2,
                    rand.nextDouble() * 0.2,
                    dataToPass
            );
        }
    }
}

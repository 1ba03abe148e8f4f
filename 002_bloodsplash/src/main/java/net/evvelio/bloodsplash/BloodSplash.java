/*
 * The mod loader builds this class: it hands the particle-type register to the mod bus, then sets
 * up the network channel.
 */
package net.evvelio.bloodsplash;

import net.evvelio.bloodsplash.innit.ModParticles;
import net.evvelio.bloodsplash.network.PacketHandler;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

@Mod("bloodsplash")
public class BloodSplash {
    public BloodSplash() {
        ModParticles.PARTICLE_TYPES.register(FMLJavaModLoadingContext.get().getModEventBus());
        PacketHandler.register();
    }
}

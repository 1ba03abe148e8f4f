/*
 * Client-only listener on the mod event bus. When the particle factory event fires, it ties the
 * BLOOD_DRIP and BLOOD_SPLATTER types from ModParticles to their Provider constructors. Those
 * providers then build the particles that PacketSpawnBlood and BloodDripParticle spawn by type.
 */
package net.evvelio.bloodsplash.event;

import net.evvelio.bloodsplash.innit.ModParticles;
import net.evvelio.bloodsplash.particle.BloodDripParticle;
import net.evvelio.bloodsplash.particle.BloodSplatterParticle;
import net.minecraft.client.Minecraft;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.ParticleFactoryRegisterEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "bloodsplash", bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public class ClientModEvents {

    @SubscribeEvent
    public static void registerParticles(final ParticleFactoryRegisterEvent event) {
        // Calling get() on each RegistryObject requires the deferred register to have been filled
        // before this event runs.
        Minecraft.m_91087_().f_91061_.m_107378_(ModParticles.BLOOD_DRIP.get(), BloodDripParticle.Provider::new);
        Minecraft.m_91087_().f_91061_.m_107378_(ModParticles.BLOOD_SPLATTER.get(), BloodSplatterParticle.Provider::new);
    }
}

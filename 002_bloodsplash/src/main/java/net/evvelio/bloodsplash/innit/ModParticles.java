/*
 * Holds the deferred register for the mod's particle types and its two simple types, blood_drip
 * and blood_splatter. PacketSpawnBlood and BloodDripParticle spawn these types, and
 * ClientModEvents binds them to providers. get() on either one only works after PARTICLE_TYPES has
 * been attached to the mod event bus and the registry events have run.
 */
package net.evvelio.bloodsplash.innit;

import net.minecraft.core.particles.ParticleType;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class ModParticles {
    public static final DeferredRegister<ParticleType<?>> PARTICLE_TYPES =
            DeferredRegister.create(ForgeRegistries.PARTICLE_TYPES, "bloodsplash");

    public static final RegistryObject<SimpleParticleType> BLOOD_DRIP =
            PARTICLE_TYPES.register("blood_drip", () -> new SimpleParticleType(true));

    public static final RegistryObject<SimpleParticleType> BLOOD_SPLATTER =
            PARTICLE_TYPES.register("blood_splatter", () -> new SimpleParticleType(true));
}

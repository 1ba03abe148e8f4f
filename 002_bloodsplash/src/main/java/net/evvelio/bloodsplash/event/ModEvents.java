/*
 * Server-side damage hook that turns each hit on a living entity into a PacketSpawnBlood. The
 * packet goes to every client tracking that entity and to the entity itself. It carries the
 * entity's position, raised by m_20206_() divided by 1.5, plus a severity that is the fraction of
 * maxHP missing once the hit is applied.
 */
package net.evvelio.bloodsplash.event;

import net.evvelio.bloodsplash.network.PacketHandler;
import net.evvelio.bloodsplash.network.PacketSpawnBlood;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.event.entity.living.LivingDamageEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.network.PacketDistributor;

@Mod.EventBusSubscriber(modid = "bloodsplash")
public class ModEvents {

    @SubscribeEvent
    public static void onEntityDamage(LivingDamageEvent event) {
        if (event.getEntity().f_19853_.f_46443_) return;

        LivingEntity entity = event.getEntityLiving();

        float damageAmount = event.getAmount();
        float maxHP = entity.m_21233_();
        float currentHP = entity.m_21223_();
        // The clamp at zero means an overkill hit gives a loss of exactly 1 rather than more.
        float healthAfterHit = Math.max(0, currentHP - damageAmount);

        // For example, max 20, current 20 and damage 5 give healthAfterHit 15 and a loss of 0.25.
        // Earlier damage counts as well: the same 5 damage at current 10 gives 0.75.
        float lossPercent = 1.0f - (healthAfterHit / maxHP);

        PacketHandler.INSTANCE.send(
                PacketDistributor.TRACKING_ENTITY_AND_SELF.with(() -> entity),
                new PacketSpawnBlood(
                        entity.m_20185_(),
                        entity.m_20186_() + (entity.m_20206_() / 1.5),
                        entity.m_20189_(),
                        lossPercent
                )
        );
    }
}

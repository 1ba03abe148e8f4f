/*
 * Sends a blood packet at three severities, ticks until every drop is gone, and checks the single
 * splatter left for its sprite and for the x and z of the first drop.
 */
package net.minecraft.client.particle;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import net.minecraft.resources.ResourceLocation;
import org.junit.jupiter.api.Test;

/** 001's spray: four drops, of which only the first carries the splatter's variant, 8 × severity clamped to 0..7. */
class VariantSprayTest extends LoadedMod {
    @Test
    void fourDropsOfWhichOnlyTheFirstLeavesASplatterShowingTheVariantOfTheSeverity() {
        float[] severities = {-0.5f, 0.5f, 1};
        // For -0.5 the variant works out to -4 and is clamped up to 0, for 0.5 it is 4, and for 1
        // it is 8, clamped down to 7.
        int[] variants = {0, 4, 7};
        for (int i = 0; i < severities.length; i++) {
            // This removes the previous pass's splatter, which may still be alive. The list added
            // is already empty, because each tick moves its entries into particles.
            engine.particles.clear();
            send(severities[i]);
            List<Particle> drops = List.copyOf(engine.added);
            assertEquals(4, drops.size());
            while (drops.stream().anyMatch(drop -> !drop.removed)) engine.tick();

            assertEquals(1, engine.particles.size(), "one splatter at " + severities[i]);
            TextureSheetParticle splatter = (TextureSheetParticle) engine.particles.get(0);
            assertEquals(new ResourceLocation("bloodsplash", "blood_splatter_" + variants[i]), splatter.sprite);
            assertEquals(List.of(drops.get(0).f_107212_, drops.get(0).f_107214_), List.of(splatter.f_107212_, splatter.f_107214_), "where the first drop landed");
        }
    }
}

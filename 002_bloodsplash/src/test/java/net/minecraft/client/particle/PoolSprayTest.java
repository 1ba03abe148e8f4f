/*
 * Sends packets at severities just below and just above each pool threshold and counts the
 * particles queued in engine.added. It then lands single drops and compares each drop with the
 * splatter it leaves behind.
 */
package net.minecraft.client.particle;

import static org.junit.jupiter.api.Assertions.*;

import net.evvelio.bloodsplash.innit.ModParticles;
import org.junit.jupiter.api.Test;

/** 002's spray: droplets by severity, pool drops above strict thresholds, splatters sized and coloured by their drop. */
class PoolSprayTest extends LoadedMod {
    @Test
    void aPacketSpraysDropsBySeverityAndAPoolDropAboveEachStrictThreshold() {
        float[] severities = {0.25f, 0.26f, 0.6f, 0.61f, 0.9f, 0.91f};
        // Each pair brackets a threshold at 0.25, 0.6 and 0.9. A severity equal to a threshold
        // adds no pool drop; the next step above it adds one.
        int[] pools = {0, 1, 1, 2, 2, 3};
        for (int i = 0; i < severities.length; i++) {
            engine.added.clear();
            send(severities[i]);
            // A pool drop falls straight down from where the packet put it.
            long poolDrops = engine.added.stream()
                    .filter(drop -> drop.f_107215_ == 0 && drop.f_107217_ == 0 && drop.f_107213_ == 1).count();
            assertEquals(pools[i], poolDrops, "pool drops at " + severities[i]);
            // Droplets follow 3 + ⌊17 × severity⌋: 0.25 gives 3 + 4 = 7, and 0.91 gives 3 + 15 =
            // 18.
            assertEquals(3 + (int) (17 * severities[i]), engine.added.size() - poolDrops, "droplets at " + severities[i]);
        }
    }

    @Test
    void aPoolDropLeavesAPoolOfItsSizeAndOtherDropsASmallSplatterBothInTheDropsRed() {
        // A drip spawned with a dz of 99 is expected to act as a pool drop. It lands at x 0
        // despite its dx of 0.75 and leaves a splatter about 0.8 in f_107663_.
        Particle pool = land(0.75, 99);
        // Removing the splatter keeps the next land's splatter at index 0.
        TextureSheetParticle poolSplatter = (TextureSheetParticle) engine.particles.remove(0);
        assertEquals(0, pool.f_107212_, "no sideways motion");
        assertEquals(0.8, poolSplatter.f_107663_, 0.1);
        assertEquals(pool.f_107227_, poolSplatter.f_107227_);

        // The same dx with a dz of 0 gives an ordinary drop, whose splatter is about 0.38 in
        // f_107663_.
        Particle drop = land(0.75, 0);
        TextureSheetParticle splatter = (TextureSheetParticle) engine.particles.remove(0);
        assertEquals(0.38, splatter.f_107663_, 0.1);
        assertEquals(drop.f_107227_, splatter.f_107227_);
    }

    @Test
    void aSplatterFallsBackToSize03AndRed06ForValuesOf0() {
        level.m_7106_(ModParticles.BLOOD_SPLATTER.get(), 0, 0, 0, 0, 0, 0);
        // Read from added before any tick, so the size and red come from construction alone.
        TextureSheetParticle splatter = (TextureSheetParticle) engine.added.get(0);
        assertEquals(0.35, splatter.f_107663_, 0.05);
        assertEquals(0.6f, splatter.f_107227_);
    }
}

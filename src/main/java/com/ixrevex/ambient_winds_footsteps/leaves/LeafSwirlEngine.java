/*
 * Spawns falling-leaf particles from a per-tick call on one shared instance, whose tick counter
 * decides which calls go on to scan. A scan runs on every 5th call, or every 2nd while WindManager
 * reports gusting, and only when a percentage roll against the configured spawn rate passes. It
 * samples random positions in a cube around the player's eye position and places one FALLING_LEAF
 * particle under each leaf block it hits. The particle then moves itself.
 */
package com.ixrevex.ambient_winds_footsteps.leaves;

import com.ixrevex.ambient_winds_footsteps.AmbientWindsFootsteps;
import com.ixrevex.ambient_winds_footsteps.config.ModConfig;
import com.ixrevex.ambient_winds_footsteps.particles.ModParticles;
import com.ixrevex.ambient_winds_footsteps.wind.WindManager;

import java.util.concurrent.ThreadLocalRandom;

import net.minecraft.class_1657;
import net.minecraft.class_2338;
import net.minecraft.class_243;
import net.minecraft.class_2680;
import net.minecraft.class_3481;
import net.minecraft.class_3532;
import net.minecraft.class_638;

/**
 * Samples random blocks near the player and spawns falling-leaf particles below leaf blocks.
 */
public final class LeafSwirlEngine {

    private static final LeafSwirlEngine INSTANCE = new LeafSwirlEngine();
    public static LeafSwirlEngine getInstance() { return INSTANCE; }
    private LeafSwirlEngine() {}

    /**
     * Counts every call to tick. The divisor it is checked against can switch between 5 and 2 from
     * one call to the next, so the scan cadence changes as soon as gusting starts or stops.
     */
    private int throttleTick = 0;

    // Limits
    private static final int MAX_LEAVES_PER_SCAN = 8;
    private static final int SAMPLES_PER_SCAN = 80;

    public void tick(class_638 level, class_1657 player) {
        ModConfig cfg = AmbientWindsFootsteps.getConfig();
        if (!cfg.leavesEnabled) return;

        WindManager wind = WindManager.getInstance();

        // Scan every 5th tick normally, every 2nd tick while gusting.
        int throttle = wind.isGusting() ? 2 : 5;
        throttleTick++;
        if (throttleTick % throttle != 0) return;

        // Apply leaf spawn rate as a percentage chance per scan
        if (ThreadLocalRandom.current().nextInt(100) >= cfg.leafSpawnRate) return;

        // Reached only after the throttle and the spawn-rate roll. nextInt(100) returns 0..99, so
        // a rate of 0 never scans, 100 or more always scans, and 25 passes on draws 0..24.
        class_243 eyePos = player.method_5836(1.0F);
        int cx = class_3532.method_15357(eyePos.field_1352);
        int cy = class_3532.method_15357(eyePos.field_1351);
        int cz = class_3532.method_15357(eyePos.field_1350);

        int radius = class_3532.method_15340(cfg.leafScanRadius, 4, 32);
        ThreadLocalRandom rng = ThreadLocalRandom.current();

        int spawned = 0;

        // The loop stops at whichever limit comes first: 80 samples or 8 spawned leaves. A dense
        // canopy therefore hits the leaf cap, while sparse areas use up all the samples.
        for (int i = 0; i < SAMPLES_PER_SCAN && spawned < MAX_LEAVES_PER_SCAN; i++) {
            // nextInt's upper bound is exclusive, so radius + 1 makes each offset run from -radius
            // to radius inclusive. A radius of 4 gives a 9x9x9 cube of candidate positions centred
            // on the eye block.
            int bx = cx + rng.nextInt(-radius, radius + 1);
            int by = cy + rng.nextInt(-radius, radius + 1);
            int bz = cz + rng.nextInt(-radius, radius + 1);

            class_2338 pos = new class_2338(bx, by, bz);

            class_2680 state = level.method_8320(pos);

            // Only blocks in vanilla's `#minecraft:leaves` tag
            if (!state.method_26164(class_3481.field_15503)) continue;

            // Spawn near the leaf block position
            double ex = bx + 0.5 + (rng.nextDouble() - 0.5) * 0.6;
            // ex above and ez below are jittered by (nextDouble() - 0.5) * 0.6, which is -0.3 to
            // 0.3 around the block centre. The vertical offset puts the spawn point just under the
            // leaf block.
            double ey = by - 0.1; // just below the leaf block
            double ez = bz + 0.5 + (rng.nextDouble() - 0.5) * 0.6;

            // Zero velocity is passed because FallingLeafParticle's factory ignores velocity and
            // its constructor sets its own downward speed.
            level.method_8406(ModParticles.FALLING_LEAF, ex, ey, ez, 0.0, 0.0, 0.0);
            spawned++;
        }
    }
}

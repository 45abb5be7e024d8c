/*
 * Calls LeafSwirlEngine.tick directly with the test world and player, and checks the FALLING_LEAF
 * particles it spawns. The tests cover where leaves appear relative to leaf blocks, and the two
 * cases that yield none: no leaf-tagged blocks in range, and leaves turned off in the config.
 */
package com.ixrevex.ambient_winds_footsteps.leaves;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ixrevex.ambient_winds_footsteps.TestGame;
import com.ixrevex.ambient_winds_footsteps.particles.ModParticles;

import net.minecraft.class_11944;
import net.minecraft.class_2338;
import net.minecraft.class_3481;

import org.junit.jupiter.api.Test;

class LeafSwirlEngineTest {

    /** Five engine ticks hold exactly one scan while the wind is calm. */
    private static void scan(TestGame game) {
        // Bypasses TestGame.tick, so only the leaf engine runs, not footprints or the end-of-tick
        // wind update.
        for (int i = 0; i < 5; i++) LeafSwirlEngine.getInstance().tick(game.world, game.player);
    }

    @Test
    void leavesFallFromJustBelowLeafBlocksNearThePlayer() {
        TestGame game = new TestGame();
        // A 9 by 9 by 9 block of leaves from y 61 to 69 surrounds the player at y 64, so every
        // scanned position has leaves around it.
        game.config.leafSpawnRate = 100;
        game.config.leafScanRadius = 4;
        game.fill("minecraft:oak_leaves", -4, 61, -4, 4, 69, 4);
        scan(game);
        // One scan at rate 100 yields exactly 8 leaves.
        assertEquals(8, game.rendered(ModParticles.FALLING_LEAF).size());
        for (class_11944.Quad leaf : game.rendered(ModParticles.FALLING_LEAF)) {
            // A leaf sits 0.1 below the leaf block it was found under, so moving 0.15 up lands
            // back inside that block.
            class_2338 above = class_2338.method_49637(leaf.x(), leaf.y() + 0.15, leaf.z());
            assertTrue(game.world.method_8320(above).method_26164(class_3481.field_15503));
            assertEquals(above.method_10264() - 0.1, leaf.y(), 1e-9);
            // The x and z offsets allow up to 0.3 from the block centre.
            assertEquals(above.method_10263() + 0.5, leaf.x(), 0.3);
            assertEquals(above.method_10260() + 0.5, leaf.z(), 0.3);
        }
    }

    @Test
    void noLeavesFallWithoutLeafBlocksOrWhenDisabled() {
        TestGame game = new TestGame();
        game.config.leafSpawnRate = 100;
        // Logs fill the same space but lack the leaf tag, so nothing falls.
        game.fill("minecraft:oak_log", -4, 61, -4, 4, 69, 4);
        scan(game);
        assertTrue(game.rendered(ModParticles.FALLING_LEAF).isEmpty());

        game.fill("minecraft:birch_leaves", -4, 61, -4, 4, 69, 4);
        // Leaves are back, so only the disabled flag keeps the list empty; rendered counts every
        // live leaf, so any leaf from either scan would show.
        game.config.leavesEnabled = false;
        scan(game);
        assertTrue(game.rendered(ModParticles.FALLING_LEAF).isEmpty());
    }
}

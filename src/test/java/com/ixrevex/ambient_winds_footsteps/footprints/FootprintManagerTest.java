/*
 * Drives the footprint code through TestGame ticks, where each tick moves every entity and passes
 * its step to FootprintManager, then counts live FOOTPRINT particles by where they render. The
 * tests cover where a print is placed, the per-entity throttle and its longer gap while sneaking,
 * a new world whose tick counter starts lower, and surfaces or movement that leave no print.
 */
package com.ixrevex.ambient_winds_footsteps.footprints;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ixrevex.ambient_winds_footsteps.TestGame;
import com.ixrevex.ambient_winds_footsteps.particles.ModParticles;

import net.minecraft.class_11944;
import net.minecraft.class_1309;

import org.junit.jupiter.api.Test;

class FootprintManagerTest {

    private static long printsNear(TestGame game, double z) {
        // A 0.15 window around z tells the player's row at z 0.5 apart from the sneaker's at z
        // 3.5.
        return game.rendered(ModParticles.FOOTPRINT).stream().filter(q -> Math.abs(q.z() - z) <= 0.15).count();
    }

    @Test
    void walkingOnSandLeavesAFootprintJustAboveTheBlock() {
        TestGame game = new TestGame();
        game.fill("minecraft:sand", -5, 63, -5, 5, 63, 5);
        game.player.motionX = 0.2;
        game.tick();
        assertEquals(1, game.rendered(ModParticles.FOOTPRINT).size());
        class_11944.Quad print = game.rendered(ModParticles.FOOTPRINT).get(0);
        // The sand top is at y 64, and the print sits 0.02 above it; x is 0.7 because the player
        // moved 0.2 from 0.5 in this tick.
        assertEquals(64.02, print.y(), 1e-9);
        assertEquals(0.7, print.x(), 0.15);
        assertEquals(0.5, print.z(), 0.15);
    }

    @Test
    void footprintsAreThrottledPerEntityAndLongerWhenSneaking() {
        TestGame game = new TestGame();
        game.fill("minecraft:sand", -5, 63, -5, 5, 63, 5);
        class_1309 sneaker = new class_1309(game.world, 0.5, 64, 3.5, 1.0);
        sneaker.sneaking = true;
        game.world.entities.add(sneaker);
        game.player.motionX = sneaker.motionX = 0.2;
        // With the first print on tick 1, as in the test above, the player prints on ticks 1, 8
        // and 15, and the sneaker's second print only comes on tick 15; footprints live 90 ticks,
        // so none has died yet.
        for (int i = 0; i < 14; i++) game.tick();
        assertEquals(2, printsNear(game, 0.5));
        assertEquals(1, printsNear(game, 3.5));
        game.tick();
        assertEquals(3, printsNear(game, 0.5));
        assertEquals(2, printsNear(game, 3.5));

        // The player joins a world whose tick counter is behind the last one's.
        TestGame next = new TestGame();
        next.fill("minecraft:sand", -5, 63, -5, 5, 63, 5);
        next.player.motionX = 0.2;
        // The manager is a singleton that still holds the last world's step ticks, which are ahead
        // of this world's counter; a print on the first tick shows it does not wait for the
        // counter to catch up.
        next.tick();
        assertEquals(1, printsNear(next, 0.5));
    }

    @Test
    void stoneAirAndStandingStillLeaveNone() {
        TestGame game = new TestGame();
        // Stone everywhere except a sand row at z 3: the player walks on stone, the jumper moves
        // one block above the surface, and the idle mob stands on sand without moving.
        game.fill("minecraft:stone", -5, 63, -5, 5, 63, 5);
        game.fill("minecraft:sand", -5, 63, 3, 5, 63, 3);
        class_1309 jumper = new class_1309(game.world, 0.5, 65, 3.5, 1.0);
        class_1309 idle = new class_1309(game.world, 0.5, 64, 3.5, 1.0);
        game.world.entities.add(jumper);
        game.world.entities.add(idle);
        game.player.motionX = jumper.motionX = 0.2;
        for (int i = 0; i < 10; i++) game.tick();
        assertTrue(game.rendered(ModParticles.FOOTPRINT).isEmpty());
    }
}

/*
 * Spawns each mod particle through the world's add method, which builds it with the factory
 * registered for its type. The test then advances it alone through method_3070 and reads the quad
 * it renders: sprite, alpha and position. This checks footprint sprites and fading, leaf drift,
 * falling and landing, and the placement, speed and lifetimes of the two wind streak kinds.
 */
package com.ixrevex.ambient_winds_footsteps.particles;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ixrevex.ambient_winds_footsteps.TestGame;
import com.ixrevex.ambient_winds_footsteps.wind.WindManager;

import net.minecraft.class_11944;
import net.minecraft.class_2400;
import net.minecraft.class_703;

import org.junit.jupiter.api.Test;

class ParticlesTest {

    private static void tick(class_703 particle, int ticks) {
        // Only the particle's own tick runs here: no world tick and no wind update, so the wind
        // stays as TestGame's constructor left it.
        for (int i = 0; i < ticks; i++) particle.method_3070();
    }

    @Test
    void aFootprintTakesItsSpriteFromTheBlockUnderItAndFadesInItsSecondHalf() {
        TestGame game = new TestGame();
        game.fill("minecraft:sand", 0, 63, 0, 0, 63, 0);
        game.fill("minecraft:powder_snow", 1, 63, 0, 1, 63, 0);
        game.fill("minecraft:mud", 2, 63, 0, 2, 63, 0);
        // The sprite follows the block under the spawn point: sand gives sand, powder snow gives
        // snow, and mud gives soil.
        assertEquals("ambient_winds_footsteps:footprint_sand", TestGame.render(game.spawn(ModParticles.FOOTPRINT, 0.5, 64.02, 0.5)).sprite().toString());
        assertEquals("ambient_winds_footsteps:footprint_snow", TestGame.render(game.spawn(ModParticles.FOOTPRINT, 1.5, 64.02, 0.5)).sprite().toString());
        class_703 print = game.spawn(ModParticles.FOOTPRINT, 2.5, 64.02, 0.5);
        assertEquals("ambient_winds_footsteps:footprint_soil", TestGame.render(print).sprite().toString());

        // The lifetime is 90 ticks and the fade runs over the second 45: at tick 68 alpha is (90 -
        // 68) / 45, about 0.49, and at tick 90 the print is dead.
        tick(print, 45);
        assertEquals(1.0F, TestGame.render(print).alpha());
        tick(print, 23);
        assertEquals(0.49F, TestGame.render(print).alpha(), 0.01F);
        tick(print, 22);
        assertTrue(print.isDead());
    }

    @Test
    void aFallingLeafDriftsWithTheWindAndDiesAt240Ticks() {
        TestGame game = new TestGame();
        class_703 leaf = game.spawn(ModParticles.FALLING_LEAF, 0.5, 80, 0.5);
        tick(leaf, 100);
        class_11944.Quad at = TestGame.render(leaf);
        float yaw = WindManager.getInstance().getWindYaw();
        // Projects the displacement onto the wind direction, taken as (sin yaw, cos yaw) in x and
        // z, the same convention the streak test checks.
        double downwind = (at.x() - 0.5) * Math.sin(yaw) + (at.z() - 0.5) * Math.cos(yaw);
        assertTrue(downwind > 2.0, "4.8 blocks of drift at the calm wind, give or take the flutter: " + downwind);
        assertTrue(at.y() < 80);
        // 239 ticks in total leaves it alive, and the 240th removes it.
        tick(leaf, 139);
        assertFalse(leaf.isDead());
        tick(leaf, 1);
        assertTrue(leaf.isDead());

        game.fill("minecraft:grass_block", -20, 63, -20, 20, 63, 20);
        class_703 landing = game.spawn(ModParticles.FALLING_LEAF, 0.5, 66, 0.5);
        tick(landing, 1);
        // After one tick from rest, y drops by (0.04 + 0.0125) × 0.96 = 0.0504, to 65.9496.
        assertEquals(66 - (0.04 + 0.0125) * 0.96, TestGame.render(landing).y(), 1e-6, "starts falling at 0.04");
        // The grass top is at y 64, two blocks below the spawn point, so within 40 ticks the leaf
        // must reach it and be removed.
        tick(landing, 39);
        assertTrue(landing.isDead(), "removed on the ground at " + TestGame.render(landing).y());
    }

    @Test
    void aWindStreakIsPlacedFarOutAndLives50Or25Ticks() {
        TestGame game = new TestGame();
        for (class_2400 type : new class_2400[]{ModParticles.WIND_STREAK, ModParticles.WIND_STREAK_STRONG}) {
            // Placement is random, so 20 spawns of each type are checked: each lands 40 to 69
            // blocks away horizontally and 0 to 28 blocks above the spawn height.
            for (int i = 0; i < 20; i++) {
                class_11944.Quad at = TestGame.render(game.spawn(type, 0.5, 64, 0.5));
                double distance = Math.hypot(at.x() - 0.5, at.z() - 0.5);
                assertTrue(distance > 39.99 && distance < 69.01, "distance " + distance);
                assertTrue(at.y() >= 64 && at.y() <= 92, "height " + at.y());
            }
        }
        class_703 normal = game.spawn(ModParticles.WIND_STREAK, 0.5, 64, 0.5);
        class_703 strong = game.spawn(ModParticles.WIND_STREAK_STRONG, 0.5, 64, 0.5);
        class_11944.Quad from = TestGame.render(normal);
        tick(normal, 1);
        class_11944.Quad to = TestGame.render(normal);
        WindManager wind = WindManager.getInstance();
        // One tick moves a streak by velocity × 0.055 along the wind direction and not at all in
        // y.
        assertEquals(Math.sin(wind.getWindYaw()) * wind.getCurrentVelocity() * 0.055, to.x() - from.x(), 1e-6);
        assertEquals(0.0, to.y() - from.y(), 1e-6);
        assertEquals(Math.cos(wind.getWindYaw()) * wind.getCurrentVelocity() * 0.055, to.z() - from.z(), 1e-6);
        // The normal streak already had 1 tick, so this brings it to 49 and the strong one to 24;
        // the next tick ends both, at 50 and 25.
        tick(normal, 48);
        tick(strong, 24);
        assertFalse(normal.isDead() || strong.isDead());
        tick(normal, 1);
        tick(strong, 1);
        assertTrue(normal.isDead() && strong.isDead());
    }
}

/*
 * Tests the WindManager singleton through TestGame ticks. Gust scheduling runs on wall-clock
 * seconds, so the tests sleep between ticks to let a gust start or end. TestGame's constructor
 * resets the wind and sets both gust interval bounds to 600 s, so a test gets a gust only by
 * lowering them. The tests cover the gust schedule, storm effects, the disabled state and the
 * close streaks that appear during a gust.
 */
package com.ixrevex.ambient_winds_footsteps.wind;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ixrevex.ambient_winds_footsteps.TestGame;
import com.ixrevex.ambient_winds_footsteps.particles.ModParticles;

import org.junit.jupiter.api.Test;

class WindManagerTest {

    /**
     * The instance TestGame's constructor resets, so every test starts from a fresh schedule.
     */
    private final WindManager wind = WindManager.getInstance();

    @Test
    void aGustStartsAndEndsOnTheConfiguredSchedule() throws InterruptedException {
        TestGame game = new TestGame();
        game.config.gustMinIntervalSeconds = game.config.gustMaxIntervalSeconds = 1;
        game.config.gustMinDurationSeconds = game.config.gustMaxDurationSeconds = 1;
        // With a 1 s interval and 1 s duration, each sleep of 1.1 s is just enough to cross one
        // boundary, so the three ticks show calm, gusting, then calm.
        game.tick();
        assertFalse(wind.isGusting());
        Thread.sleep(1100);
        game.tick();
        assertTrue(wind.isGusting());
        Thread.sleep(1100);
        game.tick();
        assertFalse(wind.isGusting());
    }

    @Test
    void aStormShortensTheIntervalAndStrengthensTheWind() throws InterruptedException {
        TestGame game = new TestGame();
        // The 2.1 s wait only reaches a gust if the 10 s interval is cut to about 2 s, as dividing
        // by the storm multiplier 5 gives.
        game.config.gustMinIntervalSeconds = game.config.gustMaxIntervalSeconds = 10;
        game.config.stormMultiplier = 5.0F;
        game.world.raining = game.world.thundering = true;
        for (int i = 0; i < 20; i++) game.tick();
        assertFalse(wind.isGusting());
        // 0.4 × 1.8 is 0.72; after 20 ticks of easing the speed must be above 0.6.
        assertTrue(wind.getCurrentVelocity() > 0.6F, "calm wind 0.4 × storm force 1.8, eased in");
        Thread.sleep(2100);
        game.tick();
        assertTrue(wind.isGusting());
    }

    @Test
    void disabledWindStaysCalm() {
        TestGame game = new TestGame();
        // A zero interval would start a gust at once if the wind were on, so staying calm shows
        // the flag wins.
        game.config.gustMinIntervalSeconds = game.config.gustMaxIntervalSeconds = 0;
        game.config.windEnabled = false;
        for (int i = 0; i < 10; i++) game.tick();
        assertFalse(wind.isGusting());
        assertTrue(game.rendered(ModParticles.WIND_STREAK).isEmpty());
    }

    @Test
    void closeStreaksAppearDuringAGust() {
        TestGame game = new TestGame();
        for (int i = 0; i < 6; i++) game.tick();
        // On the 600 s schedule from the constructor, no gust comes in 6 ticks and no streak is
        // rendered.
        assertTrue(game.rendered(ModParticles.WIND_STREAK).isEmpty());

        game.config.gustMinIntervalSeconds = game.config.gustMaxIntervalSeconds = 0;
        game.config.gustMinDurationSeconds = game.config.gustMaxDurationSeconds = 30;
        // The schedule drawn in the constructor used 600 s; resetting makes it draw again from the
        // zero interval just set.
        wind.reset();
        for (int i = 0; i < 3; i++) game.tick();
        assertTrue(wind.isGusting());
        assertFalse(game.rendered(ModParticles.WIND_STREAK).isEmpty());
    }
}

/*
 * Hooks the client level's ambient display pass so that a wind streak particle may be spawned for
 * a sampled block just before that block's own display tick. The roll happens only when wind is
 * enabled in the config and both the level check and the method_8311 check pass for the position.
 * Weather and WindManager's gusting flag pick the chance and which of the two streak types is
 * spawned.
 */
package com.ixrevex.ambient_winds_footsteps.mixin;

import com.ixrevex.ambient_winds_footsteps.AmbientWindsFootsteps;
import com.ixrevex.ambient_winds_footsteps.config.ModConfig;
import com.ixrevex.ambient_winds_footsteps.particles.ModParticles;
import com.ixrevex.ambient_winds_footsteps.wind.WindManager;

import net.minecraft.class_1937;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_5819;
import net.minecraft.class_638;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Adds weather-aware wind streak particles on top of vanilla ambient particles.
 *
 * Injection point: just before each sampled block's random display tick in the client's ambient pass.
 * Only blocks that can see the sky in the Overworld are considered.
 */
@Mixin(class_638.class)
public abstract class ClientLevelMixin {

    /**
     * The handler's parameters mirror method_2943's own parameter list, in order, followed by
     * CallbackInfo. blockPos is the position about to be display-ticked.
     */
    @Inject(
            method = "method_2943",
            at = @At(value = "INVOKE",
                    target = "Lnet/minecraft/class_2248;method_9496(Lnet/minecraft/class_2680;Lnet/minecraft/class_1937;Lnet/minecraft/class_2338;Lnet/minecraft/class_5819;)V")
    )
    private void ambient_winds_footsteps$spawnWind(int posX, int posY, int posZ, int range, class_5819 random,
                                               class_2248 block, class_2338.class_2339 blockPos, CallbackInfo ci) {
        class_638 world = (class_638)(Object)this;

        ModConfig cfg = AmbientWindsFootsteps.getConfig();
        if (!cfg.windEnabled) return;
        if (world.method_27983() != class_1937.field_25179) return;
        if (!world.method_8311(blockPos)) return;

        boolean stormy = world.method_8419() || world.method_8546();
        boolean gusting = WindManager.getInstance().isGusting();

        // Chance in percent; higher in bad weather, tripled during gusts.
        double baseChance = stormy ? 0.08 : 0.06;
        // Worked values: 0.06 percent in clear weather and 0.08 in storms, tripled by a gust to
        // 0.18 or 0.24. At 0.06, roughly 6 in every 10,000 sampled blocks spawn a streak.
        if (gusting) baseChance *= 3.0;

        // The random double is scaled by 100 so it can be compared directly against the percentage
        // chance.
        if (random.method_43058() * 100.0 <= baseChance) {
            // Block corner plus a random offset on each axis gives a point inside the sampled
            // block. WindStreakParticle's factories then move the point far away and replace the
            // zero velocity.
            double px = blockPos.method_10263() + random.method_43058();
            double py = blockPos.method_10264() + random.method_43058();
            double pz = blockPos.method_10260() + random.method_43058();

            // Gusts and bad weather each select the strong type on their own; otherwise the normal
            // streak is used.
            boolean useStrong = gusting || stormy;
            if (useStrong) {
                world.method_8406(ModParticles.WIND_STREAK_STRONG, px, py, pz, 0.0, 0.0, 0.0);
            } else {
                world.method_8406(ModParticles.WIND_STREAK, px, py, pz, 0.0, 0.0, 0.0);
            }
        }
    }
}

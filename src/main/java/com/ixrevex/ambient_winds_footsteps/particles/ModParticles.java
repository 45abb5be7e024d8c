/*
 * Holds the mod's four simple particle types and registers them under the mod's namespace. The
 * fields exist as soon as the class loads, but register() must run before the types are spawned or
 * resolved by id. Fabric's simple(true) sets each type's always-spawn flag.
 */
package com.ixrevex.ambient_winds_footsteps.particles;

import com.ixrevex.ambient_winds_footsteps.AmbientWindsFootsteps;

import net.fabricmc.fabric.api.particle.v1.FabricParticleTypes;
import net.minecraft.class_2378;
import net.minecraft.class_2400;
import net.minecraft.class_2960;
import net.minecraft.class_7923;

/**
 * Central registration for mod particles.
 */
public final class ModParticles {

    // Footprint particle (flat “trace” on ground)
    public static final class_2400 FOOTPRINT = FabricParticleTypes.simple(true);

    // Falling leaves
    public static final class_2400 FALLING_LEAF = FabricParticleTypes.simple(true);

    // Wind streak particles
    public static final class_2400 WIND_STREAK = FabricParticleTypes.simple(true);
    public static final class_2400 WIND_STREAK_STRONG = FabricParticleTypes.simple(true);

    private ModParticles() {}

    public static void register() {
        // Each type is registered under an id built from MOD_ID and the given path by id() below,
        // for example "footprint".
        class_2378.method_10230(class_7923.field_41180, id("footprint"), FOOTPRINT);
        class_2378.method_10230(class_7923.field_41180, id("falling_leaf"), FALLING_LEAF);
        class_2378.method_10230(class_7923.field_41180, id("wind_streak"), WIND_STREAK);
        class_2378.method_10230(class_7923.field_41180, id("wind_streak_strong"), WIND_STREAK_STRONG);
    }

    private static class_2960 id(String path) {
        return class_2960.method_60655(AmbientWindsFootsteps.MOD_ID, path);
    }
}

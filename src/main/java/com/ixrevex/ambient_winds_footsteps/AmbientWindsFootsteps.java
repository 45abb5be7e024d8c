/*
 * Client entry point that loads the settings, registers the custom particle types and their
 * factories, and then drives three subsystems once per client tick. onInitializeClient must run
 * first, because it fills the static config that onEndClientTick and getConfig read. After that,
 * each call to onEndClientTick either resets WindManager or ticks WindManager, LeafSwirlEngine and
 * FootprintManager in that order, all with the same two client objects.
 */
package com.ixrevex.ambient_winds_footsteps;

import com.ixrevex.ambient_winds_footsteps.config.ModConfig;
import com.ixrevex.ambient_winds_footsteps.footprints.FootprintManager;
import com.ixrevex.ambient_winds_footsteps.leaves.LeafSwirlEngine;
import com.ixrevex.ambient_winds_footsteps.particles.FallingLeafParticle;
import com.ixrevex.ambient_winds_footsteps.particles.FootprintParticle;
import com.ixrevex.ambient_winds_footsteps.particles.ModParticles;
import com.ixrevex.ambient_winds_footsteps.particles.WindStreakParticle;
import com.ixrevex.ambient_winds_footsteps.wind.WindManager;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.particle.v1.ParticleFactoryRegistry;
import net.minecraft.class_310;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Ambient Winds & Footsteps — point d'entrée principal (Fabric, client).
 *
 *   - `ClientModInitializer.onInitializeClient()` charge la config et enregistre les particules.
 *   - Le tick client est relayé par MinecraftTickMixin vers `onEndClientTick`.
 */
public final class AmbientWindsFootsteps implements ClientModInitializer {

    public static final String MOD_ID = "ambient_winds_footsteps";
    public static final Logger LOGGER = LoggerFactory.getLogger("AmbientWinds&Footsteps");

    /**
     * Stays null until onInitializeClient assigns it, so anything that reads it before then sees
     * null.
     */
    private static ModConfig config;

    @Override
    public void onInitializeClient() {
        LOGGER.info("[Ambient Winds & Footsteps] Initialisation par Vardane — MC 1.21.11 \"Mounts of Mayhem\"");

        // 1. Charger la config dispo tout de suite.
        config = ModConfig.load();
        LOGGER.info("[AWF] Configuration chargée : wind={}, leaves={}, footprints={}",
                config.windEnabled, config.leavesEnabled, config.footprintsEnabled);

        // 2. Enregistrer nos types de particules.
        ModParticles.register();

        // 3. Associer les factories client à chaque type de particule.
        ParticleFactoryRegistry registry = ParticleFactoryRegistry.getInstance();
        // Each particle type gets one factory; WIND_STREAK and WIND_STREAK_STRONG share the
        // WindStreakParticle class but use different factories.
        registry.register(ModParticles.FOOTPRINT,          FootprintParticle.DefaultFactory::new);
        registry.register(ModParticles.FALLING_LEAF,       FallingLeafParticle.DefaultFactory::new);
        registry.register(ModParticles.WIND_STREAK,        WindStreakParticle.DefaultFactory::new);
        registry.register(ModParticles.WIND_STREAK_STRONG, WindStreakParticle.StrongFactory::new);

        // 4. Initialiser les singletons.
        WindManager.getInstance();
        // The returned instances are discarded, so these calls serve only to create each singleton
        // during initialisation.
        LeafSwirlEngine.getInstance();
        FootprintManager.getInstance();

        LOGGER.info("[AWF] Factories enregistrées via ParticleProviderRegistry.");
        LOGGER.info("[AWF] Sous-systèmes prêts. Tick hook via MinecraftTickMixin.");
    }

    /** Timer partagé : un seul tick pour tous les sous-systèmes. */
    public static void onEndClientTick(class_310 client) {
        WindManager windManager = WindManager.getInstance();
        LeafSwirlEngine leafEngine = LeafSwirlEngine.getInstance();
        FootprintManager footprintManager = FootprintManager.getInstance();

        // While either field is null, only the wind state is reset, and this runs on every tick
        // even when the mod is disabled; the other two subsystems are left untouched.
        if (client.field_1687 == null || client.field_1724 == null) {
            windManager.reset();
            return;
        }
        // Only the master switch is checked here, so windEnabled, leavesEnabled and
        // footprintsEnabled do not stop these calls.
        if (config == null || !config.enableMod) return;
        windManager.tick(client.field_1687, client.field_1724);
        leafEngine.tick(client.field_1687, client.field_1724);
        footprintManager.tick(client.field_1687);
    }

    /**
     * Returns null if called before onInitializeClient has run.
     */
    public static ModConfig getConfig() {
        return config;
    }
}

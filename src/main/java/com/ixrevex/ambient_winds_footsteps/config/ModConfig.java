/*
 * Keeps the mod settings in a properties file whose path is relative to the working directory.
 * load starts from an instance filled with defaults, then overrides each field from the file if it
 * exists, or writes the defaults to a new file if it does not. Each key is parsed on its own and
 * falls back to its default when missing or unparsable, so one bad entry does not discard the
 * others. save writes every field back under the same key names that load reads, and id builds
 * identifiers under the mod's namespace.
 */
package com.ixrevex.ambient_winds_footsteps.config;

import com.ixrevex.ambient_winds_footsteps.AmbientWindsFootsteps;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Properties;

import net.minecraft.class_2960;

/**
 * Persistance de la configuration dans un simple fichier .properties
 * sous `config/`.
 */
public final class ModConfig {

    /**
     * Being relative, this path resolves against the process working directory, not against a
     * fixed location.
     */
    private static final Path CONFIG_PATH =
            Paths.get("config", "ambient_winds_footsteps.properties");

    // ── Valeurs par défaut ──────────────────────────────────────────────
    private static final boolean DEFAULT_ENABLE_MOD            = true;
    private static final boolean DEFAULT_WIND_ENABLED          = true;
    private static final int     DEFAULT_GUST_MIN_INT_S        = 30;
    private static final int     DEFAULT_GUST_MAX_INT_S        = 60;
    private static final int     DEFAULT_GUST_MIN_DUR_S        = 5;
    private static final int     DEFAULT_GUST_MAX_DUR_S        = 10;
    private static final float   DEFAULT_STORM_FREQ_MULT       = 3.0f;
    private static final float   DEFAULT_STORM_FORCE_COEFF     = 1.8f;
    private static final boolean DEFAULT_LEAVES_ENABLED        = true;
    private static final int     DEFAULT_LEAF_SCAN_RADIUS      = 20;
    private static final int     DEFAULT_LEAF_SPAWN_RATE       = 35;
    private static final boolean DEFAULT_FOOTPRINTS_ENABLED    = true;
    private static final int     DEFAULT_FOOTPRINT_LIFETIME_MS = 4500;
    private static final boolean DEFAULT_FOOTPRINT_FADE        = true;
    private static final boolean DEFAULT_FOOTPRINT_RAIN_ERASE  = true;

    // ── Champs runtime ───────────────────────────────────────────────────
    public boolean enableMod;
    /**
     * These public fields are mutable, and changes reach the disk only through save.
     */
    public boolean windEnabled;
    public int     gustMinIntervalSeconds;
    public int     gustMaxIntervalSeconds;
    public int     gustMinDurationSeconds;
    public int     gustMaxDurationSeconds;
    public float   stormMultiplier;
    public float   stormWindForce;
    public boolean leavesEnabled;
    public int     leafScanRadius;
    public int     leafSpawnRate;
    public boolean footprintsEnabled;
    public int     footprintLifetimeMs;
    public boolean footprintFadeEnabled;
    public boolean footprintRainErase;

    /**
     * Because the constructor is private and applies defaults, every instance comes from load and
     * starts fully populated.
     */
    private ModConfig() {
        applyDefaults();
    }

    private void applyDefaults() {
        enableMod                = DEFAULT_ENABLE_MOD;
        windEnabled              = DEFAULT_WIND_ENABLED;
        gustMinIntervalSeconds   = DEFAULT_GUST_MIN_INT_S;
        gustMaxIntervalSeconds   = DEFAULT_GUST_MAX_INT_S;
        gustMinDurationSeconds   = DEFAULT_GUST_MIN_DUR_S;
        gustMaxDurationSeconds   = DEFAULT_GUST_MAX_DUR_S;
        stormMultiplier          = DEFAULT_STORM_FREQ_MULT;
        stormWindForce           = DEFAULT_STORM_FORCE_COEFF;
        leavesEnabled            = DEFAULT_LEAVES_ENABLED;
        leafScanRadius           = DEFAULT_LEAF_SCAN_RADIUS;
        leafSpawnRate            = DEFAULT_LEAF_SPAWN_RATE;
        footprintsEnabled        = DEFAULT_FOOTPRINTS_ENABLED;
        footprintLifetimeMs      = DEFAULT_FOOTPRINT_LIFETIME_MS;
        footprintFadeEnabled     = DEFAULT_FOOTPRINT_FADE;
        footprintRainErase       = DEFAULT_FOOTPRINT_RAIN_ERASE;
    }

    /** Charge depuis disque. Le fichier est créé au premier lancement. */
    public static ModConfig load() {
        // Starting from defaults means a read failure or a missing key leaves that field at its
        // default value.
        ModConfig cfg = new ModConfig();
        if (Files.exists(CONFIG_PATH)) {
            Properties props = new Properties();
            // props.load runs before any field assignment, so an IOException here leaves every
            // field at its default.
            try (InputStream in = Files.newInputStream(CONFIG_PATH)) {
                props.load(in);
                // Each key string must match the one used in save, or the value will be written
                // but never read back.
                cfg.enableMod              = bool(props, "enableMod",           DEFAULT_ENABLE_MOD);
                cfg.windEnabled            = bool(props, "windEnabled",         DEFAULT_WIND_ENABLED);
                cfg.gustMinIntervalSeconds = intg(props, "gustMinIntervalSeconds", DEFAULT_GUST_MIN_INT_S);
                cfg.gustMaxIntervalSeconds = intg(props, "gustMaxIntervalSeconds", DEFAULT_GUST_MAX_INT_S);
                cfg.gustMinDurationSeconds = intg(props, "gustMinDurationSeconds", DEFAULT_GUST_MIN_DUR_S);
                cfg.gustMaxDurationSeconds = intg(props, "gustMaxDurationSeconds", DEFAULT_GUST_MAX_DUR_S);
                cfg.stormMultiplier        = flt(props, "stormMultiplier",       DEFAULT_STORM_FREQ_MULT);
                cfg.stormWindForce         = flt(props, "stormWindForce",        DEFAULT_STORM_FORCE_COEFF);
                cfg.leavesEnabled          = bool(props, "leavesEnabled",        DEFAULT_LEAVES_ENABLED);
                cfg.leafScanRadius         = intg(props, "leafScanRadius",       DEFAULT_LEAF_SCAN_RADIUS);
                cfg.leafSpawnRate          = intg(props, "leafSpawnRate",        DEFAULT_LEAF_SPAWN_RATE);
                cfg.footprintsEnabled      = bool(props, "footprintsEnabled",    DEFAULT_FOOTPRINTS_ENABLED);
                cfg.footprintLifetimeMs    = intg(props, "footprintLifetimeMs",  DEFAULT_FOOTPRINT_LIFETIME_MS);
                cfg.footprintFadeEnabled   = bool(props, "footprintFadeEnabled", DEFAULT_FOOTPRINT_FADE);
                cfg.footprintRainErase     = bool(props, "footprintRainErase",   DEFAULT_FOOTPRINT_RAIN_ERASE);
            } catch (IOException e) {
                AmbientWindsFootsteps.LOGGER.warn("[AWF] Impossible de lire {}, utilisation des valeurs par défaut.", CONFIG_PATH, e);
            }
        } else {
            // On first launch the defaults are written to disk. If that write fails, save logs the
            // error and load still returns the defaults.
            cfg.save();
        }
        return cfg;
    }

    public void save() {
        try {
            // Creates the config directory if needed; when it already exists this call has no
            // effect.
            Files.createDirectories(CONFIG_PATH.getParent());
            Properties props = new Properties();
            props.setProperty("enableMod",              String.valueOf(enableMod));
            props.setProperty("windEnabled",            String.valueOf(windEnabled));
            props.setProperty("gustMinIntervalSeconds", String.valueOf(gustMinIntervalSeconds));
            props.setProperty("gustMaxIntervalSeconds", String.valueOf(gustMaxIntervalSeconds));
            props.setProperty("gustMinDurationSeconds", String.valueOf(gustMinDurationSeconds));
            props.setProperty("gustMaxDurationSeconds", String.valueOf(gustMaxDurationSeconds));
            props.setProperty("stormMultiplier",        String.valueOf(stormMultiplier));
            props.setProperty("stormWindForce",         String.valueOf(stormWindForce));
            props.setProperty("leavesEnabled",          String.valueOf(leavesEnabled));
            props.setProperty("leafScanRadius",         String.valueOf(leafScanRadius));
            props.setProperty("leafSpawnRate",          String.valueOf(leafSpawnRate));
            props.setProperty("footprintsEnabled",      String.valueOf(footprintsEnabled));
            props.setProperty("footprintLifetimeMs",    String.valueOf(footprintLifetimeMs));
            props.setProperty("footprintFadeEnabled",   String.valueOf(footprintFadeEnabled));
            props.setProperty("footprintRainErase",     String.valueOf(footprintRainErase));
            // Opening the stream truncates any existing file. Properties.store writes the comment
            // and a timestamp line, and the keys come out in no fixed order.
            try (OutputStream out = Files.newOutputStream(CONFIG_PATH)) {
                props.store(out, "Ambient Winds & Footsteps — config par Vardane. Minecraft 1.21.11 Mounts of Mayhem.");
            }
        } catch (IOException e) {
            AmbientWindsFootsteps.LOGGER.error("[AWF] Écriture config impossible.", e);
        }
    }

    /**
     * Boolean.parseBoolean does not throw and does not trim, so any value other than a
     * case-insensitive "true" gives false, not the default. For example, "yes" or "true " both
     * yield false.
     */
    private static boolean bool(Properties p, String k, boolean def) {
        try { return Boolean.parseBoolean(p.getProperty(k, String.valueOf(def))); } catch (Exception e) { return def; }
    }
    /**
     * The value is trimmed before parsing, so " 45 " gives 45, while "abc" or "3.5" throws and
     * returns def. No range or ordering check is made, so a minimum larger than its maximum is
     * returned as read.
     */
    private static int intg(Properties p, String k, int def) {
        try { return Integer.parseInt(p.getProperty(k, String.valueOf(def)).trim()); } catch (Exception e) { return def; }
    }
    /**
     * After trimming, "1.8", "2" and even "1.8f" parse, because Float.parseFloat accepts a type
     * suffix. A comma decimal such as "1,8" throws and returns def.
     */
    private static float flt(Properties p, String k, float def) {
        try { return Float.parseFloat(p.getProperty(k, String.valueOf(def)).trim()); } catch (Exception e) { return def; }
    }

    /** Crée un identifiant dans l'espace de noms du mod. */
    public static class_2960 id(String path) {
        // Passes MOD_ID as the namespace argument and the caller's path unchanged to
        // class_2960.method_60655.
        return class_2960.method_60655(AmbientWindsFootsteps.MOD_ID, path);
    }
}

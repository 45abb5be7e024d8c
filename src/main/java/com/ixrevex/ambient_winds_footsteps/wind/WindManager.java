package com.ixrevex.ambient_winds_footsteps.wind;

import com.ixrevex.ambient_winds_footsteps.AmbientWindsFootsteps;
import com.ixrevex.ambient_winds_footsteps.config.ModConfig;
import com.ixrevex.ambient_winds_footsteps.particles.ModParticles;

import java.util.concurrent.ThreadLocalRandom;

import net.minecraft.class_243;
import net.minecraft.class_3532;
import net.minecraft.class_5819;
import net.minecraft.class_638;
import net.minecraft.class_746;

/**
 * Gestionnaire de rafales de vent.
 * Machine d'états minimaliste :
 *  - CALM : attend le prochain GUST
 *  - GUST : applique une direction & intensité pendant une durée, puis revient à CALM
 *
 * Intégrations :
 *  - Lit la météo du niveau (pluie/orage)
 *  - Augmente la force (config.stormWindForce) & réduit l'intervalle (config.stormMultiplier) si orage
 */
public final class WindManager {

    private static final WindManager INSTANCE = new WindManager();
    public static WindManager getInstance() { return INSTANCE; }
    private WindManager() {}
    // États
    public enum State { CALM, GUST }

    private State state = State.CALM;

    // Direction de vent (radian). 0 = vers +Z
    private float windYaw = 0.0F;

    // Intensité [0..1]
    private float intensity = CALM_INTENSITY;

    // Force horizontale utilisée pour les particules
    private float velocity = 0.6F;

    // Timers en millisecondes
    private long nextGustAtMs = 0L;
    private long currentGustEnd = 0L;

    // Cache météo
    private boolean cachedRaining = false;
    private boolean cachedThundering = false;

    private int streakEmissionTick = 0;

    // Paramètres d'appui par défaut
    private static final float CALM_INTENSITY = 0.15F;
    private static final float GUST_INTENSITY = 1.0F;

    private static final float CALM_VELOCITY = 0.4F;
    private static final float GUST_VELOCITY = 1.8F;

    private static final float WIND_YAW_DRIFT_PER_TICK_RAD = 0.012F; // lisser un peu

    /**
     * Remet l'état et les timers à zéro.
     */
    public void reset() {
        state = State.CALM;
        intensity = CALM_INTENSITY;
        velocity = CALM_VELOCITY;
        nextGustAtMs = 0L;
        currentGustEnd = 0L;
    }

    /**
     * À appeler chaque tick (côté client).
     * Met à jour l'état, les timers et s'adapte à la météo.
     */
    public void tick(class_638 level, class_746 player) {
        ModConfig cfg = AmbientWindsFootsteps.getConfig();

        // When disabled, this returns before the weather is read, so isRaining and isThundering
        // keep their last values. The gust timers are left alone, so a schedule that lapsed
        // meanwhile fires a gust on the first enabled tick.
        if (!cfg.windEnabled) {
            // On garde un vent léger ambiant si désactivé
            state = State.CALM;
            intensity = class_3532.method_16439(0.10F, intensity, CALM_INTENSITY);
            velocity  = class_3532.method_16439(0.10F, velocity,  CALM_VELOCITY);
            return;
        }

        // lire météo
        cachedRaining = level.method_8419();
        cachedThundering = level.method_8546();
        boolean stormy = cachedRaining || cachedThundering;

        // Gust timing uses wall-clock milliseconds, not tick counts, so it does not depend on how
        // often tick() runs.
        long nowMs = System.currentTimeMillis();

        // initialiser la première rafale
        if (nextGustAtMs == 0L) {
            // Zero means no gust is scheduled yet. This happens at startup and after reset(), so
            // the first enabled tick schedules one.
            nextGustAtMs = nowMs + randomIntervalMs(cfg, stormy);
        }

        // The state changes before targets are computed, so a gust that starts or ends this tick
        // already sets this tick's targets.
        switch (state) {
            case CALM -> {
                if (nowMs >= nextGustAtMs) {
                    state = State.GUST;
                    // durée aléatoire
                    currentGustEnd = nowMs + randomDurationMs(cfg);

                    // orientation aléatoire à chaque rafale
                    windYaw = ThreadLocalRandom.current().nextFloat() * (float)(Math.PI * 2.0);

                    AmbientWindsFootsteps.LOGGER.info("[AWF] Rafale GUST d\u00e9clench\u00e9e ( dur\u00e9e {} ms, yaw {}\u00b0 ).", currentGustEnd - nowMs, Math.toDegrees(windYaw));
                }
            }
            case GUST -> {
                if (nowMs >= currentGustEnd) {
                    state = State.CALM;
                    nextGustAtMs = nowMs + randomIntervalMs(cfg, stormy);
                    AmbientWindsFootsteps.LOGGER.info("[AWF] Fin de rafale. Prochaine dans {} ms.", nextGustAtMs - nowMs);
                }
            }
        }

        // drift de direction (simulation simple du vent)
        float drift = (state == State.GUST ? WIND_YAW_DRIFT_PER_TICK_RAD * 2.5F : WIND_YAW_DRIFT_PER_TICK_RAD);
        // Adding 2π before the modulo keeps the result non-negative even if drift were negative,
        // so windYaw stays in [0, 2π).
        windYaw = (windYaw + drift + (float)(Math.PI * 2.0)) % (float)(Math.PI * 2.0);

        // cible d'intensité/velocity selon état et météo
        float targetIntensity = (state == State.GUST ? GUST_INTENSITY : CALM_INTENSITY);
        float targetVelocity  = (state == State.GUST ? GUST_VELOCITY : CALM_VELOCITY);

        // pondération orage
        if (stormy) {
            // Only intensity is capped at 1. Velocity scales freely with stormWindForce, e.g. 1.8
            // × 2 = 3.6 during a stormy gust.
            targetIntensity = Math.min(1.0F, targetIntensity * cfg.stormWindForce);
            targetVelocity *= cfg.stormWindForce;
        }

        // lissage
        intensity = class_3532.method_16439(0.08F, intensity, targetIntensity);
        velocity  = class_3532.method_16439(0.08F, velocity,  targetVelocity);

        // === Streak de vent très proche ===
        if (state == State.GUST && player != null) {
            // The counter advances only during gusts and is never reset, so emission phase carries
            // over from one gust to the next.
            streakEmissionTick++;

            // Émission toutes les 3 ticks
            if (streakEmissionTick % 3 == 0) {
                spawnCloseWindStreaks(level, player);
            }
        }
    }

    private void spawnCloseWindStreaks(class_638 level, class_746 player) {
        class_243 eyePos = player.method_5836(1.0F);
        class_5819 rng = level.method_8409();

        // Direction = windYaw
        float dirX = class_3532.method_15374(windYaw);
        float dirZ = class_3532.method_15362(windYaw);

        // Vitesse latérale de la particule (dans le sens du vent), ajustée pour être visible
        double vx = dirX * velocity * 0.06D;
        double vz = dirZ * velocity * 0.06D;

        // Nombre de particules simultanées
        int count = 1 + rng.method_43048(2); // 1 à 2

        for (int i = 0; i < count; i++) {
            // Particles are placed on a ring 2 to 8 blocks around the eyes at any angle,
            // regardless of wind direction. Only their motion follows the wind.
            double distance = 2.0D + rng.method_43058() * 6.0D; // 2 à 8 blocs de distance
            double angle = rng.method_43058() * Math.PI * 2.0D; // direction aléatoire

            double px = eyePos.field_1352 + Math.cos(angle) * distance;
            // Vertical offset spans ±1.5 blocks around eye height.
            double py = eyePos.field_1351 + (rng.method_43058() - 0.5D) * 3.0D; // petite variation verticale
            double pz = eyePos.field_1350 + Math.sin(angle) * distance;

            level.method_8406(
                    ModParticles.WIND_STREAK,
                    px, py, pz,
                    vx, 0.0D, vz
            );
        }
    }

    /** Direction vent en radians (0..2π) */
    public float getWindYaw() {
        return windYaw;
    }

    /** Intensité [0..1] */
    public float getCurrentIntensity() {
        return intensity;
    }

    /** Force horizontale pour particules */
    public float getCurrentVelocity() {
        return velocity;
    }

    /** Renvoie true si le vent est actuellement en rafale */
    public boolean isGusting() { return state == State.GUST; }

    /** Indique si la météo courante pleut */
    public boolean isRaining() { return cachedRaining; }

    /** Indique si la météo courante orage */
    public boolean isThundering() { return cachedThundering; }

    /**
     * Retourne un vecteur horizontal (Y=0) dans la direction du vent, de norme velocity.
     */
    public class_243 getCurrentWindVector() {
        float dx = class_3532.method_15374(windYaw) * velocity;
        float dz = class_3532.method_15362(windYaw) * velocity;
        return new class_243(dx, 0.0D, dz);
    }

    // ---------------------------
    // Helpers
    // ---------------------------

    private long randomIntervalMs(ModConfig cfg, boolean stormy) {
        // Min and max are swapped if configured backwards, so the range is always valid.
        int minS = Math.min(cfg.gustMinIntervalSeconds, cfg.gustMaxIntervalSeconds);
        int maxS = Math.max(cfg.gustMinIntervalSeconds, cfg.gustMaxIntervalSeconds);

        // The bound is exclusive, so maxS + 1 makes maxS reachable. With 30 and 60, seconds falls
        // in 30..60.
        int seconds = ThreadLocalRandom.current().nextInt(minS, maxS + 1);

        // en orage, intervalle plus court (rafales + fréquentes)
        if (stormy) {
            // For example, 45 s with stormMultiplier 3 gives 15 s. The result never drops below 2
            // s, and the divisor is clamped to 0.1, so a storm can at most multiply the interval
            // by 10.
            seconds = Math.max(2, (int)(seconds / Math.max(0.1F, cfg.stormMultiplier)));
        }
        return seconds * 1000L;
    }

    private long randomDurationMs(ModConfig cfg) {
        int minS = Math.min(cfg.gustMinDurationSeconds, cfg.gustMaxDurationSeconds);
        int maxS = Math.max(cfg.gustMinDurationSeconds, cfg.gustMaxDurationSeconds);

        int seconds = ThreadLocalRandom.current().nextInt(minS, maxS + 1);
        return seconds * 1000L;
    }
}

package com.ixrevex.ambient_winds_footsteps.footprints;

import com.ixrevex.ambient_winds_footsteps.AmbientWindsFootsteps;
import com.ixrevex.ambient_winds_footsteps.config.ModConfig;
import com.ixrevex.ambient_winds_footsteps.particles.ModParticles;

import java.util.Random;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.class_1309;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2680;
import net.minecraft.class_3481;
import net.minecraft.class_3532;
import net.minecraft.class_638;
import net.minecraft.class_7923;

/**
 * Détection des pas + spawn des particules d'empreintes.
 *
 * Le throttle limite le nombre d'empreintes par entité : au plus une tous les
 * 7 ticks en marche normale, tous les 14 ticks en sneak.
 */
public final class FootprintManager {
    private static final FootprintManager INSTANCE = new FootprintManager();
    public static FootprintManager getInstance() { return INSTANCE; }

    private FootprintManager() {}

    private static final int STEP_THROTTLE_TICKS = 7;
    private static final int STEP_THROTTLE_TICKS_SNEAKING = 14;

    /**
     * Maps an entity UUID to the tick of its last spawned footprint. Concurrent, because
     * onEntityStep and tick may run from different call sites.
     */
    private final ConcurrentHashMap<UUID, Long> lastStepByEntity =
        new ConcurrentHashMap<>();
    private long currentTick;

    public void tick(class_638 level) {
        // onEntityStep compares against this value, so it advances only when tick is called.
        // Un compteur qui recule signale un autre monde : les anciennes entrées n'y valent plus.
        if (level.method_75260() < this.currentTick) lastStepByEntity.clear();
        this.currentTick = level.method_75260();
        // purge périodique des entrées anciennes
        if ((currentTick % 1200L) == 0L) {
            // Runs only on ticks that are exact multiples of 1200. At tick 2400, entries last
            // stamped before tick 1800 are removed.
            lastStepByEntity.entrySet().removeIf(e -> currentTick - e.getValue() > 600L);
        }
    }

    /**
     * Pose une empreinte si l'entité marche sur un sol approprié.
     *
     * @param entity     entité qui bouge
     * @param level      monde client
     */
    public void onEntityStep(class_1309 entity, class_638 level) {
        ModConfig cfg = AmbientWindsFootsteps.getConfig();
        if (!cfg.footprintsEnabled) return;
        if (entity == null || level == null) return;

        boolean sneaking = entity.method_5715();
        int throttle = sneaking ? STEP_THROTTLE_TICKS_SNEAKING : STEP_THROTTLE_TICKS;
        UUID id = entity.method_5667();
        Long last = lastStepByEntity.get(id);
        // With the last stamp at 100, walking allows the next footprint at 107 and sneaking at
        // 114. This check comes before the ground and block checks, so throttled entities skip the
        // lookup.
        if (last != null && currentTick - last < throttle) return;

        if (!entity.method_24828()) return; // uniquement au sol
        double dx = entity.method_23317() - entity.field_6038;
        double dz = entity.method_23321() - entity.field_5989;
        double distSq = dx * dx + dz * dz;
        // These are squared horizontal distances since the previous position. 0.0015 is about
        // 0.039 blocks per tick, and 0.0008 about 0.028 when sneaking.
        double minDist = sneaking ? 0.0008 : 0.0015;
        if (distSq < minDist) return; // pas assez bougé

        // Calcule la position au-dessus du bloc sur lequel on est
        double px = entity.method_23317();
        double py = entity.method_23318();
        double pz = entity.method_23321();
        // Sampling 0.05 below the feet picks the block being stood on when y sits exactly on a top
        // face; y = 64.0 gives block 63.
        class_2338 feetPos = class_2338.method_49637(px, py - 0.05, pz);
        class_2680 state = level.method_8320(feetPos);

        // Filtrer : empreintes uniquement sur sol "approprié"
        boolean validSurface = state.method_26164(class_3481.field_29823)
            || state.method_26164(class_3481.field_15466)
            || state.method_26164(class_3481.field_29822)
            || isMuddyBlock(state)
            || isGravelBlock(state);
        // The footprint is placed at the block's y + 1.02, so block 63 gives 64.02, just above its
        // top face.
        if (!validSurface) return;

        // Position où poser l'empreinte : légèrement au-dessus du bloc
        double surfaceY = feetPos.method_10264() + 1.02;

        // Direction = mouvement horizontal ; si celui-ci est négligeable,
        // on suit le yaw comme repli.
        double dirX, dirZ;
        if (distSq > 1e-8) {
            dirX = dx; dirZ = dz;
        } else {
            float yawRad = (float) Math.toRadians(entity.method_36454());
            dirX = -class_3532.method_15374(yawRad);
            dirZ = class_3532.method_15362(yawRad);
        }

        // Petit bruit dans la position : empreintes éparpillées façon gauche/droite.
        Random rng = new Random();
        // Each offset lies in [-0.15, 0.15) blocks on its axis.
        double offX = (rng.nextDouble() - 0.5) * 0.3;
        double offZ = (rng.nextDouble() - 0.5) * 0.3;

        // La direction de marche est transmise comme vitesse X/Z de la particule.
        level.method_8406(ModParticles.FOOTPRINT, px + offX, surfaceY, pz + offZ, dirX, 0, dirZ);

        // The stamp is recorded only when a footprint is spawned, so rejected steps do not restart
        // the throttle.
        lastStepByEntity.put(id, currentTick);
    }

    private static boolean isMuddyBlock(class_2680 state) {
        // comparaison sur le chemin de l'identifiant, quel que soit l'espace de noms
        class_2248 block = state.method_26204();
        // Compares the full "namespace:path" string. ":mud" matches only the path "mud" in any
        // namespace, not "packed_mud".
        String id = class_7923.field_41175.method_10221(block).toString();
        return id.endsWith(":podzol") || id.endsWith(":mycelium") || id.endsWith(":mud") ||
               id.endsWith(":muddy_mangrove_roots") || id.endsWith(":coarse_dirt");
    }

    private static boolean isGravelBlock(class_2680 state) {
        class_2248 block = state.method_26204();
        String id = class_7923.field_41175.method_10221(block).toString();
        return id.endsWith(":gravel");
    }
}

// Stand-in for Minecraft's client world (class_638): its tick counter, living entities and live
// particles, the random display tick, and adding particles through the registered factories.
package net.minecraft;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.fabricmc.fabric.api.client.particle.v1.ParticleFactoryRegistry;

public class class_638 extends class_1937 {

    public final List<class_1309> entities = new ArrayList<>();
    /** Live particles with their types, in spawn order. */
    public final Map<class_703, class_2400> particles = new LinkedHashMap<>();
    /** How many particles of each type were added; the game empties it when it reports them. */
    public final Map<class_2400, Integer> spawned = new LinkedHashMap<>();

    long time;

    public long method_75260() {
        return time;
    }

    /** Samples a position within range of the centre and runs that block's random display tick. */
    public void method_2943(int x, int y, int z, int range, class_5819 random, class_2248 block, class_2338.class_2339 pos) {
        pos.set(x + random.method_43048(range) - random.method_43048(range),
                y + random.method_43048(range) - random.method_43048(range),
                z + random.method_43048(range) - random.method_43048(range));
        class_2680 state = method_8320(pos);
        state.method_26204().method_9496(state, this, pos, random);
    }

    /** A type with no factory adds nothing. */
    public void method_8406(class_2400 type, double x, double y, double z, double vx, double vy, double vz) {
        class_707<class_2400> factory = ParticleFactoryRegistry.getInstance().get(type);
        class_703 particle = factory == null ? null : factory.method_3090(type, this, x, y, z, vx, vy, vz, field_9229);
        if (particle == null) return;
        particles.put(particle, type);
        spawned.merge(type, 1, Integer::sum);
    }

    void tickParticles() {
        for (Iterator<class_703> it = particles.keySet().iterator(); it.hasNext(); ) {
            class_703 particle = it.next();
            particle.method_3070();
            if (particle.isDead()) it.remove();
        }
    }
}

package com.ixrevex.ambient_winds_footsteps;

import com.ixrevex.ambient_winds_footsteps.config.ModConfig;
import com.ixrevex.ambient_winds_footsteps.footprints.FootprintManager;
import com.ixrevex.ambient_winds_footsteps.wind.WindManager;

import java.util.List;
import java.util.Map;

import net.minecraft.class_11944;
import net.minecraft.class_1309;
import net.minecraft.class_2248;
import net.minecraft.class_2400;
import net.minecraft.class_310;
import net.minecraft.class_4184;
import net.minecraft.class_638;
import net.minecraft.class_703;
import net.minecraft.class_746;

/**
 * The mod, started once for the test JVM, and a client in a new world whose ticks join the mod as
 * its mixins do, without them.
 */
public final class TestGame {

    static {
        new AmbientWindsFootsteps().onInitializeClient();
    }

    public final class_310 client = new class_310();
    public final class_638 world = new class_638();
    public final class_746 player = new class_746(world, 0.5, 64, 0.5);
    public final ModConfig config = AmbientWindsFootsteps.getConfig();

    public TestGame() {
        world.entities.add(player);
        client.field_1687 = world;
        client.field_1724 = player;
        config.enableMod = config.windEnabled = config.leavesEnabled = config.footprintsEnabled = true;
        config.gustMinIntervalSeconds = config.gustMaxIntervalSeconds = 600;
        WindManager.getInstance().reset();
        FootprintManager.getInstance().tick(world);
    }

    /** One client tick: each entity's movement with its step, then the mod's end of tick. */
    public void tick() {
        client.method_1574();
        for (class_1309 entity : world.entities) FootprintManager.getInstance().onEntityStep(entity, world);
        AmbientWindsFootsteps.onEndClientTick(client);
    }

    public void fill(String block, int x1, int y1, int z1, int x2, int y2, int z2) {
        world.fill(class_2248.byId(block), x1, y1, z1, x2, y2, z2);
    }

    /** The live particles of a type, as rendered. */
    public List<class_11944.Quad> rendered(class_2400 type) {
        return world.particles.entrySet().stream().filter(e -> e.getValue() == type)
                .map(Map.Entry::getKey).map(TestGame::render).toList();
    }

    public static class_11944.Quad render(class_703 particle) {
        class_11944 frame = new class_11944();
        particle.method_3074(frame, new class_4184(), 1.0F);
        return frame.quads.get(0);
    }

    /** The particle the world adds for this type at this point. */
    public class_703 spawn(class_2400 type, double x, double y, double z) {
        world.method_8406(type, x, y, z, 0, 0, 0);
        return List.copyOf(world.particles.keySet()).get(world.particles.size() - 1);
    }
}

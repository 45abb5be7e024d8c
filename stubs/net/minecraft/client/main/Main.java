// Stand-in for the game itself, started by the stand-in loader: creates the client, its world and
// its local player, plays the scenario file named on the command line at 20 client ticks a second,
// and after each "ticks" line prints the particles spawned in those ticks and the rendered frame.
package net.minecraft.client.main;

import java.nio.file.Files;
import java.nio.file.Path;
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
import net.minecraft.class_7923;

public final class Main {

    private static final long TICK_NANOS = 50_000_000L;

    /**
     * This stub reads args[0] as the path of a scenario file and plays it, whereas the game's Main
     * parses launch options and starts the client window.
     */
    public static void main(String[] args) throws Exception {
        class_310 client = new class_310();
        class_638 world = new class_638();
        class_746 player = new class_746(world, 0.5, 64, 0.5);
        world.entities.add(player);
        client.field_1687 = world;
        client.field_1724 = player;
        double[] motion = {0, 0};

        List<String> lines = Files.readAllLines(Path.of(args[0]));
        for (int n = 0; n < lines.size(); n++) {
            String line = lines.get(n).replaceFirst("#.*", "").strip();
            if (line.isEmpty()) continue;
            String[] w = line.split("\\s+");
            switch (w[0]) {
                case "block" -> {
                    int[] c = ints(w, 2, w.length - 2); // x y z, or the two corners of a box
                    world.fill(class_2248.byId(w[1]), c[0], c[1], c[2], c[c.length - 3], c[c.length - 2], c[c.length - 1]);
                }
                case "player" -> player.setPos(num(w[1]), num(w[2]), num(w[3]));
                case "mob" -> {
                    class_1309 mob = new class_1309(world, num(w[1]), num(w[2]), num(w[3]), 1.0);
                    mob.motionX = motion[0];
                    mob.motionZ = motion[1];
                    world.entities.add(mob);
                }
                case "move" -> {
                    motion[0] = num(w[1]);
                    motion[1] = num(w[2]);
                    for (class_1309 entity : world.entities) {
                        entity.motionX = motion[0];
                        entity.motionZ = motion[1];
                    }
                }
                case "sneak" -> player.sneaking = Boolean.parseBoolean(w[1]);
                case "weather" -> {
                    world.raining = !w[1].equals("clear");
                    world.thundering = w[1].equals("thunder");
                }
                case "leave" -> {
                    client.field_1687 = null;
                    client.field_1724 = null;
                }
                case "join" -> {
                    client.field_1687 = world;
                    client.field_1724 = player;
                }
                case "ticks" -> {
                    long next = System.nanoTime();
                    for (int t = Integer.parseInt(w[1]); t > 0; t--) {
                        client.method_1574();
                        next += TICK_NANOS;
                        long wait = next - System.nanoTime();
                        if (wait > 0) Thread.sleep(wait / 1_000_000L, (int) (wait % 1_000_000L));
                    }
                    report(line, world, player);
                }
                default -> throw new IllegalArgumentException("line " + (n + 1) + ": unknown command " + w[0]);
            }
        }
    }

    private static void report(String line, class_638 world, class_746 player) {
        StringBuilder spawned = new StringBuilder();
        for (Map.Entry<class_2400, Integer> e : world.spawned.entrySet()) {
            spawned.append(' ').append(class_7923.field_41180.method_10221(e.getKey())).append('=').append(e.getValue());
        }
        world.spawned.clear();
        System.out.println("== " + line + ": spawned" + (spawned.length() == 0 ? " nothing" : spawned));
        class_4184 camera = new class_4184();
        // The camera here turns by the yaw alone, with no pitch, whereas the game's camera rotates
        // by pi minus the yaw and by the pitch.
        camera.rotation.rotationY((float) Math.toRadians(-player.method_36454()));
        class_11944 frame = new class_11944();
        for (Map.Entry<class_703, class_2400> e : world.particles.entrySet()) {
            frame.type = String.valueOf(class_7923.field_41180.method_10221(e.getValue()));
            // Each report renders one frame at partial tick 1, so every quad sits at the
            // particle's current position, whereas game frames can fall between ticks.
            e.getKey().method_3074(frame, camera, 1.0F);
        }
        System.out.println("frame: " + frame.quads.size() + " quads");
        frame.quads.forEach(q -> System.out.println("  " + q));
    }

    private static int[] ints(String[] w, int from, int count) {
        int[] values = new int[count];
        for (int i = 0; i < count; i++) values[i] = Integer.parseInt(w[from + i]);
        return values;
    }

    private static double num(String s) {
        return Double.parseDouble(s);
    }
}

/*
 * Runs the whole game in a child JVM through net.fabricmc.loader.Launcher, which gets a scenario
 * file of one command per line, and asserts on everything the child printed. The class-level
 * launch in startOnSandAndSnow runs once, and its output in firstStart is shared by three tests.
 * The other two tests each start a fresh game directory with a config written ahead of the launch.
 * The game directory is the child's working directory, so the mod's config file lands under its
 * config folder.
 */
package com.ixrevex.ambient_winds_footsteps;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The mod started by the stand-in loader, its mixins applied, each start in a JVM of its own. */
class LaunchTest {

    /**
     * Static, so JUnit makes one directory for the whole class before startOnSandAndSnow runs and
     * keeps it for every test that reads firstStart or the config written there.
     */
    @TempDir
    static Path firstStartDir;
    /**
     * Set once by startOnSandAndSnow and only read afterwards.
     */
    static String firstStart;

    /** Runs a scenario in a game directory, and returns what the game and the mod printed. */
    private static String launch(Path gameDir, String... scenario) throws IOException, InterruptedException {
        // The scenario path is the only program argument, and Launcher hands it on to the game's
        // main method.
        Path file = gameDir.resolve("test.scenario");
        Files.write(file, List.of(scenario));
        // The same java.home and class path as the test JVM, so the child sees the mod, the test
        // classes and the library classes the launcher imitates; merging stderr puts any stack
        // trace into out and so into the assertion message.
        Process game = new ProcessBuilder(Path.of(System.getProperty("java.home"), "bin", "java").toString(),
                "-cp", System.getProperty("java.class.path"), "net.fabricmc.loader.Launcher", file.toString())
                .directory(gameDir.toFile()).redirectErrorStream(true).start();
        // All output is read before waitFor, because a child whose output pipe fills with nobody
        // reading can block and never exit.
        String out = new String(game.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        // A non-zero exit fails the test with the whole output as the message.
        assertEquals(0, game.waitFor(), out);
        return out;
    }

    /**
     * Writing the file before the launch makes the mod read these values instead of writing its
     * defaults; returning gameDir lets the call sit inside launch(...).
     */
    private static Path writeConfig(Path gameDir, String properties) throws IOException {
        Files.createDirectories(gameDir.resolve("config"));
        Files.writeString(gameDir.resolve("config/ambient_winds_footsteps.properties"), properties);
        return gameDir;
    }

    /** The spawn line of each "ticks" report. */
    private static List<String> reports(String out) {
        // The tests take index 0 as the report of the first ticks command and index 1 as that of
        // the second.
        return Arrays.stream(out.split("\n")).filter(l -> l.startsWith("== ticks")).toList();
    }

    @BeforeAll
    static void startOnSandAndSnow() throws Exception {
        // Sand rows z -2 to 1 lie under the player at z 0.5 and snow rows z 2 to 6 under the mob
        // at z 4.5; after 40 ticks the stone sheet at y 100, over x and z from -50 to 50, roofs
        // the area for the second 40 ticks.
        firstStart = launch(firstStartDir,
                "block minecraft:sand -10 63 -2 10 63 1",
                "block minecraft:snow -10 63 2 10 63 6",
                "player 0.5 64 0.5",
                "mob 0.5 64 4.5",
                "move 0.2 0",
                "ticks 40",
                "move 0 0",
                "block minecraft:stone -50 100 -50 50 100 50",
                "ticks 40");
    }

    @Test
    void theFirstStartWritesTheConfig() throws IOException {
        // The directory had no config before this launch, so the file holds the defaults the mod
        // wrote on its first start.
        assertTrue(Files.readString(firstStartDir.resolve("config/ambient_winds_footsteps.properties")).contains("enableMod=true"));
    }

    @Test
    void theLocalPlayerAndAMobLeaveFootprints() {
        assertTrue(reports(firstStart).get(0).contains("ambient_winds_footsteps:footprint="), firstStart);
        assertTrue(firstStart.contains("sprite ambient_winds_footsteps:footprint_sand"), "the player's, on sand");
        assertTrue(firstStart.contains("sprite ambient_winds_footsteps:footprint_snow"), "the mob's, on snow");
    }

    @Test
    void ambientWindStreaksNeedASampledBlockThatSeesTheSky() {
        assertTrue(reports(firstStart).get(0).contains("ambient_winds_footsteps:wind_streak="), firstStart);
        // The second report comes after the roof went up, so no sampled block sees the sky and no
        // streak may be listed.
        assertFalse(reports(firstStart).get(1).contains("wind_streak"), firstStart);
    }

    @Test
    void nothingSpawnsWhileTheModIsDisabled(@TempDir Path gameDir) throws Exception {
        String out = launch(writeConfig(gameDir, "enableMod=false\nleafSpawnRate=100\n"),
                "block minecraft:stone -50 100 -50 50 100 50",
                "block minecraft:oak_leaves -3 66 -3 3 68 3",
                "ticks 20");
        // The whole list must be this one line: no other tick report and nothing spawned, even
        // with leaves round the player at a spawn rate of 100.
        assertEquals(List.of("== ticks 20: spawned nothing"), reports(out));
    }

    @Test
    void theWindResetsWhenTheClientLeavesItsWorld(@TempDir Path gameDir) throws Exception {
        // Both gust bounds are fixed: a gust is due after 1 second and lasts 30 seconds, so within
        // this run it can start but never end.
        String out = launch(writeConfig(gameDir, "gustMinIntervalSeconds=1\ngustMaxIntervalSeconds=1\n"
                        + "gustMinDurationSeconds=30\ngustMaxDurationSeconds=30\n"),
                "ticks 30", "leave", "ticks 2", "join", "ticks 30");
        // Splitting yields one more piece than there are matches, so "a X b X c".split("X") gives
        // 3 pieces for 2 gusts; two gusts means leaving reset the schedule and a new one began
        // after the join.
        assertEquals(2, out.split("Rafale GUST").length - 1, out);
        assertFalse(out.contains("Fin de rafale"), out);
    }
}

/*
 * Tests ModConfig.load against the properties file under the working directory. Each test starts
 * and ends with that file gone, so load takes its first-run path only when a test leaves the file
 * absent. The tests check three things: the defaults written on a first load, an edited file read
 * back without being rewritten, and unparsable values falling back to their defaults.
 */
package com.ixrevex.ambient_winds_footsteps.config;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.io.Reader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Properties;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class ModConfigTest {

    /**
     * Relative, so it resolves against the test JVM's working directory, not against a launched
     * game directory.
     */
    private static final Path FILE = Path.of("config", "ambient_winds_footsteps.properties");

    @BeforeEach
    @AfterEach
    void removeFile() throws IOException {
        // Runs both before and after each test, so no file leaks between tests or into later runs.
        Files.deleteIfExists(FILE);
    }

    @Test
    void firstLoadWritesTheDefaults() throws IOException {
        ModConfig cfg = ModConfig.load();
        assertTrue(cfg.enableMod);
        assertEquals(30, cfg.gustMinIntervalSeconds);
        assertEquals(1.8F, cfg.stormWindForce);

        Properties written = new Properties();
        try (Reader in = Files.newBufferedReader(FILE)) {
            written.load(in);
        }
        // One key per setting: adding or removing a setting changes this count.
        assertEquals(15, written.size());
        assertEquals("60", written.getProperty("gustMaxIntervalSeconds"));
        assertEquals("4500", written.getProperty("footprintLifetimeMs"));
    }

    @Test
    void anEditedFileIsReadBackAndMissingKeysKeepTheirDefaults() throws IOException {
        Files.createDirectories(FILE.getParent());
        Files.writeString(FILE, "enableMod=false\ngustMinIntervalSeconds=2\nstormWindForce=2.5\n");
        ModConfig cfg = ModConfig.load();
        assertFalse(cfg.enableMod);
        assertEquals(2, cfg.gustMinIntervalSeconds);
        assertEquals(2.5F, cfg.stormWindForce);
        assertEquals(60, cfg.gustMaxIntervalSeconds);
        // The file is left exactly as written: load does not rewrite an existing file to add the
        // keys it filled with defaults.
        assertEquals("enableMod=false\ngustMinIntervalSeconds=2\nstormWindForce=2.5\n", Files.readString(FILE));
    }

    @Test
    void unparsableValuesFallBack() throws IOException {
        Files.createDirectories(FILE.getParent());
        // 3000000000 is above the int maximum of 2147483647, so it falls back to 20 like the
        // non-numbers; " 50 " must still parse as 50 despite its spaces, and "yes" must not count
        // as true.
        Files.writeString(FILE, "gustMinIntervalSeconds=abc\nleafScanRadius=3000000000\nstormMultiplier=lots\n"
                + "leafSpawnRate= 50 \nwindEnabled=yes\n");
        ModConfig cfg = ModConfig.load();
        assertEquals(30, cfg.gustMinIntervalSeconds);
        assertEquals(20, cfg.leafScanRadius);
        assertEquals(3.0F, cfg.stormMultiplier);
        assertEquals(50, cfg.leafSpawnRate);
        assertFalse(cfg.windEnabled);
    }
}

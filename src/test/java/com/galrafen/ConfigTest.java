/*
 * Checks how GalraFenConfig.load reads its JSON file. A missing file gets the defaults and has
 * them written, saved values are read back, and unreadable JSON gives the defaults. Each test
 * clears the loaded instance first, so every load goes to the file again.
 */
package com.galrafen;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.galrafen.client.config.GalraFenConfig;

import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class ConfigTest {
    private static final Path FILE = Path.of("target", "config-test", "fabric-chat-tts.json");

    @BeforeAll
    static void configFolder() {
        // FabricLoader.getConfigDir reads this property, so it must be set before the first load,
        // and FILE must name the file the config writes in that folder.
        System.setProperty("fabric.configDir", FILE.getParent().toString());
    }

    /** Loads as a new game does: GalraFenConfig keeps what it loaded for the rest of the game. */
    @BeforeEach
    void newGame() throws Exception {
        Field instance = GalraFenConfig.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    @Test
    void missingFileGetsTheDefaultsWritten() throws Exception {
        Files.deleteIfExists(FILE);
        GalraFenConfig config = GalraFenConfig.load();
        assertTrue(config.enabled && config.speakPlayerChat && config.speakGameMessages);
        assertEquals(100, config.volume);
        // This matches only if the file is written with a space after the colon, as pretty-printed
        // JSON is.
        assertTrue(Files.readString(FILE).contains("\"volume\": 100"));
    }

    @Test
    void savedValuesAreReadBack() throws Exception {
        // speakPlayerChat is absent here, so the last assertion checks that a missing key keeps
        // its default of true.
        GalraFenConfig config = loadFrom("{\"enabled\": false, \"volume\": 40, \"ignoredPlayers\": [\"Alex\"]}");
        assertFalse(config.enabled);
        assertEquals(40, config.volume);
        assertTrue(config.isIgnored("Alex") && config.speakPlayerChat);
    }

    @Test
    void brokenJsonGivesTheDefaults() throws Exception {
        // The JSON is cut off after a key, so load must not throw and must not keep a half-read
        // volume.
        GalraFenConfig config = loadFrom("{\"volume\": ");
        assertTrue(config.enabled);
        assertEquals(100, config.volume);
    }

    /**
     * JUnit fixes no method order, so the folder may not exist yet when this helper runs first.
     */
    private static GalraFenConfig loadFrom(String json) throws Exception {
        Files.createDirectories(FILE.getParent());
        Files.writeString(FILE, json);
        return GalraFenConfig.load();
    }
}

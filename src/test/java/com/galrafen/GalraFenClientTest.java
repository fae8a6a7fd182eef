/*
 * Drives the client through the shared Game host with text commands, then checks the printed
 * output, the static state GalraFenClient exposes and the config that Game.saved reads back from
 * disk. The host starts once per JVM and is never reset, so the connection and config left by one
 * test carry into the next.
 */
package com.galrafen;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.galrafen.client.GalraFenClient;
import com.galrafen.client.config.GalraFenConfig;

import java.nio.file.Files;

import org.junit.jupiter.api.Test;

class GalraFenClientTest {
    @Test
    void startsFromFabricModJson() throws Exception {
        Game.host();
        assertEquals("espeak", GalraFenClient.getSpeechService().getEngineName());
        assertTrue(Files.exists(Game.CONFIG_FILE));
    }

    @Test
    void handshakeTellsWhetherTheServerHasTheMod() throws Exception {
        // serverHasMod follows the latest connection: true on the modded server, false once it is
        // left, and false on a vanilla one.
        Game.run("join modded");
        assertTrue(GalraFenClient.serverHasMod());
        Game.run("leave");
        assertFalse(GalraFenClient.serverHasMod());
        Game.run("join vanilla");
        assertFalse(GalraFenClient.serverHasMod());
    }

    @Test
    void keyVTogglesAndSavesSpeech() throws Exception {
        assertTrue(Game.run("join vanilla", "key toggle").contains("[action bar] Chat TTS disabled"));
        assertFalse(GalraFenClient.getConfig().enabled);
        // Game.saved parses the file on disk, so this shows the toggle was written as well as
        // changed in memory.
        assertFalse(Game.saved().enabled);
        assertTrue(Game.run("key toggle").contains("[action bar] Chat TTS enabled"));
        assertTrue(Game.saved().enabled);
    }

    @Test
    void settingsScreenChangesAndSavesTheConfig() throws Exception {
        // "slide 1 0.25" sets the first control, volume, to a quarter of its range, which shows as
        // 25% and saves as volume 25. Clicks 2 and 3 flip both speech switches from ON to OFF.
        String seen = Game.run("join vanilla", "key settings", "slide 1 0.25", "click 2", "click 3");
        assertTrue(seen.contains("1. Volume: 25%"));
        assertTrue(seen.contains("3. Speak game messages: OFF"));
        GalraFenConfig saved = Game.saved();
        assertEquals(25, saved.volume);
        assertFalse(saved.speakPlayerChat);
        assertFalse(saved.speakGameMessages);
        // The fourth control closes the screen, and opened by key it leaves no screen behind.
        assertTrue(Game.run("click 4").endsWith("[screen] none\n"));

        // Opened from Mod Menu, the screen first shows the saved OFF values, the clicks turn both
        // switches back on, and closing returns to the Mods screen it came from.
        seen = Game.run("modmenu", "click 2", "click 3", "click 4");
        assertTrue(seen.startsWith("[screen] Chat TTS Settings\n  1. Volume: 25%\n  2. Speak player chat: OFF"));
        assertTrue(Game.saved().speakPlayerChat && Game.saved().speakGameMessages);
        assertTrue(seen.endsWith("[screen] Mods\n"));
    }
}

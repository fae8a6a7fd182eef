/*
 * Checks which messages the client speaks depending on whether the server runs the mod. An empty
 * array from Game.heard within the wait means nothing was spoken. Each test ends by hearing an
 * ordinary message, so silence cannot come from a broken speech engine.
 */
package com.galrafen;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class GalraFenNetworkingTest {
    @Test
    void moddedServerRelaysNoDeathAdvancementOrJoin() throws Exception {
        Game.run("join modded");
        assertEquals(0, Game.heard(3_000, "player Alex 0 64 -3", "game Alex was slain by Zombie",
                "game Alex has made the advancement [Stone Age]").length);
        assertTrue(Game.heard("game The server restarts in five minutes").length > 0);
    }

    @Test
    void vanillaServerDeathIsNotSpoken() throws Exception {
        Game.run("join vanilla");
        assertEquals(0, Game.heard(3_000, "game Steve fell from a high place").length);
        assertTrue(Game.heard("game Welcome to the server").length > 0);
    }

    @Test
    void chatOfAPlayerWhoSpeaksToNoOneIsNotRelayedUntilTheyReturn() throws Exception {
        Game.run("join modded", "player Alex 0 64 -3", "voice Alex male off");
        assertEquals(0, Game.heard(3_000, "chat Alex hello").length);
        // Alex leaves and comes back, after which the same chat is relayed again.
        Game.run("part Alex", "player Alex 0 64 -3");
        assertTrue(Game.heard("chat Alex hello").length > 0);
    }
}

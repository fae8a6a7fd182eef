/*
 * Checks the text bubble over a chatting player, read from the [draw] lines that the host's frame
 * command prints. A long chat wraps into two lines, nothing draws with the HUD off, and Steve's
 * bubble shows only in third-person view.
 */
package com.galrafen;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class SpeechBubbleTest {
    @Test
    void bubbleShowsTheWrappedWordsOverAVisibleSpeaker() throws Exception {
        Game.run("join vanilla", "player Alex 0 64 -10", "chat Alex the quick brown fox jumps over the lazy dog");
        String frame = Game.run("frame");
        assertTrue(frame.contains("\"the quick brown fox jumps\" at "), frame);
        assertTrue(frame.contains("\"over the lazy dog\" at "), frame);
        assertFalse(Game.run("hud off", "frame", "hud on").contains("[draw]"));
        assertFalse(Game.run("chat Steve hi all", "frame").contains("\"hi all\""));
        assertTrue(Game.run("view third", "frame", "view first").contains("\"hi all\""));
    }

    @Test
    void bubbleGoesWhenItExpiresOrTheGameIsLeft() throws Exception {
        Game.run("join vanilla", "player Alex 0 64 -10", "chat Alex ok");
        assertTrue(Game.run("frame").contains("\"ok\""));
        assertFalse(Game.run("wait 4200", "frame").contains("[draw]"));
        // Chatting and leaving at once, then rejoining, must not bring back the unexpired bubble.
        Game.run("chat Alex ok", "leave", "join vanilla", "player Alex 0 64 -10");
        assertFalse(Game.run("frame").contains("[draw]"));
    }
}

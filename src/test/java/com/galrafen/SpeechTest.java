/*
 * Checks what the client speaks for player chat through Game.heard. A sound's length in samples
 * stands for how much was said, and its peak from Game.loudness stands for how loud it was. The
 * setup changes the live config without saving it, and this carries into later tests in the same
 * JVM.
 */
package com.galrafen;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.galrafen.client.GalraFenClient;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class SpeechTest {
    /** Joins and leaves are game messages: kept quiet, so that each sound heard is the chat's. */
    @BeforeEach
    void playerChatOnly() throws Exception {
        Game.host();
        GalraFenClient.getConfig().speakGameMessages = false;
        GalraFenClient.getConfig().speakPlayerChat = true;
    }

    @Test
    void moddedServerRelaysChatAndTheClientSpeaksWhispers() throws Exception {
        Game.run("join modded", "player Alex 3 64 0");
        assertTrue(Game.heard("chat Alex hello there").length > 0);
        assertTrue(Game.heard("msg Alex psst").length > 0);
        GalraFenClient.getConfig().speakPlayerChat = false;
        assertEquals(0, Game.heard(3_000, "chat Alex hello there").length);
    }

    @Test
    void farPlayersChatIsQuieterUnlessWhispered() throws Exception {
        Game.run("join vanilla", "player Bob 0 64 -2", "player Alex 0 64 -40");
        // Bob stands 2 blocks away and Alex 40. Alex's chat must peak under half of Bob's, while
        // the whisper involving the same far Alex must be over twice as loud.
        int near = Game.loudness(Game.heard("chat Bob hello there"));
        int far = Game.loudness(Game.heard("chat Alex hello there"));
        int whisper = Game.loudness(Game.heard("msg Alex hello there"));
        assertTrue(far > 0 && far < near / 2, near + " near, " + far + " far");
        assertTrue(whisper > far * 2, whisper + " whispered, " + far + " far");
    }

    @Test
    void speakerNameIsSaidWhenTheSpeakerChanges() throws Exception {
        Game.run("join vanilla", "player Alex 2 64 0", "player Bob 0 64 2");
        // The first line says Alex's name and the repeat does not, so the repeat is shorter. After
        // Bob speaks, Alex is named again, and the length must match the first exactly.
        int named = Game.heard("chat Alex hello").length;
        int unnamed = Game.heard("chat Alex hello").length;
        Game.heard("chat Bob hello");
        assertTrue(unnamed > 0 && unnamed < named, named + " samples, then " + unnamed);
        assertEquals(named, Game.heard("chat Alex hello").length);
    }
}

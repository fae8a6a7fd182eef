package com.galrafen.client.tts;

import java.util.UUID;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

/**
 * Announces who said something only when the speaker changes or the same player talks after a long pause.
 */
@Environment(EnvType.CLIENT)
public final class SpeakerAnnouncer {
    /** Re-announce the name after this much time between this player's chats. */
    public static final long NAME_REPEAT_GAP_MS = 30_000L;

    /**
     * The state is static, so the whole client shares one last speaker.
     */
    private static UUID lastSpokenPlayer;
    private static long lastSpokenPlayerChatAtMs;

    private SpeakerAnnouncer() {}

    /**
     * Text for TTS from a player chat line. Say the name only when the sender differs from the last speaker,
     * or when 30+ seconds have passed since the last speaker's previous chat.
     */
    public static String formatPlayerChat(UUID senderUuid, String senderName, String message) {
        long now = System.currentTimeMillis();
        // A null senderUuid is always announced, because equals(null) is false.
        boolean announceName = lastSpokenPlayer == null
                || !lastSpokenPlayer.equals(senderUuid)
                || now - lastSpokenPlayerChatAtMs >= NAME_REPEAT_GAP_MS;

        // The time updates on every chat, even when the name was not announced. Chats at 0 s, 20 s
        // and 45 s name the player only once.
        lastSpokenPlayer = senderUuid;
        lastSpokenPlayerChatAtMs = now;

        // A blank or null name still records the sender as the last speaker.
        if (!announceName || senderName == null || senderName.isBlank()) {
            return message;
        }
        return senderName + " says " + message;
    }

    /** Clears the last-speaker state. */
    public static void reset() {
        lastSpokenPlayer = null;
        lastSpokenPlayerChatAtMs = 0;
    }
}

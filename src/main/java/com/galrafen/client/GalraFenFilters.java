package com.galrafen.client;

import com.galrafen.client.config.GalraFenConfig;
import com.galrafen.network.SpeakChatPayload;

import java.util.UUID;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1657;
import net.minecraft.class_310;

/** Decides which chat messages receive TTS and speech bubbles on this client. */
@Environment(EnvType.CLIENT)
public final class GalraFenFilters {
    private GalraFenFilters() {
    }

    /**
     * The checks run in order: config, message type, local player, sender. Whispers skip the chat
     * toggles below and are dropped only for ignored senders or blank text.
     */
    public static boolean shouldSpeak(SpeakChatPayload payload) {
        GalraFenConfig config = GalraFenClient.getConfig();
        if (config == null || !config.enabled) {
            return false;
        }

        // Game-type payloads are never spoken through this path.
        if (payload.messageType() == SpeakChatPayload.TYPE_GAME) {
            return false;
        }

        class_310 client = class_310.method_1551();
        if (client.field_1724 == null) {
            return false;
        }

        // senderUuid() is only read after hasSender() is true.
        if (!payload.hasSender()) {
            return false;
        }

        UUID sender = payload.senderUuid();
        boolean isSelf = sender.equals(client.field_1724.method_5667());
        boolean whisper = payload.isWhisper();

        if (whisper) {
            if (isIgnored(payload, sender)) {
                return false;
            }

            return payload.messageText() != null && !payload.messageText().isBlank();
        }

        // Your own messages need both speakToOthers and hearYourself to be set.
        if (isSelf && !config.speakToOthers) {
            return false;
        }

        if (!isSelf && !config.speakPlayerChat) {
            return false;
        }

        if (isSelf && !config.hearYourself) {
            return false;
        }

        if (isIgnored(payload, sender)) {
            return false;
        }

        return payload.messageText() != null && !payload.messageText().isBlank();
    }

    /** Bubble visibility is based on the payload's bubble text. */
    public static boolean shouldShowBubble(SpeakChatPayload payload) {
        GalraFenConfig config = GalraFenClient.getConfig();
        if (config == null || !config.enabled || !payload.hasSender()) {
            return false;
        }

        if (payload.bubbleText() == null || payload.bubbleText().isBlank()) {
            return false;
        }

        class_310 client = class_310.method_1551();
        if (client.field_1724 == null) {
            return false;
        }

        UUID sender = payload.senderUuid();
        boolean isSelf = sender.equals(client.field_1724.method_5667());
        boolean whisper = payload.isWhisper();

        // Whispers show a bubble whenever the sender is not ignored. Bubbles never check
        // hearYourself.
        if (whisper) {
            return !isIgnored(payload, sender);
        }

        if (isSelf && !config.speakToOthers) {
            return false;
        }

        if (!isSelf && !config.speakPlayerChat) {
            return false;
        }

        return !isIgnored(payload, sender);
    }

    /**
     * The payload's name is preferred. Without it, the name of the loaded entity with that UUID is
     * used, so an unnamed sender who is not loaded is never ignored.
     */
    private static boolean isIgnored(SpeakChatPayload payload, UUID sender) {
        // Config is not null-checked here. Both callers return early when it is null.
        GalraFenConfig config = GalraFenClient.getConfig();
        String ignoreName = payload.senderName();
        if (ignoreName == null || ignoreName.isBlank()) {
            class_310 client = class_310.method_1551();
            class_1657 senderEntity = client.field_1687 != null ? client.field_1687.method_18470(sender) : null;
            if (senderEntity != null) {
                ignoreName = senderEntity.method_5477().getString();
            }
        }

        return ignoreName != null && config.isIgnored(ignoreName);
    }

    /**
     * Whispers and payloads without a sender play at full volume. Other chat fades with distance
     * to the sender.
     */
    public static float speakVolumeScale(SpeakChatPayload payload) {
        if (payload.hasSender() && !payload.isWhisper()) {
            return ProximityFade.factorToPlayer(payload.senderUuid());
        }

        return 1.0f;
    }
}

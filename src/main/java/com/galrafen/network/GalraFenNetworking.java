package com.galrafen.network;

import com.galrafen.GameMessageFilters;

import net.fabricmc.fabric.api.message.v1.ServerMessageEvents;
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_2556;
import net.minecraft.class_2561;
import net.minecraft.class_3222;
import net.minecraft.class_7471;
import net.minecraft.server.MinecraftServer;

public final class GalraFenNetworking {
    private GalraFenNetworking() {
    }

    /**
     * Payload types must be registered before receivers are added or payloads are sent on them.
     */
    public static void registerPayloadTypes() {
        PayloadTypeRegistry.playS2C().register(SpeakChatPayload.ID, SpeakChatPayload.CODEC);
        PayloadTypeRegistry.playC2S().register(HelloPayload.ID, HelloPayload.CODEC);
        PayloadTypeRegistry.playC2S().register(VoicePreferencePayload.ID, VoicePreferencePayload.CODEC);
    }

    public static void registerServer() {
        // The handler is empty, so this payload is accepted and dropped.
        ServerPlayNetworking.registerGlobalReceiver(HelloPayload.ID, (payload, context) -> {
        });
        ServerPlayNetworking.registerGlobalReceiver(VoicePreferencePayload.ID, (payload, context) ->
                VoicePreferences.set(context.player().method_5667(), payload.gender(), payload.speakToOthers()));
        VoicePreferences.register();

        ServerMessageEvents.CHAT_MESSAGE.register(GalraFenNetworking::onChatMessage);
        ServerMessageEvents.GAME_MESSAGE.register(GalraFenNetworking::onGameMessage);
    }

    private static void onChatMessage(
            class_7471 message,
            class_3222 sender,
            class_2556.class_7602 params
    ) {
        // Senders who have opted out of speaking to others are not broadcast at all.
        if (!VoicePreferences.speaksToOthers(sender.method_5667())) {
            return;
        }

        String playerName = sender.method_5477().getString();
        String content = message.method_46291().getString();
        // For example, a player named Bob writing "hi" produces "Bob says hi".
        String spoken = playerName + " says " + content;

        broadcastSpeak(sender.method_5682(), spoken, SpeakChatPayload.TYPE_CHAT);
    }

    private static void onGameMessage(MinecraftServer server, class_2561 message, boolean overlay) {
        // Overlay messages and ones the filter rejects are never spoken.
        if (overlay || GameMessageFilters.shouldSkip(message)) {
            return;
        }

        broadcastSpeak(server, message.getString(), SpeakChatPayload.TYPE_GAME);
    }

    private static void broadcastSpeak(MinecraftServer server, String text, byte messageType) {
        // A null server or blank text sends nothing.
        if (server == null || text.isBlank()) {
            return;
        }

        SpeakChatPayload payload = new SpeakChatPayload(text, messageType);

        for (class_3222 player : server.method_3760().method_14571()) {
            // Players whose client can't receive this payload type are skipped. The sender of a
            // chat message also gets it.
            if (ServerPlayNetworking.canSend(player, SpeakChatPayload.ID)) {
                ServerPlayNetworking.send(player, payload);
            }
        }
    }
}

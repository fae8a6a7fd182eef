/*
 * Registers the client receiver for server speech payloads, moving each onto the client thread and
 * speaking its text only when the config allows that message type.
 */
package com.galrafen.client.network;

import com.galrafen.client.GalraFenClient;
import com.galrafen.client.config.GalraFenConfig;
import com.galrafen.network.SpeakChatPayload;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;

@Environment(EnvType.CLIENT)
public final class ClientGalraFenNetworking {

    private ClientGalraFenNetworking() {
    }

    public static void registerClient() {
        ClientPlayNetworking.registerGlobalReceiver(SpeakChatPayload.ID, (payload, context) -> {
            // The handler body runs via execute on the client thread, where the config and the
            // speech service are read.
            context.client().execute(() -> {
                GalraFenConfig config = GalraFenClient.getConfig();
                if (config == null || !config.enabled) {
                    return;
                }
                // Message types other than chat and game pass both checks and are spoken whenever
                // speech is enabled.
                if (payload.messageType() == SpeakChatPayload.TYPE_CHAT && !config.speakPlayerChat) {
                    return;
                }
                if (payload.messageType() == SpeakChatPayload.TYPE_GAME && !config.speakGameMessages) {
                    return;
                }
                GalraFenClient.getSpeechService().speak(payload.text());
            });
        });
    }
}

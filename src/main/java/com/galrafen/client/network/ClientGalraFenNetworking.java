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
            context.client().execute(() -> {
                GalraFenConfig config = GalraFenClient.getConfig();
                if (config == null || !config.enabled) {
                    return;
                }
                // 0 = player chat
                if (payload.messageType() == 0 && !config.speakPlayerChat) {
                    return;
                }
                // 1 = game message
                if (payload.messageType() == 1 && !config.speakGameMessages) {
                    return;
                }
                GalraFenClient.getSpeechService().speak(payload.text());
            });
        });
    }
}

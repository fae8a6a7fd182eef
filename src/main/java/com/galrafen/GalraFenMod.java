/*
 * Common mod initializer that sets up the shared payload types and the server-side networking,
 * then logs that they are loaded.
 */
package com.galrafen;

import com.galrafen.network.GalraFenNetworking;

import net.fabricmc.api.ModInitializer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class GalraFenMod implements ModInitializer {
    public static final String MOD_ID = "fabric-chat-tts";
    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

    @Override
    public void onInitialize() {
        // Payload types are registered before the server handlers that use them.
        GalraFenNetworking.registerPayloadTypes();
        GalraFenNetworking.registerServer();
        LOGGER.info("Chat TTS server networking loaded");
    }
}

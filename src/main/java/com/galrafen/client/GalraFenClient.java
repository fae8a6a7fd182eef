/*
 * Client entry point that wires configuration, speech, keybinds, networking and speech-bubble
 * rendering into client events. It loads the config and builds the speech service first, since
 * every later handler reads the static fields those steps fill. On join it records whether the
 * server accepts the hello payload and sends one; on disconnect it clears that flag, the bubbles
 * and the speaker state. Incoming chat and game messages are spoken here only when the server
 * lacks the mod or the chat line is a whisper; otherwise this code leaves speech to the payload
 * receiver.
 */
package com.galrafen.client;

import com.galrafen.GalraFenMod;
import com.galrafen.GameMessageFilters;
import com.galrafen.client.config.GalraFenConfig;
import com.galrafen.client.network.ClientGalraFenNetworking;
import com.galrafen.client.render.SpeechBubbleManager;
import com.galrafen.client.tts.SpeakerAnnouncer;
import com.galrafen.client.tts.TextToSpeechService;
import com.galrafen.network.HelloPayload;

import java.util.UUID;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.message.v1.ClientReceiveMessageEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;
import net.fabricmc.fabric.api.client.rendering.v1.WorldRenderEvents;
import net.minecraft.class_310;
import net.minecraft.class_746;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Environment(EnvType.CLIENT)
public class GalraFenClient implements ClientModInitializer {

    public static final Logger LOGGER = LoggerFactory.getLogger(GalraFenMod.MOD_ID);

    /**
     * Built in onInitializeClient and read by other classes through getSpeechService; it is null
     * before that call.
     */
    private static TextToSpeechService speechService;
    private static GalraFenConfig config;
    /**
     * True only from a join to a server that can receive HelloPayload until the next disconnect;
     * it gates local speech of chat and game messages.
     */
    private static boolean serverHasMod = false;

    @Override
    public void onInitializeClient() {
        config = GalraFenConfig.load();
        speechService = new TextToSpeechService(config);

        ClientGalraFenNetworking.registerClient();
        GalraFenKeybinds.register();

        ClientPlayConnectionEvents.JOIN.register((handler, sender, client) -> {
            // canSend reports whether the server registered the hello channel, which is taken to
            // mean the server runs this mod.
            serverHasMod = ClientPlayNetworking.canSend(HelloPayload.ID);
            if (serverHasMod) {
                ClientPlayNetworking.send(new HelloPayload());
            }
            LOGGER.info("Joined world (server has Chat TTS: {})", serverHasMod);
        });
        ClientPlayConnectionEvents.DISCONNECT.register((handler, client) -> {
            serverHasMod = false;
            SpeechBubbleManager.clear();
            SpeakerAnnouncer.reset();
        });
        // Matrices captured at the end of world rendering are stored so the HUD callback
        // registered here can use them in the same frame.
        HudRenderCallback.EVENT.register(SpeechBubbleManager::renderHud);
        WorldRenderEvents.LAST.register(context ->
                SpeechBubbleManager.captureMatrices(context.positionMatrix(), context.projectionMatrix()));

        // Bubbles, keybinds and networking stay registered without TTS support; only the chat and
        // game message listeners below are skipped.
        if (!speechService.isSupported()) {
            LOGGER.warn("Text-to-speech is not supported on this platform. Chat TTS speech will be disabled.");
            return;
        }

        ClientReceiveMessageEvents.CHAT.register((message, signedMessage, sender, params, receptionTimestamp) -> {
            if (!config.enabled) {
                return;
            }
            // A null sender leaves speaker and name null, and show and formatPlayerChat then
            // receive them as they are.
            UUID speaker = sender != null ? sender.getId() : null;
            String name = sender != null ? sender.getName() : null;
            // A signed message takes its text from the signed message itself; otherwise the
            // displayed message text is used.
            String content = signedMessage != null ? signedMessage.method_46291().getString() : message.getString();
            // A parsed whisper overrides speaker, name and content, falling back to the local
            // player's UUID and name for the side it leaves open.
            WhisperParse whisper = WhisperParse.tryParse(message);
            if (whisper != null) {
                class_746 self = class_310.method_1551().field_1724;
                speaker = whisper.speakerUuidOrSelf(self.method_5667());
                name = whisper.speakerNameOrSelf(self.method_5477().getString());
                content = whisper.content();
            }
            SpeechBubbleManager.show(speaker, content);
            // The server relays chat, but a whisper is no broadcast: the client speaks it on either server
            if (config.speakPlayerChat && (whisper != null || !serverHasMod)) {
                // The third argument tells the speech service whether the line is a whisper.
                speechService.speak(SpeakerAnnouncer.formatPlayerChat(speaker, name, content), speaker, whisper != null);
            }
        });

        ClientReceiveMessageEvents.GAME.register((message, overlay) -> {
            // Game messages are spoken locally only when the server lacks the mod; overlay lines
            // and those matched by GameMessageFilters are never spoken.
            if (!serverHasMod && config.enabled && config.speakGameMessages && !overlay
                    && !GameMessageFilters.shouldSkip(message)) {
                speechService.speak(message.getString());
            }
        });

        LOGGER.info("Chat TTS loaded (engine: {})", speechService.getEngineName());
    }

    public static TextToSpeechService getSpeechService() {
        return speechService;
    }

    public static GalraFenConfig getConfig() {
        return config;
    }

    public static boolean serverHasMod() {
        return serverHasMod;
    }
}

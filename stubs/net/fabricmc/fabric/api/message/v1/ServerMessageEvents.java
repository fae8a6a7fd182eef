// Stand-in (stubs/) for Fabric API's ServerMessageEvents.
package net.fabricmc.fabric.api.message.v1;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.class_2556;
import net.minecraft.class_2561;
import net.minecraft.class_3222;
import net.minecraft.class_7471;
import net.minecraft.server.MinecraftServer;

/**
 * This stub has only CHAT_MESSAGE and GAME_MESSAGE, while Fabric API's class also has ALLOW_ and
 * COMMAND_MESSAGE events.
 */
public final class ServerMessageEvents {
    public static final Event<ChatMessage> CHAT_MESSAGE = new Event<>(listeners -> (message, sender, params) ->
            listeners.forEach(listener -> listener.onChatMessage(message, sender, params)));
    public static final Event<GameMessage> GAME_MESSAGE = new Event<>(listeners -> (server, message, overlay) ->
            listeners.forEach(listener -> listener.onGameMessage(server, message, overlay)));

    private ServerMessageEvents() {
    }

    @FunctionalInterface
    public interface ChatMessage {
        void onChatMessage(class_7471 message, class_3222 sender, class_2556.class_7602 params);
    }

    @FunctionalInterface
    public interface GameMessage {
        void onGameMessage(MinecraftServer server, class_2561 message, boolean overlay);
    }
}

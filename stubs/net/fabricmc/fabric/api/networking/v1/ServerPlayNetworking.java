// Stand-in (stubs/) for Fabric API's ServerPlayNetworking, and the server's end of the connection.
package net.fabricmc.fabric.api.networking.v1;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_3222;
import net.minecraft.class_8710;
import net.minecraft.server.MinecraftServer;

public final class ServerPlayNetworking {
    private static final Map<class_8710.class_9154<?>, PlayPayloadHandler<?>> RECEIVERS = new ConcurrentHashMap<>();

    private ServerPlayNetworking() {
    }

    public static <T extends class_8710> boolean registerGlobalReceiver(class_8710.class_9154<T> id, PlayPayloadHandler<T> handler) {
        return RECEIVERS.putIfAbsent(id, handler) == null;
    }

    /** Only the local player's client runs the mod and registers receivers. */
    public static boolean canSend(class_3222 player, class_8710.class_9154<?> id) {
        return player == ClientPlayNetworking.connection && ClientPlayNetworking.hasReceiver(id);
    }

    public static void send(class_3222 player, class_8710 payload) {
        if (canSend(player, payload.method_56479())) {
            ClientPlayNetworking.receive(PayloadTypeRegistry.playS2C().transfer(payload));
        }
    }

    /** Whether the server has a receiver for the id: a vanilla server has none. */
    public static boolean hasReceiver(MinecraftServer server, class_8710.class_9154<?> id) {
        return server.modded && RECEIVERS.containsKey(id);
    }

    /** A payload from the player's client arrives: decoded, it runs the server's receiver. */
    @SuppressWarnings("unchecked")
    public static void receive(class_3222 player, class_8710 payload) {
        if (hasReceiver(player.method_5682(), payload.method_56479())) {
            ((PlayPayloadHandler<class_8710>) RECEIVERS.get(payload.method_56479()))
                    .receive(PayloadTypeRegistry.playC2S().transfer(payload), () -> player);
        }
    }

    @FunctionalInterface
    public interface PlayPayloadHandler<T extends class_8710> {
        void receive(T payload, Context context);
    }

    @FunctionalInterface
    public interface Context {
        class_3222 player();

        default MinecraftServer server() {
            return player().method_5682();
        }
    }
}

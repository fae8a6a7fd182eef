// Stand-in (stubs/) for Fabric API's ClientPlayNetworking, and the client's end of the connection.
package net.fabricmc.fabric.api.client.networking.v1;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_310;
import net.minecraft.class_3222;
import net.minecraft.class_746;
import net.minecraft.class_8710;

public final class ClientPlayNetworking {
    private static final Map<class_8710.class_9154<?>, PlayPayloadHandler<?>> RECEIVERS = new ConcurrentHashMap<>();

    /** The local player as the server it is connected to knows them; set by the host, null when not connected. */
    public static volatile class_3222 connection;

    private ClientPlayNetworking() {
    }

    public static <T extends class_8710> boolean registerGlobalReceiver(class_8710.class_9154<T> id, PlayPayloadHandler<T> handler) {
        return RECEIVERS.putIfAbsent(id, handler) == null;
    }

    public static boolean canSend(class_8710.class_9154<?> id) {
        class_3222 player = connection;
        return player != null && ServerPlayNetworking.hasReceiver(player.method_5682(), id);
    }

    public static void send(class_8710 payload) {
        ServerPlayNetworking.receive(connection, payload);
    }

    public static boolean hasReceiver(class_8710.class_9154<?> id) {
        return RECEIVERS.containsKey(id);
    }

    /** A payload from the server arrives, already decoded: it runs this client's receiver. */
    @SuppressWarnings("unchecked")
    public static void receive(class_8710 payload) {
        ((PlayPayloadHandler<class_8710>) RECEIVERS.get(payload.method_56479())).receive(payload, class_310::method_1551);
    }

    @FunctionalInterface
    public interface PlayPayloadHandler<T extends class_8710> {
        void receive(T payload, Context context);
    }

    @FunctionalInterface
    public interface Context {
        class_310 client();

        default class_746 player() {
            return client().field_1724;
        }
    }
}

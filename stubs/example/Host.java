// Example host (stubs/): plays Fabric Loader's and Minecraft's part for the mod, from commands on standard
// input, one per line, and prints what the player Steve sees. Not the game; see the README for the commands.
package example;

import com.galrafen.VoiceGender;
import com.galrafen.network.VoicePreferencePayload;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.authlib.GameProfile;
import com.terraformersmc.modmenu.api.ModMenuApi;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.message.v1.ClientReceiveMessageEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;
import net.fabricmc.fabric.api.client.rendering.v1.WorldRenderContext;
import net.fabricmc.fabric.api.client.rendering.v1.WorldRenderEvents;
import net.fabricmc.fabric.api.message.v1.ServerMessageEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_243;
import net.minecraft.class_2556;
import net.minecraft.class_2561;
import net.minecraft.class_304;
import net.minecraft.class_310;
import net.minecraft.class_3222;
import net.minecraft.class_3244;
import net.minecraft.class_332;
import net.minecraft.class_339;
import net.minecraft.class_364;
import net.minecraft.class_437;
import net.minecraft.class_5498;
import net.minecraft.class_634;
import net.minecraft.class_638;
import net.minecraft.class_640;
import net.minecraft.class_742;
import net.minecraft.class_746;
import net.minecraft.class_7471;
import net.minecraft.server.MinecraftServer;

import org.joml.Matrix4f;
import org.lwjgl.glfw.GLFW;

/**
 * Drives the mod from text commands: main feeds each line of standard input to run, which hands it
 * to methods that create a server and Steve's client session, add, move and remove named players,
 * and turn chat, whispers, key presses, screen clicks and frames into the Fabric events the mod
 * registered, printing what Steve sees. connect and part keep the server and client player maps in
 * step, and leave clears all of them. Commands such as part, chat, voice and game read server, so
 * they need a join first. Unlike Fabric Loader, the constructor reads only the first
 * fabric.mod.json found on the classpath.
 */
public class Host {
    private final class_310 client = class_310.method_1551();
    private final JsonObject entrypoints;
    private MinecraftServer server;
    private final Map<String, class_3222> serverPlayers = new HashMap<>();
    private final Map<String, class_742> clientPlayers = new HashMap<>();

    public static void main(String[] args) throws Exception {
        Host host = new Host();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null; ) {
            host.run(line);
        }
    }

    /** Reads fabric.mod.json from the classpath and runs its entrypoints as Fabric Loader does: main, then client. */
    public Host() throws ReflectiveOperationException, IOException {
        try (Reader reader = new InputStreamReader(Host.class.getResourceAsStream("/fabric.mod.json"), StandardCharsets.UTF_8)) {
            entrypoints = JsonParser.parseReader(reader).getAsJsonObject().getAsJsonObject("entrypoints");
        }
        for (Object main : entrypoints("main")) {
            ((ModInitializer) main).onInitialize();
        }
        for (Object client : entrypoints("client")) {
            ((ClientModInitializer) client).onInitializeClient();
        }
    }

    private List<Object> entrypoints(String kind) throws ReflectiveOperationException {
        List<Object> instances = new ArrayList<>();
        if (entrypoints.has(kind)) {
            for (JsonElement name : entrypoints.getAsJsonArray(kind)) {
                // Fabric Loader also accepts entries written as objects with an adapter, or as
                // class::member references; here each entry must be a plain class name, and its
                // no-argument constructor is called.
                instances.add(Class.forName(name.getAsString()).getDeclaredConstructor().newInstance());
            }
        }
        return instances;
    }

    /** Runs one command; a wrong one is answered with its usage error and changes nothing after it. */
    public void run(String line) throws Exception {
        String[] words = line.strip().split("\\s+", 3);
        String text = words.length > 2 ? words[2] : "";
        try {
            switch (words[0]) {
                case "join" -> join(words[1].equals("modded"));
                case "player" -> player(words[1], text.split("\\s+"));
                case "part" -> part(words[1]);
                case "chat" -> chat(words[1], text);
                case "msg" -> whisper("commands.message.display.incoming", words[1], text, profile(words[1]));
                case "tell" -> whisper("commands.message.display.outgoing", words[1], text, profile("Steve"));
                case "voice" -> voice(words[1], text.split("\\s+"));
                case "game" -> broadcast(class_2561.method_43470(line.strip().split("\\s+", 2)[1]));
                case "key" -> key(words[1].equals("toggle") ? GLFW.GLFW_KEY_V : GLFW.GLFW_KEY_COMMA);
                case "modmenu" -> modMenu();
                case "screen" -> printScreen();
                case "click" -> click(words[1], 0.5);
                case "slide" -> click(words[1], Double.parseDouble(text));
                case "scroll" -> scroll(Double.parseDouble(words[1]));
                case "frame" -> frame();
                case "hud" -> client.field_1690.field_1842 = words[1].equals("off");
                case "view" -> client.field_1690.perspective = words[1].equals("first") ? class_5498.field_26664 : class_5498.field_26665;
                case "wait" -> Thread.sleep(Long.parseLong(words[1]));
                case "leave" -> leave();
                case "" -> { }
                default -> System.out.println("? unknown command: " + words[0]);
            }
        } catch (RuntimeException e) {
            System.out.println("? " + line.strip() + ": " + e);
        }
    }

    /** Offline-mode profiles: the UUID follows from the name. */
    private static GameProfile profile(String name) {
        return new GameProfile(UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8)), name);
    }

    private void join(boolean modded) {
        if (server != null) {
            leave();
        }
        server = new MinecraftServer(modded);
        client.field_1687 = new class_638();
        client.networkHandler = new class_634();
        client.field_1724 = new class_746(profile("Steve"));
        ClientPlayNetworking.connection = connect(client.field_1724, 0, 64, 0);
        ClientPlayConnectionEvents.JOIN.invoker().onPlayReady(client.networkHandler, ClientPlayNetworking::send, client);
        announce("multiplayer.player.joined", "Steve");
    }

    private class_3222 connect(class_742 entity, double x, double y, double z) {
        String name = entity.method_5477().getString();
        class_3222 player = new class_3222(server, new GameProfile(entity.method_5667(), name));
        player.setPos(x, y, z);
        entity.setPos(x, y, z);
        serverPlayers.put(name, player);
        clientPlayers.put(name, entity);
        server.method_3760().method_14571().add(player);
        client.field_1687.method_18456().add(entity);
        client.networkHandler.method_2880().add(new class_640(new GameProfile(entity.method_5667(), name)));
        return player;
    }

    private void player(String name, String[] position) {
        double x = Double.parseDouble(position[0]);
        double y = Double.parseDouble(position[1]);
        double z = Double.parseDouble(position[2]);
        if (serverPlayers.containsKey(name)) {
            serverPlayers.get(name).setPos(x, y, z);
            clientPlayers.get(name).setPos(x, y, z);
        } else {
            connect(new class_742(profile(name)), x, y, z);
            announce("multiplayer.player.joined", name);
        }
    }

    private void part(String name) {
        class_3222 player = serverPlayers.remove(name);
        class_742 entity = clientPlayers.remove(name);
        server.method_3760().method_14571().remove(player);
        client.field_1687.method_18456().remove(entity);
        client.networkHandler.method_2880().removeIf(entry -> entry.method_2966().getName().equals(name));
        if (server.modded) {
            ServerPlayConnectionEvents.DISCONNECT.invoker().onPlayDisconnect(new class_3244(player), server);
        }
        announce("multiplayer.player.left", name);
    }

    /** NAME's client, running the mod too, sends its voice preference to the server. */
    private void voice(String name, String[] preference) {
        ServerPlayNetworking.receive(serverPlayers.get(name),
                new VoicePreferencePayload(VoiceGender.fromConfigValue(preference[0]), preference[1].equals("on")));
    }

    private void announce(String key, String name) {
        broadcast(class_2561.method_43469(key, class_2561.method_43470(name)));
    }

    /** A server-wide system message: the server's game message event, then every client's game message. */
    private void broadcast(class_2561 message) {
        if (server.modded) {
            ServerMessageEvents.GAME_MESSAGE.invoker().onGameMessage(server, message, false);
        }
        System.out.println("[chat] " + message.getString());
        ClientReceiveMessageEvents.GAME.invoker().onReceiveGameMessage(message, false);
    }

    private void chat(String name, String content) {
        class_3222 sender = serverPlayers.get(name);
        class_7471 signed = new class_7471(content);
        if (server.modded) {
            ServerMessageEvents.CHAT_MESSAGE.invoker().onChatMessage(signed, sender, new class_2556.class_7602());
        }
        receiveChat(class_2561.method_43469("chat.type.text", sender.method_5477(), class_2561.method_43470(content)),
                signed, profile(name));
    }

    /** /msg: no broadcast, so no server chat event; the client gets it as a chat message. */
    private void whisper(String key, String name, String content, GameProfile sender) {
        receiveChat(class_2561.method_43469(key, class_2561.method_43470(name), class_2561.method_43470(content)),
                new class_7471(content), sender);
    }

    private void receiveChat(class_2561 message, class_7471 signed, GameProfile sender) {
        System.out.println("[chat] " + message.getString());
        ClientReceiveMessageEvents.CHAT.invoker().onReceiveChatMessage(message, signed, sender, new class_2556.class_7602(), Instant.now());
    }

    private void key(int code) {
        class_304.onKeyPressed(code);
        // One key press runs exactly one end-of-tick event, whereas the game ticks twenty times a
        // second whether or not a key is pressed.
        ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(client);
        if (client.field_1755 != null) {
            printScreen();
        }
    }

    /** Mod Menu's config button on its mod list screen. */
    private void modMenu() throws ReflectiveOperationException {
        client.method_1507(new class_437(class_2561.method_43470("Mods")) { });
        for (Object api : entrypoints("modmenu")) {
            client.method_1507(((ModMenuApi) api).getModConfigScreenFactory().create(client.field_1755));
        }
        printScreen();
    }

    private void printScreen() {
        class_437 screen = client.field_1755;
        if (screen == null) {
            System.out.println("[screen] none");
            return;
        }
        System.out.println("[screen] " + screen.method_25440().getString());
        List<? extends class_364> children = screen.method_25396();
        for (int i = 0; i < children.size(); i++) {
            if (children.get(i) instanceof class_339 widget) {
                System.out.println("  " + (i + 1) + ". " + widget.method_25369().getString());
            }
        }
    }

    /** A left click on widget N, at the fraction of its width from its slider track's start. */
    private void click(String number, double fraction) {
        class_339 widget = (class_339) client.field_1755.method_25396().get(Integer.parseInt(number) - 1);
        double x = widget.method_46426() + 4 + fraction * (widget.method_25368() - 8);
        client.field_1755.method_25402(x, widget.method_46427() + 1, 0);
        printScreen();
    }

    private void scroll(double amount) {
        client.field_1755.method_25401(client.field_1755.field_22789 / 2.0, client.field_1755.field_22790 / 2.0, 0, amount);
        printScreen();
    }

    /** One frame: the world (ending with WorldRenderEvents.LAST), then the HUD. */
    private void frame() {
        class_746 steve = client.field_1724;
        // The camera stub always faces -Z, so third person puts the eye point, 1.62 above Steve's
        // feet, 4 blocks toward +Z; the game's camera would also be pulled in by walls.
        double behind = client.field_1690.method_31044() == class_5498.field_26664 ? 0 : 4;
        client.field_1773.method_19418().setPos(new class_243(steve.method_23317(), steve.method_23318() + 1.62, steve.method_23321() + behind));
        int width = client.method_22683().method_4486();
        int height = client.method_22683().method_4502();
        Matrix4f projection = new Matrix4f().perspective((float) Math.toRadians(client.field_1690.method_41808().method_41753()), (float) width / height, 0.05f, 1024f);
        WorldRenderEvents.LAST.invoker().onLast(new WorldRenderContext() {
            @Override
            public Matrix4f positionMatrix() {
                return new Matrix4f();
            }

            @Override
            public Matrix4f projectionMatrix() {
                return projection;
            }
        });
        // The tick delta handed to the HUD is always 1, where the game passes the partial tick of
        // the frame.
        HudRenderCallback.EVENT.invoker().onHudRender(new class_332(), ignoreFreeze -> 1f);
    }

    private void leave() {
        ClientPlayConnectionEvents.DISCONNECT.invoker().onPlayDisconnect(client.networkHandler, client);
        if (server.modded) {
            ServerPlayConnectionEvents.DISCONNECT.invoker().onPlayDisconnect(new class_3244(serverPlayers.get("Steve")), server);
        }
        ClientPlayNetworking.connection = null;
        client.field_1724 = null;
        client.field_1687 = null;
        client.networkHandler = null;
        client.method_1507(null);
        serverPlayers.clear();
        clientPlayers.clear();
        server = null;
    }
}

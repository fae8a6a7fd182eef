/*
 * Registers two client key bindings, V to toggle speech and comma to open the settings screen, and
 * polls them at the end of every client tick. Toggling flips enabled in the shared config, saves
 * it immediately and shows a status message to the player; the settings key opens the settings
 * screen with the current screen as its parent to return to.
 */
package com.galrafen.client;

import com.galrafen.client.config.GalraFenConfig;
import com.galrafen.client.screen.GalraFenSettingsScreen;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.minecraft.class_2561;
import net.minecraft.class_304;
import net.minecraft.class_3675;

import org.lwjgl.glfw.GLFW;

@Environment(EnvType.CLIENT)
public final class GalraFenKeybinds {

    private static class_304 toggleKey;
    private static class_304 settingsKey;

    private GalraFenKeybinds() {
    }

    public static void register() {
        toggleKey = KeyBindingHelper.registerKeyBinding(new class_304(
                "key.fabric-chat-tts.toggle",
                class_3675.class_307.field_1668,
                GLFW.GLFW_KEY_V,
                "category.fabric-chat-tts"));

        settingsKey = KeyBindingHelper.registerKeyBinding(new class_304(
                "key.fabric-chat-tts.settings",
                class_3675.class_307.field_1668,
                GLFW.GLFW_KEY_COMMA,
                "category.fabric-chat-tts"));

        ClientTickEvents.END_CLIENT_TICK.register(client -> {
            // Looping drains every press queued since the last tick, so two quick presses toggle
            // twice and end where they started.
            while (toggleKey.method_1436()) {
                GalraFenConfig config = GalraFenClient.getConfig();
                config.enabled = !config.enabled;
                config.save();
                // The status message needs a player; without one the toggle still applies and is
                // saved.
                if (client.field_1724 != null) {
                    String key = config.enabled
                            ? "message.fabric-chat-tts.enabled"
                            : "message.fabric-chat-tts.disabled";
                    client.field_1724.method_7353(class_2561.method_43471(key), true);
                }
            }

            while (settingsKey.method_1436()) {
                client.method_1507(new GalraFenSettingsScreen(client.field_1755));
            }
        });
    }
}

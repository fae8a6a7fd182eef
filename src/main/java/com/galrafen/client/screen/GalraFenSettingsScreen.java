/*
 * Settings screen with a volume slider, two toggle buttons for player chat and game messages, and
 * a done button, stacked in a 200-pixel column centred horizontally and starting a quarter of the
 * way down. Each control writes straight into the shared config and saves it, and closing saves
 * once more and returns to the screen it was opened from.
 */
package com.galrafen.client.screen;

import com.galrafen.client.config.GalraFenConfig;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2561;
import net.minecraft.class_4185;
import net.minecraft.class_437;
import net.minecraft.class_5676;

@Environment(EnvType.CLIENT)
public class GalraFenSettingsScreen extends class_437 {

    private final class_437 parent;
    private final GalraFenConfig config;
    private VolumeSlider volumeSlider;

    public GalraFenSettingsScreen(class_437 parent) {
        super(class_2561.method_43471("screen.fabric-chat-tts.settings"));
        this.parent = parent;
        // Uses the cached config instance, so edits here take effect in the running client at
        // once.
        this.config = GalraFenConfig.get();
    }

    @Override
    protected void method_25426() {
        // For example, a 400 by 240 screen gives centerX 200 and startY 60, so widgets span x 100
        // to 300 with rows at y 60, 90, 115 and 150.
        int centerX = this.field_22789 / 2;
        int startY = this.field_22790 / 4;

        volumeSlider = new VolumeSlider(
                centerX - 100, startY, 200,
                config);
        this.method_37063(volumeSlider);

        this.method_37063(class_5676.method_32613(config.speakPlayerChat)
                .method_32617(
                        centerX - 100, startY + 30, 200, 20,
                        class_2561.method_43471("options.fabric-chat-tts.speak_player_chat"),
                        (button, value) -> {
                            config.speakPlayerChat = value;
                            config.save();
                        }));

        this.method_37063(class_5676.method_32613(config.speakGameMessages)
                .method_32617(
                        centerX - 100, startY + 55, 200, 20,
                        class_2561.method_43471("options.fabric-chat-tts.speak_game_messages"),
                        (button, value) -> {
                            config.speakGameMessages = value;
                            config.save();
                        }));

        this.method_37063(class_4185
                .method_46430(class_2561.method_43471("gui.done"), button -> method_25419())
                .method_46434(centerX - 100, startY + 90, 200, 20)
                .method_46431());
    }

    @Override
    public void method_25419() {
        config.save();
        this.field_22787.method_1507(parent);
    }
}

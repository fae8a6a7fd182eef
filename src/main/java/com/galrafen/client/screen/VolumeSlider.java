/*
 * Slider bound to config.volume, mapping the stored percent to a fraction for the slider and back,
 * relabelling as it moves and saving on each applied change.
 */
package com.galrafen.client.screen;

import com.galrafen.client.config.GalraFenConfig;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2561;
import net.minecraft.class_357;

@Environment(EnvType.CLIENT)
public class VolumeSlider extends class_357 {

    private final GalraFenConfig config;

    public VolumeSlider(int x, int y, int width, GalraFenConfig config) {
        super(x, y, width, 20, class_2561.method_43473(), config.volume / 100.0);
        this.config = config;
        this.method_25346();
    }

    @Override
    protected void method_25346() {
        // A slider value of 0.456 rounds to 46, the number shown in the label and stored in the
        // config.
        int volume = (int) Math.round(field_22753 * 100.0);
        this.method_25355(class_2561.method_43469("options.fabric-chat-tts.volume", volume));
    }

    @Override
    protected void method_25344() {
        config.volume = (int) Math.round(field_22753 * 100.0);
        config.save();
    }
}

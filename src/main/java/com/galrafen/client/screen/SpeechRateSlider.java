/*
 * Maps a 0 to 1 slider position onto a whole speech rate from -10 to 10, labels it Slower, Normal
 * or Faster, and writes each new rate into the config and saves it.
 */
package com.galrafen.client.screen;

import com.galrafen.client.config.GalraFenConfig;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2561;
import net.minecraft.class_357;

@Environment(EnvType.CLIENT)
public class SpeechRateSlider extends class_357 {
    private final GalraFenConfig config;

    public SpeechRateSlider(int x, int y, int width, GalraFenConfig config) {
        // The inverse of sliderToRate: a rate of -10 gives 0.0, 0 gives 0.5 and 10 gives 1.0.
        super(x, y, width, 20, class_2561.method_43473(), (config.speechRate + 10) / 20.0);
        this.config = config;
        method_25346();
    }

    @Override
    protected void method_25346() {
        int rate = sliderToRate(this.field_22753);
        String desc = rate == 0 ? "Normal" : (rate < 0 ? "Slower" : "Faster");
        this.method_25355(class_2561.method_43469("options.fabric-chat-tts.speech_rate", rate, desc));
    }

    @Override
    protected void method_25344() {
        config.speechRate = sliderToRate(this.field_22753);
        config.save();
    }

    private static int sliderToRate(double value) {
        // Rounds to whole steps; for example, 0.73 gives round(14.6) = 15, and 15 - 10 = 5.
        return (int) Math.round(value * 20) - 10;
    }
}

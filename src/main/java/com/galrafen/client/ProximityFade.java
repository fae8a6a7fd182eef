/*
 * Turns the local player's distance to a speaker into a 0–1 fade factor. It uses the configured
 * fade-start and range values, which are read fresh on each call. The local player always gets 1.
 * A missing local player, world or sender gives 0. withAlpha turns such a factor into the alpha
 * byte of a colour.
 */
package com.galrafen.client;

import com.galrafen.client.config.GalraFenConfig;

import java.util.UUID;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1657;
import net.minecraft.class_310;
import net.minecraft.class_3532;

/** Distance-based fade used by both TTS volume and overhead speech bubbles. */
@Environment(EnvType.CLIENT)
public final class ProximityFade {
    private ProximityFade() {
    }

    /** 1 within fade-start, 0 beyond range, linear between. */
    public static float factorForDistance(double distance) {
        GalraFenConfig config = GalraFenConfig.get();
        double full = config.proximityFadeStart;
        double max = config.proximityRange;
        if (distance <= full) {
            return 1.0f;
        }

        if (distance >= max) {
            return 0.0f;
        }

        // Example with a full distance of 8 and a max of 24: a distance of 16 gives (24-16)/(24-8)
        // = 0.5. If full equals max, the two checks above return before this line, so there is no
        // division by zero.
        return (float) ((max - distance) / (max - full));
    }

    public static float factorToPlayer(UUID senderUuid) {
        class_310 client = class_310.method_1551();
        // With no local player, nothing counts as audible.
        if (client.field_1724 == null) {
            return 0.0f;
        }

        // A null sender is treated like the local player and gets full strength.
        if (senderUuid == null || senderUuid.equals(client.field_1724.method_5667())) {
            return 1.0f;
        }

        if (client.field_1687 == null) {
            return 0.0f;
        }

        // A sender who is not loaded in the client world gets 0, which inRange treats as out of
        // range.
        class_1657 other = client.field_1687.method_18470(senderUuid);
        if (other == null) {
            return 0.0f;
        }

        // The square root converts the squared distance into a linear one, comparable with the
        // config values.
        return factorForDistance(Math.sqrt(client.field_1724.method_5858(other)));
    }

    public static float factorToEntity(class_1657 other) {
        class_310 client = class_310.method_1551();
        if (client.field_1724 == null || other == null) {
            return 0.0f;
        }

        // Identity is compared by UUID, not by object reference.
        if (other.method_5667().equals(client.field_1724.method_5667())) {
            return 1.0f;
        }

        return factorForDistance(Math.sqrt(client.field_1724.method_5858(other)));
    }

    public static boolean inRange(UUID senderUuid) {
        // The small threshold treats tiny float remainders near the range edge as out of range.
        return factorToPlayer(senderUuid) > 0.001f;
    }

    public static int withAlpha(int rgbOrArgb, float alpha) {
        // The alpha is clamped to 0–255, so 0.5 becomes 128. It replaces any alpha already in the
        // top byte.
        int a = class_3532.method_15340(Math.round(alpha * 255f), 0, 255);
        return (a << 24) | (rgbOrArgb & 0x00FFFFFF);
    }
}

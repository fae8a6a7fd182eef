/*
 * Keeps each player's voice preference in a concurrent map keyed by UUID. set fills the map, and
 * once register has run, an entry is removed when its player disconnects. Players with no entry
 * get a male voice and speak to others.
 */
package com.galrafen.network;

import com.galrafen.VoiceGender;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;

public final class VoicePreferences {
    private static final Map<UUID, Pref> PREFERENCES = new ConcurrentHashMap<>();

    private VoicePreferences() {}

    public static void register() {
        ServerPlayConnectionEvents.DISCONNECT.register((handler, server) ->
                PREFERENCES.remove(handler.method_32311().method_5667()));
    }

    public static void set(UUID playerId, byte gender, boolean speakToOthers) {
        // Gender is normalized on store, and getGender normalizes it again on read.
        PREFERENCES.put(playerId, new Pref(VoiceGender.normalize(gender), speakToOthers));
    }

    public static byte getGender(UUID playerId) {
        Pref pref = PREFERENCES.get(playerId);
        return VoiceGender.normalize(pref != null ? pref.gender() : VoiceGender.MALE);
    }

    public static boolean speaksToOthers(UUID playerId) {
        Pref pref = PREFERENCES.get(playerId);
        // A player with no stored preference counts as opted in.
        return pref == null || pref.speakToOthers();
    }

    /**
     * Returns the same value as getGender.
     */
    public static byte get(UUID playerId) {
        return getGender(playerId);
    }

    private record Pref(byte gender, boolean speakToOthers) {}
}

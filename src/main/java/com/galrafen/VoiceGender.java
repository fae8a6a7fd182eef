package com.galrafen;

/**
 * Voice gender stored as a byte; any value other than {@link #FEMALE} counts as male.
 */
public final class VoiceGender {
    public static final byte MALE = 0;
    public static final byte FEMALE = 1;

    private VoiceGender() {
    }

    /**
     * Any byte other than FEMALE (1) maps to MALE, for example 2 or -1.
     */
    public static byte normalize(byte gender) {
        return gender == FEMALE ? FEMALE : MALE;
    }

    public static boolean isFemale(byte gender) {
        return normalize(gender) == FEMALE;
    }

    public static String toConfigValue(byte gender) {
        return isFemale(gender) ? "female" : "male";
    }

    /**
     * Null, or any string other than "female" (case-insensitive), gives MALE.
     */
    public static byte fromConfigValue(String value) {
        return value != null && value.equalsIgnoreCase("female") ? FEMALE : MALE;
    }
}

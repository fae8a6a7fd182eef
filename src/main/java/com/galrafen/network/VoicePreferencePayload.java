/*
 * Carries a player's voice gender byte and whether their chat is spoken to others, as a custom
 * payload under the fabric-chat-tts voice id.
 */
package com.galrafen.network;

import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9135;
import net.minecraft.class_9139;

public record VoicePreferencePayload(byte gender, boolean speakToOthers) implements class_8710 {
    public static final class_8710.class_9154<VoicePreferencePayload> ID =
            new class_8710.class_9154<>(class_2960.method_60655("fabric-chat-tts", "voice"));

    /**
     * The codec writes gender and then the flag, reads them back in the same order, and rebuilds
     * the record through its constructor.
     */
    public static final class_9139<class_9129, VoicePreferencePayload> CODEC = class_9139.method_56435(
            class_9135.field_48548, VoicePreferencePayload::gender,
            class_9135.field_48547, VoicePreferencePayload::speakToOthers,
            VoicePreferencePayload::new
    );

    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() {
        return ID;
    }
}

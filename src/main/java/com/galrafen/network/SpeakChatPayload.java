package com.galrafen.network;

import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9135;
import net.minecraft.class_9139;

/**
 * Carries a text string plus a one-byte messageType, whose known values are TYPE_CHAT 0 and
 * TYPE_GAME 1.
 */
public record SpeakChatPayload(String text, byte messageType) implements class_8710 {
    public static final byte TYPE_CHAT = 0;
    public static final byte TYPE_GAME = 1;

    public static final class_8710.class_9154<SpeakChatPayload> ID =
            new class_8710.class_9154<>(class_2960.method_60655("fabric-chat-tts", "speak"));

    /**
     * Fields are encoded in order, text first and then messageType, each through its own
     * class_9135 codec and accessor, and SpeakChatPayload::new rebuilds the record from the two
     * decoded values in that same order.
     */
    public static final class_9139<class_9129, SpeakChatPayload> CODEC = class_9139.method_56435(
            class_9135.field_48554,
            SpeakChatPayload::text,
            class_9135.field_48548,
            SpeakChatPayload::messageType,
            SpeakChatPayload::new
    );

    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() {
        return ID;
    }
}

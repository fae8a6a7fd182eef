/*
 * Defines an empty record payload that only carries its ID, built from namespace fabric-chat-tts
 * and path hello, along with a codec made by method_56431 from one instance; since the record has
 * no components, every instance is equal.
 */
package com.galrafen.network;

import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

public record HelloPayload() implements class_8710 {
    public static final class_8710.class_9154<HelloPayload> ID =
            new class_8710.class_9154<>(class_2960.method_60655("fabric-chat-tts", "hello"));

    public static final class_9139<class_9129, HelloPayload> CODEC =
            class_9139.method_56431(new HelloPayload());

    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() {
        return ID;
    }
}

/*
 * Recognises whisper display messages by their exact incoming or outgoing translation key. It
 * takes the other party's name from argument 0 and the content from argument 1. tryParse returns
 * null for anything else or for blank parts; a parsed instance is immutable. The speaker is
 * resolved later: outgoing whispers resolve to the caller's own UUID or name, and incoming ones to
 * a loaded player whose name matches.
 */
package com.galrafen.client;

import java.util.UUID;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1657;
import net.minecraft.class_2561;
import net.minecraft.class_2588;
import net.minecraft.class_310;

/** Parses vanilla Minecraft whisper ({@code /msg}) display translations. */
@Environment(EnvType.CLIENT)
public final class WhisperParse {
    private static final String INCOMING_KEY = "commands.message.display.incoming";
    private static final String OUTGOING_KEY = "commands.message.display.outgoing";

    /**
     * True when the local player sent the whisper; otherName is then the recipient.
     */
    private final boolean outgoing;
    private final String otherPartyName;
    private final String content;

    private WhisperParse(boolean outgoing, String otherPartyName, String content) {
        this.outgoing = outgoing;
        this.otherPartyName = otherPartyName;
        this.content = content;
    }

    public static WhisperParse tryParse(class_2561 message) {
        if (message == null) {
            return null;
        }

        // Only the top-level content is inspected. A whisper key nested in siblings or arguments
        // is not recognised.
        if (!(message.method_10851() instanceof class_2588 translatable)) {
            return null;
        }

        String key = translatable.method_11022();
        boolean outgoing;
        if (INCOMING_KEY.equals(key)) {
            outgoing = false;
        } else if (OUTGOING_KEY.equals(key)) {
            outgoing = true;
        } else {
            return null;
        }

        Object[] args = translatable.method_11023();
        // Fewer than two arguments means there is no name/content pair, so the message is
        // rejected.
        if (args.length < 2) {
            return null;
        }

        String otherPartyName = argToString(args[0]);
        String content = argToString(args[1]);
        // Blank names or contents are rejected, so content() is never blank on a parsed instance.
        if (otherPartyName == null || otherPartyName.isBlank() || content == null || content.isBlank()) {
            return null;
        }

        return new WhisperParse(outgoing, otherPartyName, content);
    }

    public String content() {
        return content;
    }

    /**
     * For incoming whispers this scans loaded players and returns the first whose display string
     * equals the name exactly. It returns null when no world is loaded or no player matches, for
     * example when the sender is not loaded.
     */
    public UUID speakerUuidOrSelf(UUID selfUuid) {
        if (outgoing) {
            return selfUuid;
        }

        class_310 client = class_310.method_1551();
        if (client.field_1687 == null) {
            return null;
        }

        for (class_1657 player : client.field_1687.method_18456()) {
            if (player.method_5477().getString().equals(otherPartyName)) {
                return player.method_5667();
            }
        }

        return null;
    }

    /**
     * No world lookup is needed here; the stored name string is returned as is.
     */
    public String speakerNameOrSelf(String selfName) {
        return outgoing ? selfName : otherPartyName;
    }

    /**
     * A message argument is flattened to its display string, another object uses toString, and
     * null stays null.
     */
    private static String argToString(Object arg) {
        if (arg instanceof class_2561 text) {
            return text.getString();
        }

        return arg != null ? arg.toString() : null;
    }
}

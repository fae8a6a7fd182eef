/*
 * Decides whether an incoming message should be kept from being spoken, holding no state.
 * shouldSkip treats null as a skip, then walks the message tree for join/leave, death or
 * advancement translation keys. That walk covers the message itself, its translation arguments and
 * its siblings. Only when no key matches does it fall back to English phrase matching on the
 * flattened string. shouldSkipPlain exposes just that phrase check for callers that only have a
 * raw string.
 */
package com.galrafen;

import net.minecraft.class_2561;
import net.minecraft.class_2588;

/**
 * Filters Minecraft game/system messages (death, advancements, join/leave) so they are not spoken.
 * Matches known translation keys and common English renderings.
 */
public final class GameMessageFilters {
    private GameMessageFilters() {
    }

    /** Returns true when this message should not be spoken aloud. */
    public static boolean shouldSkip(class_2561 message) {
        // A null message counts as skipped, so callers never need their own null check before
        // speaking.
        if (message == null) {
            return true;
        }

        // Translation keys stay the same whatever the client language, so they are checked first.
        // The English phrase check below only catches text whose key was not recognised, such as
        // plain literal text.
        if (hasSkippedTranslationKey(message)) {
            return true;
        }

        return shouldSkipPlain(message.getString());
    }

    /**
     * Unlike shouldSkip, a null or blank string returns false here rather than true.
     */
    public static boolean shouldSkipPlain(String raw) {
        return looksLikeDeathOrAdvancement(raw);
    }

    private static boolean hasSkippedTranslationKey(class_2561 message) {
        // Depth-first search that returns on the first hit. It checks this node's key, then every
        // argument that is itself a message (a nested translation), then the siblings below.
        // String or number arguments are ignored.
        if (message.method_10851() instanceof class_2588 translatable) {
            if (isSkippedKey(translatable.method_11022())) {
                return true;
            }

            for (Object arg : translatable.method_11023()) {
                if (arg instanceof class_2561 argText && hasSkippedTranslationKey(argText)) {
                    return true;
                }
            }
        }

        // Siblings are searched even when the content is not translatable, so a literal prefix
        // followed by a death-key sibling is still caught.
        for (class_2561 sibling : message.method_10855()) {
            if (hasSkippedTranslationKey(sibling)) {
                return true;
            }
        }

        return false;
    }

    /**
     * A null or empty key is never a skip reason.
     */
    private static boolean isSkippedKey(String key) {
        if (key == null || key.isEmpty()) {
            return false;
        }

        // Matching is case-insensitive substring matching, so a key in any namespace containing
        // "player.joined" or "player.left" also matches.
        String lower = key.toLowerCase();

        if (lower.startsWith("multiplayer.player.joined")
                || lower.startsWith("multiplayer.player.left")
                || lower.contains("player.joined")
                || lower.contains("player.left")) {
            return true;
        }

        // Covers "death" as the first, a middle or the last dot-separated segment. For example
        // "death.attack.drown" matches through its "death." prefix.
        if (lower.startsWith("death.")
                || lower.contains(".death.")
                || lower.endsWith(".death")
                || lower.contains("deathmessage")
                || lower.contains("death_message")) {
            return true;
        }

        // Any key merely containing "advancement" or "achievement" is skipped. For example
        // "chat.type.advancement.goal" returns true.
        return lower.startsWith("chat.type.advancement")
                || lower.contains("advancement")
                || lower.contains("achievement")
                || lower.contains("toast.challenge")
                || lower.contains("toast.goal")
                || lower.contains("toast.task");
    }

    /**
     * Only English wording is recognised. The text is lowercased first, so "X Was Slain By Zombie"
     * still matches " was slain".
     */
    private static boolean looksLikeDeathOrAdvancement(String raw) {
        if (raw == null || raw.isBlank()) {
            return false;
        }

        String text = raw.toLowerCase();

        if (text.contains("has made the advancement")
                || text.contains("has completed the challenge")
                || text.contains("has reached the goal")
                || text.contains("earned the achievement")
                || text.contains("got the advancement")
                || text.contains("completed the advancement")) {
            return true;
        }

        // Most phrases start with a space so they match after a name rather than at the start of
        // the string. Because " died" is a plain substring, ordinary chat such as "i think he
        // died" is also skipped.
        return text.contains(" was slain")
                || text.contains(" was killed")
                || text.contains(" was shot")
                || text.contains(" was blown up")
                || text.contains(" blew up")
                || text.contains(" drowned")
                || text.contains(" hit the ground")
                || text.contains(" fell from")
                || text.contains(" fell off")
                || text.contains(" went off with a bang")
                || text.contains(" was squashed")
                || text.contains(" starved to death")
                || text.contains(" burned to death")
                || text.contains(" tried to swim in lava")
                || text.contains(" was doomed to fall")
                || text.contains(" was pricked to death")
                || text.contains(" walked into a cactus")
                || text.contains(" discovered the floor was lava")
                || text.contains(" was fireballed")
                || text.contains(" was pummeled")
                || text.contains(" was impaled")
                || text.contains(" was poked to death")
                || text.contains(" withered away")
                || text.contains(" was squished too much")
                || text.contains(" died")
                || text.endsWith(" died.")
                || text.contains(" was obliterated")
                || text.contains(" experienced kinetic energy")
                || text.contains(" removed an elytra while flying")
                || text.contains(" was struck by lightning");
    }
}

package com.talrito.chatalert;

import com.talrito.chatalert.config.AlertEntry;
import com.talrito.chatalert.config.ChatAlertConfig;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Optional;

import net.fabricmc.fabric.api.client.message.v1.ClientReceiveMessageEvents;
import net.minecraft.class_124;
import net.minecraft.class_2561;
import net.minecraft.class_2583;
import net.minecraft.class_310;
import net.minecraft.class_338;
import net.minecraft.class_5250;

/**
 * Listens for chat and game messages.
 *
 * - Highlight: processes the message while PRESERVING the components
 *   of the original message (click events, hover, URLs, etc.). Only the
 *   matched phrase is reconstructed with the new color/bold; anything
 *   clickable outside the phrase keeps working.
 *
 * - Sound: plays the assigned sound if soundEnabled and the word appears.
 */
public class ChatListener {

    public static void register() {

        // Intercept chat messages before they are displayed.
        // Returning false prevents the chat from showing the original message,
        // allowing us to display the highlighted version manually.
        ClientReceiveMessageEvents.ALLOW_CHAT.register((message, signedMessage, sender, params, receptionTimestamp) -> {
            // Only the first configured entry found in the text is used, so its highlight and
            // sound apply even if later entries also match.
            AlertEntry matched = findMatch(message.getString());
            if (matched == null) return true; // No change, continue normally

            // Rebuild the original message preserving its components (click,
            // hover, URLs, etc.) and only applying style to the matched
            // phrase.
            class_2561 rebuilt = processMatch(message, matched);

            // Display the modified message directly in the chat HUD.
            class_310 client = class_310.method_1551();
            class_338 hud = client.field_1705.method_1743();
            hud.method_1812(rebuilt);

            // Cancel the original message since we're letting our version appear instead.
            return false;
        });

        // Still process messages in modify so that server/system messages
        // (which don't go through ALLOW_CHAT) also get styled.
        ClientReceiveMessageEvents.MODIFY_GAME.register((message, overlay) -> {
            // Overlay messages pass through untouched and neither highlight nor play a sound.
            if (overlay) return message;

            AlertEntry matched = findMatch(message.getString());
            if (matched == null) return message;

            return processMatch(message, matched);
        });
    }

    /**
     * Checks whether the visible text contains any of the configured phrases.
     */
    private static AlertEntry findMatch(String plainText) {
        String lower = plainText.toLowerCase(Locale.ROOT);

        List<AlertEntry> alerts = ChatAlertConfig.get().alerts;
        for (AlertEntry entry : alerts) {
            // Null and blank phrases are skipped. A blank phrase is contained in every string, so
            // it would match every message.
            if (entry.phrase != null && !entry.phrase.isBlank()
                    && lower.contains(entry.phrase.toLowerCase(Locale.ROOT))) {
                return entry;
            }
        }
        return null;
    }

    /**
     * Builds the final text for the message, highlighting the alerted phrase
     * if highlighting is enabled, and plays the entry's sound if enabled.
     */
    private static class_2561 processMatch(class_2561 message, AlertEntry matched) {
        class_2561 rebuilt = message;

        // Highlight and sound are independent. With both off the message is returned unchanged.
        if (matched.highlightEnabled) {
            rebuilt = highlightPreservingStyle(message, matched);
        }

        if (matched.soundEnabled) {
            SoundPlayer.playAsync(matched.soundPath);
        }

        return rebuilt;
    }

    /**
     * Reconstruction algorithm that shows a message with the alerted phrase highlighted.
     *
     * Walks the entire message (traversing components and children via
     * visit) and reassembles it as a mutable text. For each segment:
     *
     *   - The parts OUTSIDE the match (before/after) are added with the
     *     original segment's style (color, links, hover, etc.).
     *
     *   - The part INSIDE the match is added with ONLY the visual style
     *     (color + bold), WITHOUT copying the original segment's click,
     *     hover, or URL events.
     *
     * The segments use SUBSTRINGS of each visited segment's text, so the
     * resolved text of translatable components and their arguments is kept.
     *
     * If the matched text spans two consecutive segments, each segment
     * highlights its own part of the match.
     */
    private static class_2561 highlightPreservingStyle(class_2561 message, AlertEntry entry) {
        // The ranges come from the whole plain string and are compared with running segment
        // offsets. This relies on the visited segment texts joining to exactly getString().
        String plain = message.getString();
        String lower = plain.toLowerCase(Locale.ROOT);
        String phraseLower = entry.phrase.toLowerCase(Locale.ROOT);

        class_124 color = parseColor(entry.color);

        // Find ALL match ranges [start, end) within the plain text.
        // If there are several, we highlight each one.
        List<int[]> ranges = findMatchRanges(lower, phraseLower);

        // The root has no style of its own, so each appended piece carries only the style given to
        // it.
        class_5250 result = class_2561.method_43470("");
        int[] cursor = {0}; // absolute position of the current segment in 'plain'

        message.method_27658((segStyle, segText) -> {
            // This segment occupies [cursor, cursor + segText.length())
            final int segStart = cursor[0];
            final int segEnd   = segStart + segText.length();
            cursor[0] = segEnd;

            int localPos = 0; // position already processed within THIS segment

            // Ranges are ascending and non-overlapping, so localPos only moves forward and pieces
            // stay in text order. Example: "hello world" with phrase "lo w" gives [3,7). Segment
            // "hello " [0,6) yields "hel" plain and "lo " highlighted. Segment "world" [6,11)
            // yields "w" highlighted and "orld" plain.
            for (int[] range : ranges) {
                // Intersection between this segment and the match (global positions)
                int overlapStart = Math.max(range[0], segStart);
                int overlapEnd   = Math.min(range[1], segEnd);
                if (overlapStart >= overlapEnd) continue; // does not overlap with this segment

                // Convert to local index within segText for slicing
                int localStart = overlapStart - segStart;
                int localEnd   = overlapEnd   - segStart;

                // Part BEFORE the match (if any) -> keeps the ORIGINAL segment style
                if (localStart > localPos) {
                    result.method_10852(class_2561.method_43470(segText.substring(localPos, localStart))
                            .method_10862(segStyle));
                }
                // Part INSIDE the match -> ONLY visual style (no original click/hover)
                result.method_10852(class_2561.method_43470(segText.substring(localStart, localEnd))
                        .method_27695(color, class_124.field_1067));

                // The next range's "before" piece starts after this highlight, so no text is
                // appended twice.
                localPos = localEnd;
            }

            // Remaining part AFTER all the matches -> keeps the ORIGINAL segment style
            if (localPos < segText.length()) {
                result.method_10852(class_2561.method_43470(segText.substring(localPos)).method_10862(segStyle));
            }

            return Optional.empty();
        }, class_2583.field_24360);

        return result;
    }

    /**
     * Finds all the positions where the phrase appears in the plain text.
     * Returns a list of [start, end) ranges.
     */
    private static List<int[]> findMatchRanges(String lower, String phraseLower) {
        // phraseLower must not be empty, or idx never advances and the loop never ends; findMatch
        // keeps blank phrases out. Matches do not overlap: "aaaa" with "aa" gives [0,2) and [2,4),
        // and "aaa" gives only [0,2).
        List<int[]> ranges = new ArrayList<>();
        int idx = 0;
        int len = phraseLower.length();
        while ((idx = lower.indexOf(phraseLower, idx)) >= 0) {
            ranges.add(new int[]{idx, idx + len});
            idx += len; // advance after the match (non-overlapping matches)
        }
        return ranges;
    }

    /**
     * Converts a color name to a formatting value.
     * If it doesn't match a valid color, it falls back to gold.
     */
    private static class_124 parseColor(String name) {
        if (name == null) return class_124.field_1065;
        try {
            return class_124.valueOf(name.toUpperCase(Locale.ROOT));
        } catch (IllegalArgumentException ex) {
            return class_124.field_1065;
        }
    }
}

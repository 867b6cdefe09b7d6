/*
 * Tests the mod inside the in-process client, loaded once, by sending commands through
 * Main.receive and calling the Fabric event invokers directly, then reading the results back from
 * the chat HUD's message list. Every test shares that one client, its chat list and
 * config/chatalert.json. Each test therefore uses phrases of its own and records CHAT.size()
 * before acting rather than expecting an empty chat. pieces flattens styled text into
 * "COLOUR[*]:text" segments, so colour, bold and split points are compared exactly.
 */
package com.talrito.chatalert;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Optional;
import java.util.function.BooleanSupplier;

import javax.sound.sampled.AudioFileFormat;
import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;

import net.fabricmc.fabric.api.client.message.v1.ClientReceiveMessageEvents;
import net.minecraft.class_124;
import net.minecraft.class_2561;
import net.minecraft.class_2583;
import net.minecraft.class_310;
import net.minecraft.client.main.Main;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** The mod loaded as the start loads it, in target/game, with ALSA writing what it plays to out.raw there. */
class ChatAlertTest {
    /**
     * The chat HUD's live list, which class_338.method_1812 appends to, so it keeps growing over
     * every test in the run.
     */
    static final List<class_2561> CHAT = class_310.method_1551().field_1705.method_1743().messages;

    @BeforeAll
    static void start() throws Exception {
        // Entries saved by an earlier run would otherwise load, and the first add would answer
        // YELLOW "already exists" instead of GREEN.
        Files.deleteIfExists(Path.of("config", "chatalert.json"));
        Main.loadMods();
    }

    /** Types a command and returns what the chat shows last. */
    static class_2561 type(String command) {
        // A syntax error from the dispatcher is also shown as a red chat line, so the last line is
        // either the command's reply or that error.
        Main.receive("/" + command);
        return CHAT.get(CHAT.size() - 1);
    }

    /** Each non-empty piece as colour, "*" when bold, and text. */
    static String pieces(class_2561 text) {
        List<String> out = new ArrayList<>();
        // Returning Optional.empty keeps the visit going through every piece, and each style
        // arrives already merged with its parents'.
        text.method_27658((style, piece) -> {
            // A null colour prints as "null" and a null bold counts as not bold; empty pieces such
            // as a bare "" root are skipped.
            if (!piece.isEmpty()) out.add(style.color + (Boolean.TRUE.equals(style.bold) ? "*" : "") + ":" + piece);
            return Optional.empty();
        }, class_2583.field_24360);
        return String.join(" | ", out);
    }

    static boolean chat(class_2561 message) {
        // The four nulls fill the signed message, sender, parameters and timestamp; false means a
        // listener kept the message from being shown.
        return ClientReceiveMessageEvents.ALLOW_CHAT.invoker().allowReceiveChatMessage(message, null, null, null, null);
    }

    static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Polls up to 100 times, 100 ms apart (about ten seconds), then asserts once more so a
        // timeout fails the test.
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) Thread.sleep(100);
        assertTrue(done.getAsBoolean());
    }

    @Test
    void usage() {
        assertEquals("Usage: /chatalert add|remove|list|sound|togglesound|togglehighlight|color|test",
                type("chatalert").getString());
    }

    @Test
    void addSavesAndRefusesDuplicateInAnotherCase() throws Exception {
        // Only the first piece's colour is checked, not the reply's wording.
        assertEquals("GREEN", pieces(type("chatalert add Hello There")).split(":")[0]);
        // Stripping all whitespace ignores the JSON layout but also joins the phrase into
        // "HelloThere"; the rest are the defaults for a new entry.
        assertTrue(Files.readString(Path.of("config", "chatalert.json")).replaceAll("\\s", "").contains(
                "{\"phrase\":\"HelloThere\",\"highlightEnabled\":true,\"soundEnabled\":false,\"soundPath\":\"\",\"color\":\"gold\"}"));
        // The lower-case form matches the stored "Hello There", and the reply quotes the phrase as
        // typed.
        assertEquals("YELLOW:An entry for \"hello there\" already exists", pieces(type("chatalert add hello there")));
    }

    @Test
    void removeInAnyCaseAndUnknownPhrases() {
        type("chatalert add gone soon");
        assertEquals("GREEN:Removed: \"GONE SOON\"", pieces(type("chatalert remove GONE SOON")));
        assertEquals("RED:No entry found for: \"gone soon\"", pieces(type("chatalert remove gone soon")));
        // Neither "gone red" nor "gone" is an entry, however each subcommand splits its arguments.
        for (String command : List.of("togglesound", "togglehighlight", "test", "color")) {
            assertTrue(pieces(type("chatalert " + command + " gone red")).startsWith("RED:No entry found"));
        }
        assertEquals("RED:\"gone\" doesn't exist. Create it first with /chatalert add",
                pieces(type("chatalert sound gone a.wav")));
    }

    @Test
    void listSoundAndToggleSound() {
        type("chatalert add two words");
        assertEquals("\"two words\" - highlight:ON, sound:OFF, color:gold", listed("two words"));
        // The quotes keep both words as one phrase argument before the file name, and setting a
        // file turns sound on.
        type("chatalert sound \"two words\" bell.wav");
        assertEquals("\"two words\" - highlight:ON, sound:ON, color:gold", listed("two words"));
        type("chatalert togglesound two words");
        // Toggling twice brings sound back to ON.
        type("chatalert togglesound two words");
        assertEquals("\"two words\" - highlight:ON, sound:ON, color:gold", listed("two words"));
        type("chatalert add silent");
        type("chatalert togglesound silent");
        assertEquals("\"silent\" - highlight:ON, sound:ON(no file set), color:gold", listed("silent"));
    }

    static String listed(String phrase) {
        // Only lines printed by this list call are searched; an unlisted phrase gives null and
        // fails the caller's assertEquals.
        int from = CHAT.size();
        type("chatalert list");
        return CHAT.subList(from, CHAT.size()).stream().map(class_2561::getString)
                .filter(line -> line.startsWith("\"" + phrase + "\"")).findFirst().orElse(null);
    }

    @Test
    void chatHighlightsEveryOccurrenceAcrossPieces() {
        type("chatalert add hello");
        type("chatalert color hello AQUA");
        assertEquals("\"hello\" - highlight:ON, sound:OFF, color:aqua", listed("hello"));
        // "purple" is refused; the only purple name offered is light_purple.
        assertEquals("RED:Invalid color. Try: gold, red, yellow, green, aqua, blue, light_purple, white, gray...",
                pieces(type("chatalert color hello purple")));
        // "hello" is split across two children of different colours, and a second occurrence is in
        // capitals, so matching must span pieces and ignore case.
        class_2561 message = class_2561.method_43470("")
                .method_10852(class_2561.method_43470("<Bob> hel").method_27692(class_124.GRAY))
                .method_10852(class_2561.method_43470("lo and HELLO!").method_27692(class_124.BLUE));
        int shown = CHAT.size();
        // The original is held back and exactly one line is added: the copy whose matches are AQUA
        // and bold while the rest keeps its own colour.
        assertEquals(false, chat(message));
        assertEquals(shown + 1, CHAT.size());
        assertEquals("GRAY:<Bob>  | AQUA*:hel | AQUA*:lo | BLUE: and  | AQUA*:HELLO | BLUE:!",
                pieces(CHAT.get(shown)));

        class_2561 plain = class_2561.method_43470("nothing to see");
        // With no match the message is allowed and the mod adds nothing.
        assertEquals(true, chat(plain));
        assertEquals(shown + 1, CHAT.size());
    }

    @Test
    void gameMessagesAndHighlightOff() {
        type("chatalert add server");
        ClientReceiveMessageEvents.ModifyGame game = ClientReceiveMessageEvents.MODIFY_GAME.invoker();
        class_2561 message = class_2561.method_43470("server restart");
        // Game messages come back restyled rather than blocked, in the default gold and bold; the
        // unmatched rest has no colour.
        assertEquals("GOLD*:server | null: restart", pieces(game.modifyReceivedGameMessage(message, false)));
        // Action bar messages (overlay true) come back as the same object.
        assertSame(message, game.modifyReceivedGameMessage(message, true));
        type("chatalert togglehighlight server");
        assertSame(message, game.modifyReceivedGameMessage(message, false));
        int shown = CHAT.size();
        // With highlighting off, chat is still held back, but the line added is the very same
        // message object.
        assertEquals(false, chat(message));
        assertSame(message, CHAT.get(shown));
    }

    @Test
    void soundPlaysIntoTheDeviceOrReportsMissingFile() throws Exception {
        // 4000 bytes make 2000 mono 16-bit frames at 8000 Hz; the i * 7 pattern is far from
        // silence and easy to compare.
        byte[] samples = new byte[4000];
        for (int i = 0; i < samples.length; i++) samples[i] = (byte) (i * 7);
        AudioFormat format = new AudioFormat(8000, 16, 1, true, false);
        AudioSystem.write(new AudioInputStream(new ByteArrayInputStream(samples), format, samples.length / 2),
                AudioFileFormat.Type.WAVE, new File("beep.wav"));
        Path raw = Path.of("out.raw");
        // Deleting any older capture means only new playback can satisfy the wait.
        Files.deleteIfExists(raw);
        type("chatalert add alarm");
        type("chatalert sound alarm beep.wav");
        chat(class_2561.method_43470("alarm!"));
        // Playback is asynchronous, so the captured bytes are polled until they equal the written
        // samples exactly.
        waitFor(() -> {
            try {
                return Files.exists(raw) && Arrays.equals(samples, Files.readAllBytes(raw));
            } catch (Exception e) {
                return false;
            }
        });

        ByteArrayOutputStream err = new ByteArrayOutputStream();
        PrintStream original = System.err;
        // Autoflush makes each error line visible to the polling check as soon as it is printed.
        System.setErr(new PrintStream(err, true));
        try {
            type("chatalert sound alarm missing.wav");
            // The test reply is shown at once; the missing-file error reaches stderr later, from
            // playback.
            assertEquals("AQUA:Testing \"alarm\"...", pieces(type("chatalert test alarm")));
            waitFor(() -> err.toString().contains("Sound file not found: missing.wav"));
        } finally {
            System.setErr(original);
        }
    }
}

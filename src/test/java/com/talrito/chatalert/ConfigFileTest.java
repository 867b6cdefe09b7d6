/*
 * Starts the client as a separate java process with this test's classpath in a per-test folder,
 * writes commands to its standard input and reads back everything it prints. Because each process
 * reads config/chatalert.json only at start, this checks what survives a restart and how empty,
 * null, malformed or partial files load.
 */
package com.talrito.chatalert;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;

/** Each start is the stand-in game client in a JVM of its own, so chatalert.json is read anew. */
class ConfigFileTest {
    /**
     * ANSI reset with gray (37): the colour the list reply starts with when no entries exist.
     */
    static final String NONE = "\033[0;37mNo words/phrases configured yet.";

    /** Starts the game in target/game/dir with the given chatalert.json (none if null), types input, returns stdout. */
    static String start(String dir, String json, String input) throws Exception {
        Path game = Path.of(dir).toAbsolutePath();
        Files.createDirectories(game.resolve("config"));
        if (json != null) Files.writeString(game.resolve("config/chatalert.json"), json);
        // The working folder chosen here is where the config folder is resolved; stderr is merged
        // so errors appear in the returned text.
        Process process = new ProcessBuilder(Path.of(System.getProperty("java.home"), "bin", "java").toString(), "-cp", System.getProperty("java.class.path"),
                "net.minecraft.client.main.Main").directory(game.toFile()).redirectErrorStream(true).start();
        process.getOutputStream().write(input.getBytes(StandardCharsets.UTF_8));
        // Closing stdin ends the client's read loop so the process exits and readAllBytes returns.
        process.getOutputStream().close();
        return new String(process.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    }

    @Test
    void entriesSurviveARestart() throws Exception {
        Files.deleteIfExists(Path.of("restart/config/chatalert.json"));
        // The second run only lists, so the phrase can only come from the file the first run
        // saved.
        start("restart", null, "/chatalert list\n/chatalert add kept phrase\n");
        assertTrue(start("restart", null, "/chatalert list\n").contains("\"kept phrase\" - highlight:ON"));
    }

    @Test
    void emptyNullOrMalformedLoadAsNoEntries() throws Exception {
        assertTrue(start("empty", "", "/chatalert list\n").contains(NONE));
        String nulled = start("nulled", "{\"alerts\": null}", "/chatalert list\n/chatalert add x\n");
        assertTrue(nulled.contains(NONE) && nulled.contains("Added: \"x\""));
        // Truncated JSON, cut off inside the first entry.
        assertTrue(start("malformed", "{\"alerts\": [{\"phrase\": \"ping\"", "/chatalert list\n").contains(NONE));
    }

    @Test
    void missingKeysTakeDefaultsAndBlankPhrasesNeverMatch() throws Exception {
        // A phrase of one space sits beside "ping"; "say ping" is a plain chat line.
        String out = start("defaults", "{\"alerts\": [{\"phrase\": \" \"}, {\"phrase\": \"ping\"}]}",
                "/chatalert list\nsay ping\n");
        assertTrue(out.contains("\"ping\" - highlight:ON, sound:OFF, color:gold"));
        // 33 is gold and 1 is bold: "ping" is highlighted with the defaults, while the blank
        // phrase does not match the space before it.
        assertTrue(out.contains("say \033[0;33;1mping"));
    }
}

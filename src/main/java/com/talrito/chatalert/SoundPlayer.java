package com.talrito.chatalert;

import java.io.File;

import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.Clip;
import javax.sound.sampled.LineEvent;

/**
 * Simple sound player. Executes the playback in a background thread
 * so it never blocks the game's main thread.
 *
 * Playback uses javax.sound.sampled, so only the formats it supports
 * (such as WAV) can be played.
 */
public class SoundPlayer {

    /**
     * Returns at once. Each call starts its own thread, so alerts arriving close together play
     * over each other.
     */
    public static void playAsync(String filePath) {
        if (filePath == null || filePath.isBlank()) return;

        Thread t = new Thread(() -> {
            AudioInputStream stream = null;
            try {
                File audioFile = new File(filePath);
                if (!audioFile.exists()) {
                    System.err.println("[ChatAlert] Sound file not found: " + filePath);
                    return;
                }

                stream = AudioSystem.getAudioInputStream(audioFile);
                Clip clip = AudioSystem.getClip();
                AudioInputStream finalStream = stream; // final reference for the listener

                clip.open(stream);
                // The thread ends right after start() while the clip keeps playing. Once started, the
                // clip and stream are closed only by this STOP handler.
                clip.addLineListener(event -> {
                    if (event.getType() == LineEvent.Type.STOP) {
                        clip.close();
                        try { finalStream.close(); } catch (Exception ignored) {}
                    }
                });
                clip.start();

            } catch (Exception e) {
                System.err.println("[ChatAlert] Could not play sound (unsupported format? use WAV): " + filePath);
                e.printStackTrace();
                if (stream != null) try { stream.close(); } catch (Exception ignored) {}
            }
        }, "chatalert-sound");

        // Daemon, so a pending playback thread never keeps the JVM alive on exit.
        t.setDaemon(true);
        t.start();
    }
}

/*
 * Holds the alert rules in one shared instance backed by chatalert.json in the Fabric config
 * directory. get() loads the file on first use, and save() writes the current state back as
 * pretty-printed JSON.
 */
package com.talrito.chatalert.config;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import net.fabricmc.loader.api.FabricLoader;

public class ChatAlertConfig {
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    private static final Path CONFIG_PATH = FabricLoader.getInstance().getConfigDir().resolve("chatalert.json");

    public List<AlertEntry> alerts = new ArrayList<>();

    private static ChatAlertConfig instance;

    /**
     * The first call reads the file. Later calls return the same object, so edits made through it
     * are what save() writes.
     */
    public static ChatAlertConfig get() {
        if (instance == null) {
            instance = load();
        }
        return instance;
    }

    private static ChatAlertConfig load() {
        if (Files.exists(CONFIG_PATH)) {
            try {
                String json = Files.readString(CONFIG_PATH);
                // Gson returns null for empty or blank text, and that case falls through to a
                // fresh empty config.
                ChatAlertConfig loaded = GSON.fromJson(json, ChatAlertConfig.class);
                if (loaded != null) {
                    // A file with no alerts key, or with "alerts": null, leaves this null.
                    // Replacing it keeps callers free of null checks.
                    if (loaded.alerts == null) {
                        loaded.alerts = new ArrayList<>();
                    }
                    return loaded;
                }
            } catch (IOException | JsonParseException e) {
                System.err.println("[ChatAlert] Could not read chatalert.json, falling back to an empty configuration.");
                e.printStackTrace();
            }
        }
        return new ChatAlertConfig();
    }

    public void save() {
        try {
            // Creates the config directory if it is absent, so the first save can succeed.
            Files.createDirectories(CONFIG_PATH.getParent());
            Files.writeString(CONFIG_PATH, GSON.toJson(this));
        } catch (IOException e) {
            System.err.println("[ChatAlert] Could not save chatalert.json.");
            e.printStackTrace();
        }
    }
}

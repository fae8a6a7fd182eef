/*
 * Client settings kept as one lazily loaded instance, read from and written to
 * fabric-chat-tts.json in the loader's config directory as pretty-printed JSON. Fields are public
 * and changed directly by callers, who then call save to persist the whole object. load caches its
 * first result, so edits made to the file while the game runs are not reread.
 */
package com.galrafen.client.config;

import com.galrafen.GalraFenMod;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.loader.api.FabricLoader;

@Environment(EnvType.CLIENT)
public final class GalraFenConfig {

    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    private static final Path CONFIG_PATH =
            FabricLoader.getInstance().getConfigDir().resolve("fabric-chat-tts.json");

    /**
     * Set by the first load and returned by every later load or get.
     */
    private static GalraFenConfig instance;

    public boolean enabled = true;
    public boolean speakPlayerChat = true;
    public boolean speakGameMessages = true;
    public int maxMessageLength = 300;
    public int volume = 100;
    public int speechRate = 0;
    public double proximityFadeStart = 16.0;
    public double proximityRange = 48.0;
    public List<String> ignoredPlayers = new ArrayList<>();

    public static GalraFenConfig load() {
        if (instance != null) {
            return instance;
        }

        if (!Files.exists(CONFIG_PATH)) {
            instance = new GalraFenConfig();
            // A missing file is written out with the defaults so it exists to be edited.
            instance.save();
            return instance;
        }

        try (Reader reader = Files.newBufferedReader(CONFIG_PATH)) {
            GalraFenConfig loaded = GSON.fromJson(reader, GalraFenConfig.class);
            // An empty file parses to null and is replaced by defaults; fields absent from the
            // JSON keep their initializer values because Gson uses the no-argument constructor.
            instance = loaded != null ? loaded : new GalraFenConfig();
            return instance;
        } catch (IOException | JsonParseException e) {
            GalraFenMod.LOGGER.error("Failed to read config, using defaults", e);
            // Unreadable or malformed files fall back to defaults in memory without overwriting
            // the file on disk.
            instance = new GalraFenConfig();
            return instance;
        }
    }

    public static GalraFenConfig get() {
        return instance != null ? instance : load();
    }

    public boolean isIgnored(String name) {
        return ignoredPlayers.contains(name);
    }

    public void toggleIgnored(String name) {
        // remove returning false means the name was absent, so a second toggle of the same name
        // undoes the first.
        if (!ignoredPlayers.remove(name)) {
            ignoredPlayers.add(name);
        }
    }

    public void save() {
        try {
            Files.createDirectories(CONFIG_PATH.getParent());
            try (Writer writer = Files.newBufferedWriter(CONFIG_PATH)) {
                GSON.toJson(this, writer);
            }
        } catch (IOException e) {
            GalraFenMod.LOGGER.error("Failed to write config", e);
        }
    }
}

/*
 * Keeps the mod's options in one shared object that get() returns. load() replaces that object
 * with one that Gson parses from media_mod.json in the loader's config directory. save() writes
 * the current object back as pretty-printed JSON, creating the directory first. Callers change the
 * public fields through get() and then call save().
 */
package Fabric.Media;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;

import java.io.IOException;
import java.io.Reader;
import java.nio.file.Files;
import java.nio.file.Path;

import net.fabricmc.loader.api.FabricLoader;

/**
 * The mod's settings, kept as JSON in config/media_mod.json. Every option is off until the player
 * turns it on.
 */
public class ModConfig {
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    /**
     * load() puts a new object here, so a reference taken from get() before a load does not show
     * the loaded values.
     */
    private static ModConfig instance = new ModConfig();

    public boolean hideCoordinates = false;
    public boolean hideChat = false;
    public boolean hideScoreboard = false;
    public boolean hideBossbar = false;
    public boolean disguiseBedrock = false;
    public boolean showYoutubeChat = false;
    public String youtubeVideoId = "";

    public static ModConfig get() {
        return instance;
    }

    private static Path file() {
        return FabricLoader.getInstance().getConfigDir().resolve("media_mod.json");
    }

    /**
     * Reads the saved settings; with no file yet the defaults stay.
     */
    public static void load() {
        if (!Files.exists(file())) return;
        try (Reader reader = Files.newBufferedReader(file())) {
            // Gson builds the object through the no-argument constructor, so keys missing from the
            // JSON keep their defaults; on a read or parse error the previous object stays.
            instance = GSON.fromJson(reader, ModConfig.class);
        } catch (IOException | JsonParseException e) {
            e.printStackTrace();
        }
    }

    public static void save() {
        try {
            Files.createDirectories(file().getParent());
            Files.writeString(file(), GSON.toJson(instance));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}

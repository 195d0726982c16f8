package org.taldarix.totemofminick.config;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.Reader;
import java.io.Writer;

import net.fabricmc.loader.api.FabricLoader;

import org.taldarix.totemofminick.Totemofminick;

// Server settings, kept as Gson JSON in config/totemofminick.json
public class TotemConfig {

    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    private static TotemConfig instance = new TotemConfig();

    public boolean allowImperfectTotem = true;
    public boolean consumeTotem = true;
    public boolean requirePlayerHead = true;
    public boolean consumePlayerHead = true;
    public int totemCooldownTicks = 100;
    public int sicknessDurationSeconds = 30;
    public boolean compassRequiresDimensionMatch = true;
    public double particleBeamMaxDistance = 32.0;

    public static TotemConfig get() {
        return instance;
    }

    /**
     * Starts from the defaults. A missing file is written with them; a file that does not parse is
     * logged and leaves them in place. Keys missing from the file keep their defaults.
     */
    public static void load() {
        instance = new TotemConfig();
        File file = FabricLoader.getInstance().getConfigDir().resolve("totemofminick.json").toFile();
        if (!file.exists()) {
            try (Writer writer = new FileWriter(file)) {
                GSON.toJson(instance, writer);
            } catch (Exception e) {
                Totemofminick.LOGGER.error("[TotemOfMinick] Failed to write default config!", e);
            }
            return;
        }
        try (Reader reader = new FileReader(file)) {
            TotemConfig loaded = GSON.fromJson(reader, TotemConfig.class);
            if (loaded != null) {
                instance = loaded;
            }
        } catch (Exception e) {
            Totemofminick.LOGGER.error("[TotemOfMinick] Failed to load config, using defaults!", e);
        }
    }
}

/*
 * Keeps an in-memory map from UUID to elimination record and mirrors it to a pretty-printed JSON
 * file in a world directory using Gson. Changes to the map set a dirty flag. load records the
 * server, replaces the map with the file's contents and clears the flag. saveIfDirty writes only
 * when the flag is set and load has already run, so nothing is written before load.
 */
package org.taldarix.totemofminick.state;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.Reader;
import java.io.Writer;
import java.lang.reflect.Type;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.class_3222;
import net.minecraft.class_5218;
import net.minecraft.server.MinecraftServer;

import org.taldarix.totemofminick.Totemofminick;

// Persistent storage for eliminated UUIDs using Gson JSON
public class RevivalStateManager {

    /**
     * Public fields plus the no-arg constructor let Gson write each record as a JSON object keyed
     * by these field names, and rebuild it on load.
     */
    public static class EliminationData {
        public String name;
        public String causeOfDeath;
        public long timeOfDeath;
        public String dimension;
        public double x;
        public double y;
        public double z;

        public EliminationData() {} // For Gson

        public EliminationData(String name, String causeOfDeath, long timeOfDeath, String dimension, double x, double y, double z) {
            this.name = name;
            this.causeOfDeath = causeOfDeath;
            this.timeOfDeath = timeOfDeath;
            this.dimension = dimension;
            this.x = x;
            this.y = y;
            this.z = z;
        }
    }

    /**
     * Static state shared by every caller, held in a plain HashMap without synchronization.
     */
    private static final Map<UUID, EliminationData> ELIMINATED = new HashMap<>();
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    private static boolean dirty = false;
    private static MinecraftServer currentServer;

    public static boolean isEliminated(MinecraftServer server, UUID uuid) {
        // The server parameter is unused
        return ELIMINATED.containsKey(uuid);
    }

    public static void markEliminated(MinecraftServer server, class_3222 player, String causeOfDeath, String dimension, double x, double y, double z) {
        // Replaces any earlier record under the same UUID, and stamps the time in epoch
        // milliseconds.
        ELIMINATED.put(player.method_5667(), new EliminationData(
            player.method_5477().getString(),
            causeOfDeath,
            System.currentTimeMillis(),
            dimension,
            x, y, z
        ));
        dirty = true;
    }

    public static void revive(MinecraftServer server, UUID uuid) {
        // The flag is set only when a record was actually removed, so reviving an unknown UUID
        // causes no write.
        if (ELIMINATED.remove(uuid) != null) {
            dirty = true;
        }
    }

    public static String getEliminatedName(UUID uuid) {
        EliminationData data = ELIMINATED.get(uuid);
        // Returns null both for an unknown UUID and for a record whose name is null.
        return data != null ? data.name : null;
    }

    public static Map<UUID, EliminationData> getEliminatedPlayers() {
        // Returns the live map, so edits made through it do not set the dirty flag.
        return ELIMINATED;
    }

    public static int getEliminatedCount() {
        return ELIMINATED.size();
    }

    private static File getSaveFile(MinecraftServer server) {
        Path worldDir = server.method_27050(class_5218.field_24188);
        return new File(worldDir.toFile(), "totemofminick_state.json");
    }

    public static void load(MinecraftServer server) {
        currentServer = server;
        // Clearing first means a missing, empty or unreadable file leaves no records from an
        // earlier load.
        ELIMINATED.clear();
        dirty = false;
        File file = getSaveFile(server);
        if (file.exists()) {
            try (Reader reader = new FileReader(file)) {
                Type type = new TypeToken<Map<UUID, EliminationData>>(){}.getType();
                Map<UUID, EliminationData> loaded = GSON.fromJson(reader, type);
                // Gson yields null for an empty file, which leaves the map empty.
                if (loaded != null) {
                    ELIMINATED.putAll(loaded);
                }
            } catch (Exception e) {
                Totemofminick.LOGGER.error("[TotemOfMinick] Failed to load revival state!", e);
            }
        }
    }

    public static void save(MinecraftServer server) {
        if (server == null) return;
        try (Writer writer = new FileWriter(getSaveFile(server))) {
            GSON.toJson(ELIMINATED, writer);
            // Cleared only after a successful write, so a failed save stays pending for the next
            // saveIfDirty.
            dirty = false;
        } catch (Exception e) {
            Totemofminick.LOGGER.error("[TotemOfMinick] Failed to save revival state!", e);
        }
    }

    public static void saveIfDirty() {
        // currentServer stays null until load has run.
        if (dirty && currentServer != null) {
            save(currentServer);
        }
    }
}

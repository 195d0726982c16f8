// Stand-in for Minecraft's integrated server: the overworld, the nether and the end, the players, the commands,
// the advancements and the tick loop.
package net.minecraft.server;

import java.nio.file.Path;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.class_1937;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2881;
import net.minecraft.class_2989;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3324;
import net.minecraft.class_5218;
import net.minecraft.class_5321;

/**
 * Builds three worlds in a fixed insertion order, plus a player manager, an advancement loader and
 * a command manager, and counts ticks. Each tick only bumps the counter, ticks each world and then
 * each player, and fires the end-tick event, skipping the rest of the real server's per-tick work.
 */
public class MinecraftServer {
    private final Path worldDir;
    private final Map<class_5321<class_1937>, class_3218> worlds = new LinkedHashMap<>();
    private final class_3324 playerManager = new class_3324();
    private final class_2989 advancementLoader = new class_2989();
    private final class_2170 commandManager;
    private int ticks;

    public MinecraftServer(Path worldDir) {
        this.worldDir = worldDir;
        worlds.put(class_1937.field_25179, new class_3218(this, class_1937.field_25179, -64, null));
        worlds.put(class_1937.field_25180, new class_3218(this, class_1937.field_25180, 0, null));
        worlds.put(class_1937.field_25181, new class_3218(this, class_1937.field_25181, 0, new class_2881()));
        this.commandManager = new class_2170();
    }

    public int method_3780() {
        return ticks;
    }

    public class_2170 method_3734() {
        return commandManager;
    }

    public class_2168 method_3739() {
        return new class_2168(this, null, 4);
    }

    public class_3324 method_3760() {
        return playerManager;
    }

    public class_3218 method_3847(class_5321<class_1937> key) {
        return worlds.get(key);
    }

    public Collection<class_3218> worlds() {
        return worlds.values();
    }

    public class_2989 method_3851() {
        return advancementLoader;
    }

    public Path method_27050(class_5218 path) {
        return worldDir.resolve(path.relativePath()).normalize();
    }

    /** Runs the task on the server thread, which is this one. */
    public void execute(Runnable task) {
        task.run();
    }

    /** One server tick: every world, then every player, then the server's end-of-tick event. */
    public void tick() {
        ticks++;
        worlds.values().forEach(class_3218::tick);
        playerManager.players.forEach(class_3222::tick);
        ServerTickEvents.END_SERVER_TICK.invoker().onEndTick(this);
    }
}

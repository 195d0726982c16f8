// Stand-in host console: plays Minecraft with Fabric Loader for the mod. It creates and calls the entrypoints named
// in fabric.mod.json, starts one integrated server (world in run/world, config in run/config) and one client bound
// to the first player who joins, then turns each typed line into a game event and prints what the players see.
package host;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.authlib.GameProfile;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.datagen.v1.DataGeneratorEntrypoint;
import net.fabricmc.fabric.api.datagen.v1.FabricDataGenerator;
import net.fabricmc.fabric.api.entity.event.v1.ServerLivingEntityEvents;
import net.fabricmc.fabric.api.entity.event.v1.ServerPlayerEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.event.player.UseBlockCallback;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1282;
import net.minecraft.class_1299;
import net.minecraft.class_1301;
import net.minecraft.class_1542;
import net.minecraft.class_1661;
import net.minecraft.class_1761;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1937;
import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_332;
import net.minecraft.class_342;
import net.minecraft.class_350;
import net.minecraft.class_3965;
import net.minecraft.class_4185;
import net.minecraft.class_437;
import net.minecraft.class_5454;
import net.minecraft.class_702;
import net.minecraft.class_7923;
import net.minecraft.server.MinecraftServer;

public final class Host {
    /** Server particles spawned while the current line runs. */
    public static int serverParticles;
    private static final StringBuilder printed = new StringBuilder();
    /** Mods initialise once a process, as in the game; each start makes a new server. */
    private static boolean modsInitialized;

    private final Path runDir;
    private final class_310 client = class_310.method_1551();
    /** Players who joined this session, kept while they are offline. */
    private final Map<String, class_3222> players = new HashMap<>();
    public MinecraftServer server;
    private boolean running;

    public Host(Path runDir) {
        this.runDir = runDir;
    }

    public static void main(String[] args) throws IOException {
        Host host = new Host(Path.of("run"));
        if (args.length > 0 && args[0].equals("datagen")) {
            host.datagen();
            return;
        }
        host.start();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; host.running && (line = in.readLine()) != null; ) host.exec(line);
        if (host.running) host.exec("stop");
    }

    public static void print(String line) {
        System.out.println(line);
        printed.append(line).append('\n');
    }

    private static void initializeMods() {
        class_1802.bootstrap();
        if (modsInitialized) return;
        modsInitialized = true;
        entrypoints("main", ModInitializer.class).forEach(ModInitializer::onInitialize);
        entrypoints("client", ClientModInitializer.class).forEach(ClientModInitializer::onInitializeClient);
    }

    /** Creates the entrypoints of that kind named in every fabric.mod.json on the classpath. */
    private static <T> List<T> entrypoints(String kind, Class<T> type) {
        List<T> created = new ArrayList<>();
        try {
            for (URL url : Collections.list(Host.class.getClassLoader().getResources("fabric.mod.json"))) {
                try (InputStream in = url.openStream()) {
                    JsonObject entrypoints = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8))
                            .getAsJsonObject().getAsJsonObject("entrypoints");
                    JsonArray names = entrypoints == null ? null : entrypoints.getAsJsonArray(kind);
                    if (names == null) continue;
                    for (var name : names) {
                        // Each entry must be a plain class name here; Fabric Loader also accepts
                        // an object with an adapter and a value, and Class::member references,
                        // which this stub does not read.
                        created.add(Class.forName(name.getAsString()).asSubclass(type).getDeclaredConstructor().newInstance());
                    }
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot create entrypoint: " + e, e);
        }
        return created;
    }

    private static Path directory(Path path) {
        try {
            return Files.createDirectories(path);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** Runs the fabric-datagen entrypoints, after the mods have initialised. */
    public String datagen() {
        FabricLoader.getInstance().setConfigDir(directory(runDir.resolve("config")));
        initializeMods();
        FabricDataGenerator generator = new FabricDataGenerator();
        entrypoints("fabric-datagen", DataGeneratorEntrypoint.class).forEach(e -> e.onInitializeDataGenerator(generator));
        // Only the packs are counted: unlike Fabric API's data generation, no provider runs and no
        // file is written.
        print("[datagen] " + generator.packs().size() + " pack(s) created");
        return take();
    }

    public String start() {
        FabricLoader.getInstance().setConfigDir(directory(runDir.resolve("config")));
        initializeMods();
        client.field_1724 = null;
        client.field_1687 = null;
        client.currentScreen = null;
        server = new MinecraftServer(directory(runDir.resolve("world")));
        running = true;
        ServerLifecycleEvents.SERVER_STARTED.invoker().onServerStarted(server);
        print("[host] server started");
        return take();
    }

    private static String take() {
        String out = printed.toString();
        printed.setLength(0);
        return out;
    }

    /** Runs one console line (an empty one runs nothing) and returns what was printed since the last one. */
    public String exec(String line) {
        serverParticles = 0;
        if (client.field_1724 != null) client.field_1687 = client.field_1724.world;
        String[] words = line.strip().split("\\s+");
        try {
            if (line.strip().startsWith("/")) {
                command(line.strip().substring(1));
            } else if (!words[0].isEmpty()) {
                action(words);
            }
        } catch (NumberFormatException | ArrayIndexOutOfBoundsException e) {
            print("[host] cannot read: " + line);
        }
        if (serverParticles > 0) print("[particles] " + serverParticles);
        class_702 particles = client.field_1713;
        if (particles.count > 0) {
            print("[client particles] " + particles.count + ", first " + vector(particles.first) + ", last " + vector(particles.last));
            particles.count = 0;
        }
        return take();
    }

    private static String vector(class_243 v) {
        return String.format(Locale.ROOT, "%.2f %.2f %.2f", v.x(), v.y(), v.z());
    }

    private void action(String[] words) {
        switch (words[0]) {
            case "join" -> join(words[1]);
            case "stop" -> {
                ServerLifecycleEvents.SERVER_STOPPING.invoker().onServerStopping(server);
                running = false;
                print("[host] server stopped");
            }
            case "dragon" -> {
                server.method_3847(class_1937.field_25181).method_29198().previouslyKilled = true;
                print("[host] the Ender Dragon is defeated");
            }
            case "tick" -> {
                int ticks = words.length > 1 ? Integer.parseInt(words[1]) : 1;
                for (int i = 0; i < ticks; i++) server.tick();
            }
            case "tab" -> tab();
            case "screen", "search", "sort", "click", "cancel" -> screen(words);
            default -> {
                class_3222 player = online(words[1]);
                if (player == null) {
                    print("[host] " + words[1] + " is not online");
                } else {
                    playerAction(player, words);
                }
            }
        }
    }

    /** The online player of that name, or null. */
    public class_3222 online(String name) {
        return server.method_3760().players.stream()
                .filter(player -> player.method_5477().getString().equals(name)).findFirst().orElse(null);
    }

    private void join(String name) {
        if (online(name) != null) {
            print("[host] " + name + " is already online");
            return;
        }
        class_3222 player = players.computeIfAbsent(name, n -> {
            UUID uuid = UUID.nameUUIDFromBytes(("OfflinePlayer:" + n).getBytes(StandardCharsets.UTF_8));
            class_3222 created = new class_3222(server, server.method_3847(class_1937.field_25179), new GameProfile(uuid, n));
            created.y = 64;
            return created;
        });
        server.method_3760().players.add(player);
        if (client.field_1724 == null) {
            client.field_1724 = player;
            client.field_1687 = player.world;
            player.permissionLevel = 4;
        }
        broadcast(name + " joined the game");
        ServerPlayConnectionEvents.JOIN.invoker().onPlayReady(player.networkHandler, player.networkHandler, server);
    }

    private void playerAction(class_3222 player, String[] words) {
        String name = words[1];
        class_1799 held = player.method_5998(class_1268.field_5808);
        switch (words[0]) {
            case "leave" -> {
                // Leaving fires no disconnect event here, unlike the game, where Fabric API fires
                // ServerPlayConnectionEvents.DISCONNECT.
                server.method_3760().players.remove(player);
                broadcast(name + " left the game");
            }
            case "die" -> {
                String message = String.join(" ", Arrays.copyOfRange(words, 1, words.length));
                player.method_6033(0.0F);
                broadcast(message);
                ServerLivingEntityEvents.AFTER_DEATH.invoker().afterDeath(player, new class_1282(message));
            }
            case "respawn" -> {
                player.method_6033(player.method_6063());
                // The player always comes back at 0 64 0 in the overworld, where the game uses the
                // world spawn or the player's bed.
                teleport(player, server.method_3847(class_1937.field_25179), 0, 64, 0);
                // The same object goes in as both old and new player, while the game builds a new
                // server player on respawn, so the two differ there.
                ServerPlayerEvents.AFTER_RESPAWN.invoker().afterRespawn(player, player, false);
            }
            case "give" -> {
                class_1792 item = class_7923.field_41178.get(class_2960.parse(words[2]));
                if (item == null) {
                    print("[host] no item " + words[2]);
                    return;
                }
                class_1661 inventory = player.method_31548();
                // The stack goes into the first empty slot without merging: giving stone while
                // slot 0 already holds stone puts it in slot 1, where the game would add it to
                // slot 0 first.
                for (int slot = 0; slot < class_1661.OFF_HAND; slot++) {
                    if (inventory.method_5438(slot).method_7960()) {
                        inventory.setStack(slot, new class_1799(item, words.length > 3 ? Integer.parseInt(words[3]) : 1));
                        print("[" + name + "] got " + inventory.method_5438(slot) + " in slot " + slot);
                        return;
                    }
                }
                print("[host] " + name + "'s inventory is full");
            }
            case "use" -> {
                if (player.method_7357().isCoolingDown(held)) {
                    print("[host] " + held.item() + " is cooling down");
                } else if (!held.method_7960()) {
                    held.item().method_7836(player.world, player, class_1268.field_5808);
                }
            }
            case "place" -> {
                class_1269 result = UseBlockCallback.EVENT.invoker().interact(player, player.world, class_1268.field_5808, new class_3965());
                if (result == class_1269.field_5811 && !held.method_7960()) {
                    print("[" + name + "] placed " + held.item());
                    held.method_7934(1);
                }
            }
            case "tp" -> {
                class_2960 id = class_2960.parse(words.length > 5 ? words[5] : "minecraft:overworld");
                class_3218 world = server.worlds().stream()
                        .filter(w -> w.method_27983().method_29177().equals(id)).findFirst().orElse(null);
                if (world == null) {
                    print("[host] no world " + id);
                    return;
                }
                teleport(player, world, Double.parseDouble(words[2]), Double.parseDouble(words[3]), Double.parseDouble(words[4]));
            }
            case "pickup" -> {
                if (player.gameMode.id.equals("spectator")) return;
                for (class_1542 item : player.world.method_18198(class_1299.field_6052, class_1301.field_6154)) {
                    double dx = item.x - player.x, dy = item.y - player.y, dz = item.z - player.z;
                    // Items are taken within a distance of 2 blocks (4.0 is that distance
                    // squared), whereas the game takes the items touching the player's box grown
                    // by 1 sideways and 0.5 up and down.
                    if (dx * dx + dy * dy + dz * dz > 4.0) continue;
                    String stack = item.method_6983().toString();
                    player.method_31548().method_7394(item.method_6983());
                    if (item.method_6983().method_7960()) {
                        player.world.remove(item);
                        print("[" + name + "] picked up " + stack);
                    }
                }
            }
            case "inv" -> inventory(player);
            default -> print("[host] unknown action: " + words[0]);
        }
    }

    private void broadcast(String message) {
        server.method_3760().method_43514(class_2561.method_43470(message), false);
    }

    private static void teleport(class_3222 player, class_3218 world, double x, double y, double z) {
        player.method_61275(new class_5454(world, new class_243(x, y, z), class_243.field_1353, player.yaw, player.pitch, class_5454.field_52245));
    }

    private void inventory(class_3222 player) {
        String name = "[inv " + player.method_5477().getString() + "] ";
        print(name + String.format(Locale.ROOT, "%s, health %.1f/%.1f, food %d, saturation %.1f, at %s", player.gameMode.id,
                player.health, player.method_6063(), player.method_7344().foodLevel, player.method_7344().saturation, player.position()));
        print(name + "effects: " + player.effects.values());
        print(name + "cooldowns: " + player.method_7357().cooldowns);
        print(name + "advancements: " + player.method_14236().progress().keySet());
        for (int slot = 0; slot < player.method_31548().method_5439(); slot++) {
            class_1799 stack = player.method_31548().method_5438(slot);
            if (!stack.method_7960()) print(name + "slot " + slot + ": " + stack);
        }
    }

    private void tab() {
        class_7923.field_44687.entries().forEach((id, group) -> {
            print("[tab " + id + "] " + group.displayName.getString() + ", icon " + group.icon.get().item());
            group.entryCollector.accept(new class_1761.class_8128(), item -> {
                class_1792 entry = item.method_8389();
                print("[tab " + id + "] " + entry + ": " + entry.rarity.id + ", stack " + entry.maxCount
                        + (entry.fireproof ? ", fireproof" : ""));
            });
        });
    }

    private void command(String command) {
        if (!(client.field_1724 instanceof class_3222 player)) {
            print("[host] no player at the client");
            return;
        }
        try {
            server.method_3734().method_9235().execute(command, player.method_64396());
        } catch (CommandSyntaxException e) {
            print("[" + player.method_5477().getString() + "] " + e.getMessage());
        }
    }

    private void screen(String[] words) {
        class_437 screen = client.currentScreen;
        if (screen == null) {
            print("[screen] none");
            return;
        }
        List<class_4185> buttons = screen.children.stream().filter(c -> c instanceof class_4185).map(c -> (class_4185) c).toList();
        switch (words[0]) {
            case "screen" -> {
                class_332 context = new class_332();
                screen.method_25394(context, 0, 0, 0.0F);
                context.texts.stream().sorted(Comparator.comparingInt(class_332.Drawn::y).thenComparingInt(class_332.Drawn::x))
                        .forEach(drawn -> print("[screen] " + drawn.text()));
            }
            case "search" -> screen.children.stream().filter(c -> c instanceof class_342).findFirst().ifPresent(field ->
                    ((class_342) field).setText(words.length > 1 ? String.join(" ", Arrays.copyOfRange(words, 1, words.length)) : ""));
            case "sort" -> buttons.get(0).press();
            case "cancel" -> buttons.get(buttons.size() - 1).press();
            default -> {
                class_350<?> list = (class_350<?>) screen.children.stream().filter(c -> c instanceof class_350).findFirst().orElseThrow();
                int row = Integer.parseInt(words[1]);
                if (row < 0 || row >= list.method_25396().size()) {
                    print("[host] no row " + row);
                } else {
                    list.click(row);
                }
            }
        }
    }
}

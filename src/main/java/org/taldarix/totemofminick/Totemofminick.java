/*
 * Registers four items and a creative tab, then hooks server events that turn a player's death
 * into permanent elimination. On death, RevivalStateManager records the player, who gets a chat
 * message, and a tagged head item is dropped that cannot be lost. Those tagged stacks are then
 * found each tick for particles and blocked from block use. Respawn and join hooks read the same
 * RevivalStateManager state to push eliminated players back into spectator mode. That state is
 * loaded when the server starts, saved when it stops, and flushed when dirty once every 1200
 * ticks.
 */
package org.taldarix.totemofminick;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.entity.event.v1.ServerLivingEntityEvents;
import net.fabricmc.fabric.api.entity.event.v1.ServerPlayerEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.event.player.UseBlockCallback;
import net.fabricmc.fabric.api.itemgroup.v1.FabricItemGroup;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.minecraft.class_124;
import net.minecraft.class_1269;
import net.minecraft.class_1299;
import net.minecraft.class_1301;
import net.minecraft.class_1542;
import net.minecraft.class_1761;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1814;
import net.minecraft.class_1934;
import net.minecraft.class_2378;
import net.minecraft.class_2398;
import net.minecraft.class_2487;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_5321;
import net.minecraft.class_7923;
import net.minecraft.class_7924;
import net.minecraft.class_9279;
import net.minecraft.class_9296;
import net.minecraft.class_9334;
import net.minecraft.server.MinecraftServer;

import org.taldarix.totemofminick.command.TotemCommands;
import org.taldarix.totemofminick.config.TotemConfig;
import org.taldarix.totemofminick.item.ImperfectTotemItem;
import org.taldarix.totemofminick.item.ResurrectionTotemItem;
import org.taldarix.totemofminick.item.SoulCompassItem;
import org.taldarix.totemofminick.network.TotemNetworking;
import org.taldarix.totemofminick.state.RevivalStateManager;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Main server-side entry point for Totem of Minick.
 *
 * <p>Items:</p>
 * <ul>
 *   <li>resurrection_totem  - RARE totem</li>
 *   <li>resurrection_core   - EPIC, fireproof item</li>
 *   <li>soul_compass        - compass item</li>
 *   <li>imperfect_totem     - UNCOMMON totem</li>
 * </ul>
 *
 * Eliminated players have their head dropped as an invulnerable item entity that never ages.
 * Eliminated players are kept in spectator mode on respawn and on join.
 */
public class Totemofminick implements ModInitializer {

    public static final String MOD_ID = "totemofminick";
    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

    // ── Resurrection Totem ────────────────────────────────────────────────────
    public static final class_2960 RESURRECTION_TOTEM_ID =
            class_2960.method_60655(MOD_ID, "resurrection_totem");

    /**
     * The key is built from the same ID that registers the item, and the settings below carry it.
     * The fields must stay in this order (ID, then key, then item) because static initializers run
     * top to bottom, and a later field read earlier would still be null.
     */
    public static final class_5321<class_1792> RESURRECTION_TOTEM_KEY = class_5321.method_29179(
            class_7923.field_41178.method_46765(),
            Totemofminick.RESURRECTION_TOTEM_ID
    );

    /**
     * Registration runs in the static initializer when the class is first loaded, before
     * onInitialize. The stack size is capped at one, so each totem takes its own slot.
     */
    public static final class_1792 RESURRECTION_TOTEM = class_2378.method_10230(
            class_7923.field_41178,
            Totemofminick.RESURRECTION_TOTEM_ID,
            new ResurrectionTotemItem(
                    new class_1792.class_1793()
                            .method_63686(Totemofminick.RESURRECTION_TOTEM_KEY)
                            .method_7889(1)
                            .method_7894(class_1814.field_8903)
            )
    );

    // ── Resurrection Core ─────────────────────────────────────────────────────
    public static final class_2960 CORE_ID =
            class_2960.method_60655(MOD_ID, "resurrection_core");

    public static final class_5321<class_1792> CORE_KEY = class_5321.method_29179(
            class_7923.field_41178.method_46765(),
            Totemofminick.CORE_ID
    );

    /**
     * A plain item with no custom behaviour class. Its only traits come from the settings chain:
     * its rarity and being fireproof.
     */
    public static final class_1792 RESURRECTION_CORE = class_2378.method_10230(
            class_7923.field_41178,
            Totemofminick.CORE_ID,
            new class_1792(
                    new class_1792.class_1793()
                            .method_63686(Totemofminick.CORE_KEY)
                            .method_7894(class_1814.field_8904)
                            .method_24359()
            )
    );

    // ── Soul Compass ──────────────────────────────────────────────────────────
    public static final class_2960 SOUL_COMPASS_ID =
            class_2960.method_60655(MOD_ID, "soul_compass");

    public static final class_5321<class_1792> SOUL_COMPASS_KEY = class_5321.method_29179(
            class_7923.field_41178.method_46765(),
            Totemofminick.SOUL_COMPASS_ID
    );

    /**
     * Capped at one per stack like the totems, but no rarity is set, so it keeps the default.
     */
    public static final class_1792 SOUL_COMPASS = class_2378.method_10230(
            class_7923.field_41178,
            Totemofminick.SOUL_COMPASS_ID,
            new SoulCompassItem(
                    new class_1792.class_1793()
                            .method_63686(Totemofminick.SOUL_COMPASS_KEY)
                            .method_7889(1)
            )
    );

    // ── Imperfect Totem ───────────────────────────────────────────────────────
    public static final class_2960 IMPERFECT_TOTEM_ID =
            class_2960.method_60655(MOD_ID, "imperfect_totem");

    public static final class_5321<class_1792> IMPERFECT_TOTEM_KEY = class_5321.method_29179(
            class_7923.field_41178.method_46765(),
            Totemofminick.IMPERFECT_TOTEM_ID
    );

    public static final class_1792 IMPERFECT_TOTEM = class_2378.method_10230(
            class_7923.field_41178,
            Totemofminick.IMPERFECT_TOTEM_ID,
            new ImperfectTotemItem(
                    new class_1792.class_1793()
                            .method_63686(Totemofminick.IMPERFECT_TOTEM_KEY)
                            .method_7889(1)
                            .method_7894(class_1814.field_8907)
            )
    );

    // ── Item Group ────────────────────────────────────────────────────────────
    public static final class_5321<class_1761> TOTEM_GROUP_KEY =
            class_5321.method_29179(class_7924.field_44688, class_2960.method_60655(MOD_ID, "totem_group"));

    /**
     * The icon supplier reads RESURRECTION_TOTEM lazily, which works because that field is
     * declared and registered above.
     */
    public static final class_1761 TOTEM_GROUP = class_2378.method_39197(
            class_7923.field_44687,
            TOTEM_GROUP_KEY,
            FabricItemGroup.builder()
                    .method_47320(() -> new class_1799(Totemofminick.RESURRECTION_TOTEM))
                    .method_47321(class_2561.method_43471("itemGroup.totemofminick.totem_group"))
                    .method_47317((displayContext, entries) -> {
                        // The entries appear in the tab in the order of these calls.
                        entries.method_45421(Totemofminick.IMPERFECT_TOTEM);
                        entries.method_45421(Totemofminick.RESURRECTION_CORE);
                        entries.method_45421(Totemofminick.RESURRECTION_TOTEM);
                        entries.method_45421(Totemofminick.SOUL_COMPASS);
                    })
                    .method_47324()
    );

    @Override
    public void onInitialize() {
        LOGGER.info("[TotemOfMinick] Initializing...");

        // Load config first
        TotemConfig.load();

        // Config is loaded before any hook is registered, so every handler that runs later can
        // rely on it being loaded.
        registerLifecycleEvents();
        registerDeathEvents();
        registerParticleEvents();
        registerRespawnEvents();
        registerJoinEvents();
        registerPlacementEvents();

        // Payload types are registered before the server handlers that receive them.
        TotemNetworking.registerPayloadTypes();
        TotemNetworking.registerServerHandlers();

        // Commands
        TotemCommands.register();

        LOGGER.info("[TotemOfMinick] Ready.");
    }

    // ── Lifecycle events ──────────────────────────────────────────────────────

    private static void registerLifecycleEvents() {
        // Revival state is loaded only once the server has fully started, so the eliminated checks
        // in join and respawn handlers rely on it being present by then.
        ServerLifecycleEvents.SERVER_STARTED.register(RevivalStateManager::load);
        ServerLifecycleEvents.SERVER_STOPPING.register(RevivalStateManager::save);

        // Periodic save every 1200 ticks
        ServerTickEvents.END_SERVER_TICK.register(server -> {
            // With the tick counter taken modulo 1200, tick 2400 triggers a save and tick 2401
            // does not. At the standard 20 ticks per second, that is once a minute.
            if (server.method_3780() % 1200 == 0) {
                RevivalStateManager.saveIfDirty();
            }
        });
    }

    // ── Death event ───────────────────────────────────────────────────────────

    private static void registerDeathEvents() {
        // AFTER_DEATH fires for every living entity, so the first checks below narrow it to server
        // players in a server world.
        ServerLivingEntityEvents.AFTER_DEATH.register((entity, damageSource) -> {
            if (!(entity instanceof class_3222 player)) return;

            if (!(player.method_51469() instanceof class_3218 world)) return;
            MinecraftServer server = player.method_64396().method_9211();
            if (server == null) return;

            // The death message is flattened to plain text so it can be stored. The dimension is
            // kept as its registry ID string.
            String causeOfDeath = damageSource.method_5506(player).getString();
            String dimension = world.method_27983().method_29177().toString();

            // Elimination is recorded before the soul is spawned, so the state exists even if the
            // soul spawn later logs an error.
            RevivalStateManager.markEliminated(server, player, causeOfDeath, dimension,
                    player.method_23317(), player.method_23318(), player.method_23321());

            // Send the eliminated message to the dying player's chat
            player.method_7353(
                    class_2561.method_43471("message.totemofminick.eliminated").method_27692(class_124.field_1074),
                    false
            );

            // Spawn indestructible soul item
            spawnIndestructibleSoul(world, player, server);
        });
    }

    // ── Soul item ─────────────────────────────────────────────────────────────

    private static void spawnIndestructibleSoul(class_3218 world, class_3222 player, MinecraftServer server) {
        // Spawn item entity slightly up for visibility
        double spawnY = player.method_23318() + 1.0;
        // This guards against deaths below the world floor. For example, with a bottom of -64 and
        // death at y = -70, spawnY starts at -69, which is below the floor, so it becomes -60.
        if (spawnY < world.method_31607()) {
            spawnY = world.method_31607() + 4;
        }

        // The head stack gets the dead player's profile and a coloured custom name.
        class_1799 soulStack = new class_1799(class_1802.field_8575);
        String playerName = player.method_5477() != null ? player.method_5477().getString() : "Unknown";

        soulStack.method_57379(class_9334.field_49617, class_9296.method_73307(player.method_7334()));
        soulStack.method_57379(class_9334.field_49631, class_2561.method_43469("item.totemofminick.soul", playerName).method_27692(class_124.field_1075));

        // Custom data marks the stack. The IsSoul flag is what the particle and placement hooks
        // test, and TotemTargetUUID stores the owner's UUID as a string.
        class_2487 customNbt = new class_2487();
        customNbt.method_10582("TotemTargetUUID", player.method_5667().toString());
        customNbt.method_10556("IsSoul", true);
        soulStack.method_57379(class_9334.field_49628, class_9279.method_57456(customNbt));

        // The entity spawns at the death X and Z, with no initial velocity, so it stays where the
        // player fell rather than scattering.
        class_1542 entity = new class_1542(world, player.method_23317(), spawnY, player.method_23321(), soulStack);
        entity.method_5684(true);
        entity.method_5834(true);
        entity.method_5875(true);
        entity.method_18800(0.0, 0.0, 0.0);
        // The entity must be added to the world before the command below runs, because the command
        // looks it up by UUID.
        world.method_8649(entity);

        // Freeze item age to prevent despawn (age = -32768 permanent)
        try {
            // The command runs from the server's own command source. It targets this single entity
            // through its UUID string.
            server.method_3734().method_9235().execute(
                    "data merge entity " + entity.method_5845() + " {Age:-32768}",
                    server.method_3739()
            );
        } catch (CommandSyntaxException e) {
            // A parse failure is only logged. The soul stays in the world, but its age is not
            // frozen.
            LOGGER.error("[TotemOfMinick] Failed to freeze item age for {}: {}", playerName, e.getMessage());
        }
    }

    // ── Soul particles ────────────────────────────────────────────────────────

    private static void registerParticleEvents() {
        // END_WORLD_TICK runs once per loaded world, so souls in every dimension get particles.
        ServerTickEvents.END_WORLD_TICK.register(world -> {
            // run every 2 ticks to keep it lightweight
            if (world.method_75260() % 2L != 0L) return;

            // Every loaded item entity is scanned that passes the predicate, and each is checked
            // for a soul stack.
            for (class_1542 itemEntity : world.method_18198(class_1299.field_6052, class_1301.field_6154)) {
                class_1799 stack = itemEntity.method_6983();
                // The three tests must all pass: the item type, the presence of custom data, and
                // the IsSoul flag. The orElse(false) means a stack without the flag is ignored, so
                // ordinary heads get no particles.
                if (stack.method_31574(class_1802.field_8575) && stack.method_57826(class_9334.field_49628)) {
                    class_9279 component = stack.method_58694(class_9334.field_49628);
                    if (component != null) {
                        class_2487 nbt = component.method_57461();
                        if (nbt.method_10577("IsSoul").orElse(false)) {
                            double x = itemEntity.method_23317();
                            double y = itemEntity.method_23318() + 0.1;
                            double z = itemEntity.method_23321();

                            // 1. Rising reversed portal particles
                            world.method_65096(class_2398.field_22247, x, y, z, 6, 0.35, 0.2, 0.35, 0.0);

                            // 2. Low wide layer just below
                            world.method_65096(class_2398.field_11251, x, y - 0.1, z, 3, 0.5, 0.1, 0.5, 0.01);

                            // 3. Upper layer for depth
                            world.method_65096(class_2398.field_11249, x, y + 0.2, z, 2, 0.4, 0.3, 0.4, 0.02);

                            // 4. Occasional extra particle (one in three runs)
                            if (world.field_9229.method_43048(3) == 0) {
                                // The random bound of 3 makes this fire on about one in three
                                // runs. With runs every 2 ticks, that is roughly once every 6
                                // ticks per soul.
                                world.method_65096(class_2398.field_38002, x, y + 0.2, z, 1, 0.1, 0.0, 0.1, 0.04);
                            }
                        }
                    }
                }
            }
        });
    }

    // ── Placement Blocker ──────────────────────────────────────────────────────

    private static void registerPlacementEvents() {
        // This uses the same soul test as the particle hook, applied to the stack in the hand
        // being used.
        UseBlockCallback.EVENT.register((player, world, hand, hit) -> {
            class_1799 stack = player.method_5998(hand);
            if (stack.method_31574(class_1802.field_8575) && stack.method_57826(class_9334.field_49628)) {
                class_9279 component = stack.method_58694(class_9334.field_49628);
                if (component != null) {
                    class_2487 nbt = component.method_57461();
                    if (nbt.method_10577("IsSoul").orElse(false)) {
                        // FAIL ends the block interaction, so a soul head cannot be placed as a
                        // block.
                        return class_1269.field_5814;
                    }
                }
            }
            // PASS leaves every other stack to the remaining handlers and normal block use.
            return class_1269.field_5811;
        });
    }

    // ── Spectator enforcement (respawn blocker) ───────────────────────────────

    private static void registerRespawnEvents() {
        // newPlayer is the entity that exists after respawn, so spectator mode and the message are
        // applied to it, not to the old instance.
        ServerPlayerEvents.AFTER_RESPAWN.register((oldPlayer, newPlayer, alive) -> {
            MinecraftServer server = newPlayer.method_64396().method_9211();
            if (server == null) return;

            // Players who are not eliminated fall through untouched. Only UUIDs recorded by
            // markEliminated are affected.
            if (!RevivalStateManager.isEliminated(server, newPlayer.method_5667())) return;

            // Re-enforce spectator even if something else reset their game mode
            forceSpectator(newPlayer);

            // Chat message keeps them informed
            newPlayer.method_7353(
                    class_2561.method_43471("message.totemofminick.still_eliminated").method_27692(class_124.field_1080),
                    false
            );
        });
    }

    // ── Join enforcement (login blocker) ─────────────────────────────────────

    private static void registerJoinEvents() {
        // The server is passed in directly here, so no null check is needed as in the respawn
        // hook.
        ServerPlayConnectionEvents.JOIN.register((handler, sender, server) -> {
            class_3222 player = handler.method_32311();

            // Elimination is checked by UUID, so it holds across logouts and name changes.
            if (!RevivalStateManager.isEliminated(server, player.method_5667())) return;

            // Re-apply spectator in case they logged out in another mode
            forceSpectator(player);

            // Chat message on join
            player.method_7353(
                    class_2561.method_43471("message.totemofminick.spectating").method_27692(class_124.field_1080),
                    false
            );
        });
    }

    // ── Utility ───────────────────────────────────────────────────────────────

    /** Forces a player into spectator mode and restores full health. */
    public static void forceSpectator(class_3222 player) {
        // The game mode is set before health is restored.
        player.method_7336(class_1934.field_9219);
        player.method_6033(player.method_6063());
    }
}

/*
 * Server-side packet wiring for the revival feature. registerPayloadTypes must run before any of
 * these packets is sent or received. registerServerHandlers then routes each revive request onto
 * the server thread, where handleReviveRequest re-checks every gate: the reviver isn't eliminated,
 * holds a totem, passes the dragon rule for the Imperfect Totem, and the target is eliminated,
 * online and, when required, matched by a player head. Only then does it call performRevival.
 * sendOpenGui builds the list payload that the totem and compass items send, and the client's
 * choice comes back as a ReviveRequestPayload.
 */
package org.taldarix.totemofminick.network;

import java.util.List;
import java.util.UUID;

import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_124;
import net.minecraft.class_1268;
import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1934;
import net.minecraft.class_1937;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_2487;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_5454;
import net.minecraft.class_8779;
import net.minecraft.class_9279;
import net.minecraft.class_9334;
import net.minecraft.server.MinecraftServer;

import org.taldarix.totemofminick.Totemofminick;
import org.taldarix.totemofminick.config.TotemConfig;
import org.taldarix.totemofminick.state.RevivalStateManager;

/**
 * Server-side networking glue for The Totem of Minick.
 *
 * The player-head lookup below reads the head's custom data, unwraps it with
 * .method_57461(), and looks up the target UUID string via
 * class_2487.method_10558(String).
 */
public final class TotemNetworking {

    private TotemNetworking() {}

    public static void registerPayloadTypes() {
        // S2C opens the GUI; C2S asks the server to perform a revive.
        PayloadTypeRegistry.playS2C().register(OpenTotemGuiPayload.ID, OpenTotemGuiPayload.CODEC);
        PayloadTypeRegistry.playC2S().register(ReviveRequestPayload.ID, ReviveRequestPayload.CODEC);
    }

    /**
     * The receiver runs off the main server thread, so the work is handed to the server's execute
     * and players, inventories and world state are only changed on the server's own thread.
     */
    public static void registerServerHandlers() {
        ServerPlayNetworking.registerGlobalReceiver(ReviveRequestPayload.ID, (payload, context) -> {
            context.server().execute(() ->
                    handleReviveRequest(payload, context.player(), context.server())
            );
        });
    }

    /**
     * Each failed check sends a red message and returns without changing anything; the only thing
     * spent before performRevival is a head, when the config consumes it.
     */
    private static void handleReviveRequest(ReviveRequestPayload payload, class_3222 reviver, MinecraftServer server) {
        UUID targetUuid = payload.targetUuid();

        // Re-verify the gates server-side: a client can send this packet
        // without ever holding a totem.
        if (RevivalStateManager.isEliminated(server, reviver.method_5667())) {
            reviver.method_7353(
                    class_2561.method_43471("message.totemofminick.reviver_eliminated")
                            .method_27692(class_124.field_1061), false);
            return;
        }

        // Hands are checked in enum order and the first matching stack wins; within one hand, the
        // Resurrection Totem is tested before the Imperfect one.
        class_1799 totemStack = null;
        boolean isImperfect = false;
        for (class_1268 hand : class_1268.values()) {
            class_1799 s = reviver.method_5998(hand);
            if (s.method_31574(Totemofminick.RESURRECTION_TOTEM)) { totemStack = s; break; }
            if (s.method_31574(Totemofminick.IMPERFECT_TOTEM)) {
                totemStack = s;
                isImperfect = true;
                break;
            }
        }
        if (totemStack == null) {
            reviver.method_7353(
                    class_2561.method_43471("message.totemofminick.must_hold_totem")
                            .method_27692(class_124.field_1061), false);
            return;
        }

        // Same dragon rule as the item's own use: if the End world or its dragon-fight data is
        // missing, the revive goes on.
        if (isImperfect) {
            class_3218 endWorld = server.method_3847(class_1937.field_25181);
            if (endWorld != null) {
                if (endWorld.method_29198() != null && endWorld.method_29198().method_12536()) {
                    reviver.method_7353(
                            class_2561.method_43471("message.totemofminick.dragon_dead")
                                    .method_27692(class_124.field_1061), false);
                    return;
                }
            }
        }

        // Catches a UUID that was never eliminated, or a target someone else revived between the
        // GUI opening and this request.
        if (!RevivalStateManager.isEliminated(server, targetUuid)) {
            reviver.method_7353(
                    class_2561.method_43471("message.totemofminick.target_not_eliminated")
                            .method_27692(class_124.field_1061), false);
            return;
        }

        // The name falls back from the online player to the stored name and then to "Unknown", so
        // the refusal messages below always have a name.
        class_3222 target = server.method_3760().method_14602(targetUuid);
        String targetName = target != null
                ? target.method_5477().getString()
                : RevivalStateManager.getEliminatedName(targetUuid);
        if (targetName == null) targetName = "Unknown";

        // Revival needs the target's online player object, so an offline target is refused even
        // though still eliminated.
        if (target == null) {
            reviver.method_7353(
                    class_2561.method_43469("message.totemofminick.target_offline", targetName)
                            .method_27692(class_124.field_1061), false);
            return;
        }

        boolean foundHead = false;
        // Scans every inventory slot for a player head whose custom data holds a TotemTargetUUID
        // equal to the target; the first match ends the search.
        if (TotemConfig.get().requirePlayerHead) {
            final String totemTargetKey = "TotemTargetUUID";
            for (int i = 0; i < reviver.method_31548().method_5439(); i++) {
                class_1799 slotStack = reviver.method_31548().method_5438(i);
                if (slotStack.method_31574(class_1802.field_8575) && slotStack.method_57826(class_9334.field_49628)) {
                    class_9279 customData = slotStack.method_58694(class_9334.field_49628);
                    if (customData == null) continue;
                    class_2487 nbt = customData.method_57461();
                    if (nbt.method_10545(totemTargetKey)) {
                        // method_10558 returns an Optional; a missing value becomes "".
                        String extractedUuid = nbt.method_10558(totemTargetKey).orElse("");
                        if (!extractedUuid.isEmpty() && UUID.fromString(extractedUuid).equals(targetUuid)) {
                            // The head is used up here, before performRevival runs, and at most
                            // one head is removed.
                            if (TotemConfig.get().consumePlayerHead) {
                                slotStack.method_7934(1);
                            }
                            foundHead = true;
                            break;
                        }
                    }
                }
            }

            if (!foundHead) {
                reviver.method_7353(
                        class_2561.method_43469("message.totemofminick.missing_head", targetName)
                            .method_27692(class_124.field_1061), false);
                return;
            }
        }

        performRevival(server, reviver, target, totemStack);
    }

    /**
     * Performs the revive without re-checking any gate, so callers must have run the checks first.
     * The target is marked revived in the state, reset and moved to the reviver. Sickness effects,
     * particles and sounds follow, and then the totem gets its cooldown, the advancement and the
     * optional consumption, in that order.
     */
    public static void performRevival(MinecraftServer server, class_3222 reviver, class_3222 target, class_1799 totemStack) {
        class_3218 world = reviver.method_51469();
        // The reviver's position is read once, before anything changes, so the teleport and all
        // effects use the same point.
        double rx = reviver.method_23317(), ry = reviver.method_23318(), rz = reviver.method_23321();

        RevivalStateManager.revive(server, target.method_5667());

        // Resets the target: game mode, health set from its maximum value, food level 20 and
        // saturation 5.0, all before the teleport and before the sickness effects are added.
        target.method_7336(class_1934.field_9215);
        target.method_6033(target.method_6063());
        target.method_7344().method_7580(20);
        target.method_7344().method_7581(5.0F);
        target.method_6012();

        class_243 targetPos = new class_243(rx, ry, rz);
        // The target lands in the reviver's world at the reviver's feet, facing the reviver's look
        // direction.
        target.method_61275(new class_5454(
                world, targetPos, class_243.field_1353,
                reviver.method_36454(), reviver.method_36455(),
                class_5454.field_52245
        ));

        // Seconds become ticks at 20 per second: 30 seconds gives 600 ticks for both effects, with
        // amplifiers 1 and 0. A value of zero or less adds neither effect.
        int sicknessSeconds = TotemConfig.get().sicknessDurationSeconds;
        if (sicknessSeconds > 0) {
            target.method_6092(new class_1293(class_1294.field_5911, 20 * sicknessSeconds, 1));
            target.method_6092(new class_1293(class_1294.field_5909, 20 * sicknessSeconds, 0));
        }

        // All particles and sounds are centred one block above the reviver's starting feet.
        double midY = ry + 1.0;
        world.method_65096(class_2398.field_11220, rx, midY, rz, 80, 0.6, 1.2, 0.6, 0.1);
        world.method_65096(class_2398.field_28479, rx, midY, rz, 50, 0.5, 0.9, 0.5, 0.01);
        world.method_65096(class_2398.field_11207, rx, midY, rz, 40, 0.4, 1.0, 0.4, 0.05);
        world.method_65096(class_2398.field_11215, rx, midY, rz, 30, 0.5, 0.8, 0.5, 0.02);

        world.method_43128(null, rx, midY, rz, class_3417.field_14931, class_3419.field_15248, 1.5F, 1.0F);
        world.method_43128(null, rx, midY, rz, class_3417.field_15195, class_3419.field_15248, 0.8F, 1.2F);

        // The cooldown is in ticks and is applied through the totem stack; zero or less leaves the
        // item usable at once.
        int cooldown = TotemConfig.get().totemCooldownTicks;
        if (cooldown > 0) {
            reviver.method_7357().method_62835(totemStack, cooldown);
        }

        // The item is checked before the totem is consumed below, because a stack used up to empty
        // would no longer match the Imperfect Totem.
        class_2960 advancementId = totemStack.method_31574(Totemofminick.IMPERFECT_TOTEM)
                ? class_2960.method_60655(Totemofminick.MOD_ID, "imperfect_revival")
                : class_2960.method_60655(Totemofminick.MOD_ID, "perfect_revival");

        // A missing advancement is skipped without error; otherwise the reviver is granted its
        // "revived" criterion.
        class_8779 advancement = server.method_3851().method_12896(advancementId);
        if (advancement != null) {
            reviver.method_14236().method_12878(advancement, "revived");
        }

        if (TotemConfig.get().consumeTotem) {
            totemStack.method_7934(1);
        }

        // The same two names feed the private messages, the server-wide broadcast and the log
        // line.
        String reviverName = reviver.method_5477().getString();
        String targetName  = target.method_5477().getString();

        reviver.method_7353(
                class_2561.method_43469("message.totemofminick.revived_target", targetName)
                    .method_27692(class_124.field_1065), false);

        target.method_7353(
                class_2561.method_43469("message.totemofminick.revived_by", reviverName)
                    .method_27692(class_124.field_1065), false);

        server.method_3760().method_43514(
                class_2561.method_43469("message.totemofminick.broadcast_revival", reviverName, targetName)
                    .method_27692(class_124.field_1076), false);

        Totemofminick.LOGGER.info("[TotemOfMinick] {} revived {}", reviverName, targetName);
    }

    /**
     * Copies the stored eliminated players into payload entries, in the map's iteration order, and
     * sends them to this one player; compass mode only changes the flag.
     */
    public static void sendOpenGui(class_3222 player, MinecraftServer server, boolean isCompassMode) {
        List<OpenTotemGuiPayload.Entry> entries = RevivalStateManager.getEliminatedPlayers().entrySet().stream()
                .map(e -> new OpenTotemGuiPayload.Entry(
                        e.getKey(),
                        e.getValue().name,
                        e.getValue().causeOfDeath,
                        e.getValue().timeOfDeath,
                        e.getValue().dimension,
                        e.getValue().x,
                        e.getValue().y,
                        e.getValue().z
                ))
                .toList();
        ServerPlayNetworking.send(player, new OpenTotemGuiPayload(entries, isCompassMode));
    }
}

/*
 * Handles right-click use of the Imperfect Totem on the server through three ordered gates: the
 * config switch, then the End world's dragon state, then the user's own elimination and the count
 * of eliminated players. Only when every gate passes does it ask TotemNetworking to send the
 * revival list in non-compass mode; the revive itself happens later, when the client answers. Once
 * the dragon is dead, use becomes a one-off exchange that plays effects, removes one totem and
 * hands out three item stacks through giveOrDrop.
 */
package org.taldarix.totemofminick.item;

import net.minecraft.class_124;
import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1937;
import net.minecraft.class_2392;
import net.minecraft.class_2398;
import net.minecraft.class_2561;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.server.MinecraftServer;

import org.taldarix.totemofminick.config.TotemConfig;
import org.taldarix.totemofminick.network.TotemNetworking;
import org.taldarix.totemofminick.state.RevivalStateManager;

/**
 * Imperfect Totem — opens the revival list, but only while the Ender Dragon
 * has not been defeated. Once the dragon is dead, using it consumes the totem
 * and hands out ender materials instead.
 */
public class ImperfectTotemItem extends class_1792 {

    public ImperfectTotemItem(class_1792.class_1793 settings) {
        super(settings);
    }

    @Override
    public class_1269 method_7836(class_1937 world, class_1657 user, class_1268 hand) {
        // On the client world this returns at once with the same result as the GUI path, so all
        // the work below runs only on the server.
        if (world.method_8608()) return class_1269.field_5812;
        if (!(user instanceof class_3222 player)) return class_1269.field_5811;

        MinecraftServer server = world.method_8503();
        if (server == null) return class_1269.field_5814;

        // ── Gate 1: server-wide master switch ─────────────────────────────
        if (!TotemConfig.get().allowImperfectTotem) {
            player.method_7353(
                    class_2561.method_43470("The Imperfect Totem is disabled on this server.")
                            .method_27692(class_124.field_1061), false);
            return class_1269.field_5814;
        }

        // ── Gate 2: dragon dead → refund + free materials ─────────────────
        class_3218 endWorld = server.method_3847(class_1937.field_25181);
        // Defaults to false: if the End world or its dragon-fight data is missing, the totem
        // behaves as if the dragon were still alive.
        boolean isDragonDefeated = false;
        if (endWorld != null) {
            if (endWorld.method_29198() != null) {
                isDragonDefeated = endWorld.method_29198().method_12536();
            }
        }

        if (isDragonDefeated) {
            class_1799 heldStack = player.method_5998(hand);

            // The particles use a copy of the held stack taken before the count is lowered, so
            // they still show the totem when this was the last one.
            if (world instanceof class_3218 serverWorld) {
                serverWorld.method_65096(
                        new class_2392(class_2398.field_11218, heldStack.method_7972()),
                        player.method_23317(), player.method_23318() + 1.2, player.method_23321(),
                        25, 0.3, 0.2, 0.3, 0.05
                );
            }

            // The three stacks hold 4, 1 and 2 items, and each goes through giveOrDrop so that a
            // full inventory doesn't lose them.
            heldStack.method_7934(1);
            giveOrDrop(player, new class_1799(class_1802.field_8695, 4));
            giveOrDrop(player, new class_1799(class_1802.field_22421, 1));
            giveOrDrop(player, new class_1799(class_1802.field_8687, 2));

            world.method_43128(null, player.method_23317(), player.method_23318(), player.method_23321(),
                    class_3417.field_15081, class_3419.field_15248, 1.0F, 0.5F);
            world.method_60511(null, player.method_23317(), player.method_23318(), player.method_23321(),
                    class_3417.field_15075, class_3419.field_15248, 1.0F, 0.8F);

            player.method_7353(
                    class_2561.method_43471("message.totemofminick.dragon_dead")
                            .method_27695(class_124.field_1061, class_124.field_1067), false);
            player.method_7353(
                    class_2561.method_43471("message.totemofminick.refund")
                            .method_27695(class_124.field_1080, class_124.field_1056), false);

            // The exchange ends here; elimination state and the GUI are not touched on this
            // branch.
            return class_1269.field_5814;
        }

        // ── Gate 3: standard item-usage gates ─────────────────────────────
        if (RevivalStateManager.isEliminated(server, player.method_5667())) {
            player.method_7353(
                    class_2561.method_43471("message.totemofminick.reviver_eliminated")
                            .method_27692(class_124.field_1061), false);
            return class_1269.field_5814;
        }

        // With nobody to pick from, no packet is sent.
        if (RevivalStateManager.getEliminatedCount() == 0) {
            player.method_7353(
                    class_2561.method_43471("message.totemofminick.no_eliminated_players")
                            .method_27692(class_124.field_1061), false);
            return class_1269.field_5814;
        }

        TotemNetworking.sendOpenGui(player, server, false);
        return class_1269.field_5812;
    }

    /**
     * Tries the inventory first; the stack is dropped at the player if the insert fails or leaves
     * items in it. Example: with room for 1 of 4 items, the remaining 3 are dropped.
     */
    private void giveOrDrop(class_3222 player, class_1799 stack) {
        if (!player.method_31548().method_7394(stack) || !stack.method_7960()) {
            player.method_7328(stack, false);
        }
    }
}

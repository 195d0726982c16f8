/*
 * Server-side use handler for the Resurrection Totem: it refuses users who are eliminated or who
 * have nobody to revive, and otherwise sends the eliminated-player list in non-compass mode.
 * Unlike the Imperfect Totem it has no config switch and no dragon check. Its refusals use fixed
 * English text through fail rather than translation keys.
 */
package org.taldarix.totemofminick.item;

import net.minecraft.class_124;
import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1937;
import net.minecraft.class_2561;
import net.minecraft.class_3222;
import net.minecraft.server.MinecraftServer;

import org.taldarix.totemofminick.network.TotemNetworking;
import org.taldarix.totemofminick.state.RevivalStateManager;

/**
 * Resurrection Totem — lets a player who is not eliminated open the revival list.
 */
public class ResurrectionTotemItem extends class_1792 {

    public ResurrectionTotemItem(class_1792.class_1793 settings) {
        super(settings);
    }

    @Override
    public class_1269 method_7836(class_1937 world, class_1657 user, class_1268 hand) {
        if (world.method_8608()) return class_1269.field_5812;
        if (!(user instanceof class_3222 player)) return class_1269.field_5811;

        MinecraftServer server = world.method_8503();
        if (server == null) return class_1269.field_5814;

        if (RevivalStateManager.isEliminated(server, player.method_5667())) {
            return fail(player, "You are eliminated and cannot use the Totem.");
        }
        if (RevivalStateManager.getEliminatedCount() == 0) {
            return fail(player, "There is nobody to revive right now.");
        }

        TotemNetworking.sendOpenGui(player, server, false);
        return class_1269.field_5812;
    }

    /**
     * Sends the text in red and returns the failure result, so each refusal in the use handler is
     * a single return statement.
     */
    private static class_1269 fail(class_3222 player, String message) {
        player.method_7353(class_2561.method_43470(message).method_27692(class_124.field_1061), false);
        return class_1269.field_5814;
    }
}

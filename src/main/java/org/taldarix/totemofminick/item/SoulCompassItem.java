/*
 * Right-click handler that sends the eliminated-player list with compass mode on, or sends a short
 * notice when the list is empty. It doesn't check whether the user is eliminated. Every path
 * returns the same result constant, including the case where no server is found.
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
 * Soul Compass — right-click opens the eliminated-players list in compass mode.
 * The server-side branch below is the actual logic.
 */
public class SoulCompassItem extends class_1792 {

    public SoulCompassItem(class_1792.class_1793 settings) {
        super(settings);
    }

    @Override
    public class_1269 method_7836(class_1937 world, class_1657 user, class_1268 hand) {
        if (world.method_8608()) return class_1269.field_5812;

        // A user that isn't a server player falls through to the same result, and nothing is sent.
        if (user instanceof class_3222 player) {
            MinecraftServer server = world.method_8503();
            if (server == null) return class_1269.field_5812;

            if (RevivalStateManager.getEliminatedCount() == 0) {
                // Passes true as the second argument, unlike every other player message in these
                // files, and uses gray rather than red.
                player.method_7353(
                        class_2561.method_43471("message.totemofminick.compass.no_souls")
                                .method_27692(class_124.field_1080), true);
            } else {
                TotemNetworking.sendOpenGui(player, server, true);
            }
        }
        return class_1269.field_5812;
    }
}

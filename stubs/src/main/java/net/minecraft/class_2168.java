// Stand-in for Minecraft's ServerCommandSource: who runs a command, and at which permission level.
package net.minecraft;

import java.util.function.Supplier;

import net.minecraft.server.MinecraftServer;

import host.Host;

public class class_2168 {
    private final MinecraftServer server;
    private final class_3222 player;
    private final int permissionLevel;

    public class_2168(MinecraftServer server, class_3222 player, int permissionLevel) {
        this.server = server;
        this.player = player;
        this.permissionLevel = permissionLevel;
    }

    public MinecraftServer method_9211() {
        return server;
    }

    public boolean method_9259(int level) {
        return permissionLevel >= level;
    }

    /** Feedback goes to the player who ran the command, or to the server console. */
    public void method_9226(Supplier<class_2561> feedback, boolean broadcastToOps) {
        if (player != null) {
            player.method_7353(feedback.get(), false);
        } else {
            Host.print("[server] " + feedback.get().getString());
        }
    }
}

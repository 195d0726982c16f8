// Stand-in for Minecraft's ServerPlayerEntity: game mode, permission, teleports and advancements.
package net.minecraft;

import com.mojang.authlib.GameProfile;

import net.minecraft.server.MinecraftServer;

import host.Host;

public class class_3222 extends class_1657 {
    public final MinecraftServer server;
    public final class_3244 networkHandler = new class_3244(this);
    public class_1934 gameMode = class_1934.field_9215;
    public int permissionLevel;
    private final class_2985 advancementTracker = new class_2985(this);

    public class_3222(MinecraftServer server, class_3218 world, GameProfile profile) {
        super(profile);
        this.server = server;
        this.world = world;
    }

    public class_3218 method_51469() {
        return world;
    }

    public class_2168 method_64396() {
        return new class_2168(server, this, permissionLevel);
    }

    public boolean method_7336(class_1934 gameMode) {
        if (this.gameMode == gameMode) return false;
        this.gameMode = gameMode;
        Host.print("[" + method_5477().getString() + "] game mode: " + gameMode.id);
        return true;
    }

    public class_3222 method_61275(class_5454 target) {
        // Switches worlds by setting the field alone, while the game's teleport also moves the
        // player between the two worlds and informs the client.
        world = target.world();
        x = target.position().x();
        y = target.position().y();
        z = target.position().z();
        velocity = target.velocity();
        yaw = target.yaw();
        pitch = target.pitch();
        Host.print("[" + method_5477().getString() + "] teleported to " + position());
        target.postTeleport().accept(this);
        return this;
    }

    public class_2985 method_14236() {
        return advancementTracker;
    }

    /** Cooldowns and effects run out with the ticks. */
    public void tick() {
        method_7357().tick();
        effects.values().forEach(effect -> effect.duration--);
        effects.values().removeIf(effect -> effect.duration <= 0);
    }
}

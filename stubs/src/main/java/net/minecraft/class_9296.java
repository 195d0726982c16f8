// Stand-in for Minecraft's ProfileComponent: the profile whose skin a head shows.
package net.minecraft;

import com.mojang.authlib.GameProfile;

public record class_9296(GameProfile profile) {
    public static class_9296 method_73307(GameProfile profile) {
        return new class_9296(profile);
    }

    @Override
    public String toString() {
        return profile.name() + "/" + profile.id();
    }
}

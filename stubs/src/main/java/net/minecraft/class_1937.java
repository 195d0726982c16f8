// Stand-in for Minecraft's World: its key, server, clock, random and sounds.
package net.minecraft;

import java.util.Locale;

import net.minecraft.server.MinecraftServer;

import host.Host;

public class class_1937 {
    private static final class_5321<class_2378<class_1937>> DIMENSION =
            class_5321.ofRegistry(class_2960.method_60655("minecraft", "dimension"));
    public static final class_5321<class_1937> field_25179 = dimension("overworld");
    public static final class_5321<class_1937> field_25180 = dimension("the_nether");
    public static final class_5321<class_1937> field_25181 = dimension("the_end");

    public final class_5819 field_9229 = new class_5819();
    private final MinecraftServer server;
    private final class_5321<class_1937> key;
    private final int bottomY;
    protected long time;

    public class_1937(MinecraftServer server, class_5321<class_1937> key, int bottomY) {
        this.server = server;
        this.key = key;
        this.bottomY = bottomY;
    }

    private static class_5321<class_1937> dimension(String path) {
        return class_5321.method_29179(DIMENSION, class_2960.method_60655("minecraft", path));
    }

    /**
     * Always false in this stub, whereas Minecraft's isClient is true for the client's world.
     */
    public boolean method_8608() {
        return false;
    }

    public MinecraftServer method_8503() {
        return server;
    }

    public class_5321<class_1937> method_27983() {
        return key;
    }

    public int method_31607() {
        return bottomY;
    }

    public long method_75260() {
        return time;
    }

    /**
     * Only prints the sound, where Minecraft's server sends it to nearby players other than the
     * source player.
     */
    public void method_43128(class_1657 source, double x, double y, double z, class_3414 sound, class_3419 category,
                             float volume, float pitch) {
        Host.print(String.format(Locale.ROOT, "[sound] %s at %.2f %.2f %.2f in %s", sound.id(), x, y, z, key.method_29177()));
    }

    public void method_60511(class_1657 source, double x, double y, double z, class_3414 sound, class_3419 category,
                             float volume, float pitch) {
        method_43128(source, x, y, z, sound, category, volume, pitch);
    }
}

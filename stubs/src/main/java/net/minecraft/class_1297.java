// Stand-in for Minecraft's Entity: position, rotation, UUID and the flags the mod sets.
package net.minecraft;

import java.util.Locale;
import java.util.UUID;

public class class_1297 {
    public class_3218 world;
    public double x, y, z;
    public float yaw, pitch;
    public UUID uuid = UUID.randomUUID();
    /**
     * removed is a plain flag in this stub, while Minecraft's Entity keeps a removal reason and
     * counts as removed once one is set.
     */
    public boolean invulnerable, glowing, noGravity, removed;
    public class_243 velocity = class_243.field_1353;

    public double method_23317() {
        return x;
    }

    public double method_23318() {
        return y;
    }

    public double method_23321() {
        return z;
    }

    public float method_36454() {
        return yaw;
    }

    public float method_36455() {
        return pitch;
    }

    public UUID method_5667() {
        return uuid;
    }

    public String method_5845() {
        return uuid.toString();
    }

    public void method_5684(boolean invulnerable) {
        this.invulnerable = invulnerable;
    }

    public void method_5834(boolean glowing) {
        this.glowing = glowing;
    }

    public void method_5875(boolean noGravity) {
        this.noGravity = noGravity;
    }

    public void method_18800(double x, double y, double z) {
        this.velocity = new class_243(x, y, z);
    }

    public String position() {
        return String.format(Locale.ROOT, "%.2f %.2f %.2f in %s", x, y, z, world.method_27983().method_29177());
    }
}

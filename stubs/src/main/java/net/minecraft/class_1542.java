// Stand-in for Minecraft's ItemEntity: a dropped stack that ages and despawns at 6000 ticks.
package net.minecraft;

public class class_1542 extends class_1297 {
    /** An age that never advances, as the game keeps it. */
    public static final int FROZEN_AGE = -32768;

    private final class_1799 stack;
    public int age;

    public class_1542(class_1937 world, double x, double y, double z, class_1799 stack) {
        this.world = (class_3218) world;
        this.x = x;
        this.y = y;
        this.z = z;
        this.stack = stack;
    }

    public class_1799 method_6983() {
        return stack;
    }

    /** Ages by one tick; true when the item has despawned. */
    public boolean tick() {
        if (age != FROZEN_AGE) age++;
        return age >= 6000;
    }
}

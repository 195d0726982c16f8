// Stand-in for Minecraft's PlayerEntity: profile, inventory, hunger, cooldowns and chat.
package net.minecraft;

import com.mojang.authlib.GameProfile;

import host.Host;

public class class_1657 extends class_1309 {
    private final GameProfile profile;
    private final class_1661 inventory = new class_1661();
    private final class_1702 hungerManager = new class_1702();
    private final class_1796 cooldownManager = new class_1796();

    public class_1657(GameProfile profile) {
        this.profile = profile;
        this.uuid = profile.id();
    }

    public GameProfile method_7334() {
        return profile;
    }

    public class_2561 method_5477() {
        return class_2561.method_43470(profile.name());
    }

    public class_1661 method_31548() {
        return inventory;
    }

    public class_1702 method_7344() {
        return hungerManager;
    }

    public class_1796 method_7357() {
        return cooldownManager;
    }

    /** The main hand holds inventory slot 0. */
    public class_1799 method_5998(class_1268 hand) {
        return inventory.method_5438(hand == class_1268.field_5808 ? 0 : class_1661.OFF_HAND);
    }

    public void method_7353(class_2561 message, boolean overlay) {
        Host.print("[" + profile.name() + (overlay ? " action bar] " : "] ") + message.getString());
    }

    public class_1542 method_7328(class_1799 stack, boolean retainOwnership) {
        if (stack.method_7960()) return null;
        // The dropped item gets no velocity or pickup delay here, unlike Minecraft, which throws
        // it forward from the player and delays its pickup.
        class_1542 item = new class_1542(world, x, y + 1.2, z, stack);
        world.method_8649(item);
        return item;
    }
}

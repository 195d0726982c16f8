// Stand-in for Minecraft's Item, with its Settings (class_1793).
package net.minecraft;

import java.util.Objects;

public class class_1792 implements class_1935 {
    public final class_5321<class_1792> key;
    public final int maxCount;
    public final class_1814 rarity;
    public final boolean fireproof;

    public class_1792(class_1793 settings) {
        this.key = Objects.requireNonNull(settings.key, "Item id not set");
        this.maxCount = settings.maxCount;
        this.rarity = settings.rarity;
        this.fireproof = settings.fireproof;
    }

    /**
     * Returns PASS for every item, where Minecraft's Item.use can act on some item components,
     * such as a consumable one.
     */
    public class_1269 method_7836(class_1937 world, class_1657 user, class_1268 hand) {
        return class_1269.field_5811;
    }

    @Override
    public class_1792 method_8389() {
        return this;
    }

    @Override
    public String toString() {
        return key.method_29177().toString();
    }

    public static class class_1793 {
        private class_5321<class_1792> key;
        private int maxCount = 64;
        private class_1814 rarity = class_1814.field_8906;
        private boolean fireproof;

        public class_1793 method_63686(class_5321<class_1792> key) {
            this.key = key;
            return this;
        }

        public class_1793 method_7889(int maxCount) {
            this.maxCount = maxCount;
            return this;
        }

        public class_1793 method_7894(class_1814 rarity) {
            this.rarity = rarity;
            return this;
        }

        public class_1793 method_24359() {
            this.fireproof = true;
            return this;
        }
    }
}

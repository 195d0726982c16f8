// Stand-in for Minecraft's Items: the vanilla items the mod hands out or looks for.
package net.minecraft;

public final class class_1802 {
    public static final class_1792 field_8575 = register("player_head");
    public static final class_1792 field_8695 = register("gold_ingot");
    public static final class_1792 field_22421 = register("crying_obsidian");
    public static final class_1792 field_8687 = register("emerald");

    /** Loading this class registers the items above, as the game's bootstrap does before any mod. */
    public static void bootstrap() {
    }

    private static class_1792 register(String path) {
        class_2960 id = class_2960.method_60655("minecraft", path);
        class_5321<class_1792> key = class_5321.method_29179(class_7923.field_41178.method_46765(), id);
        return class_2378.method_10230(class_7923.field_41178, id, new class_1792(new class_1792.class_1793().method_63686(key)));
    }
}

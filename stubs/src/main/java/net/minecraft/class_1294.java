// Stand-in for Minecraft's StatusEffects: each effect is an instance of this class, named by its id.
package net.minecraft;

public final class class_1294 {
    public static final class_1294 field_5911 = new class_1294("minecraft:weakness");
    public static final class_1294 field_5909 = new class_1294("minecraft:slowness");

    public final String id;

    private class_1294(String id) {
        this.id = id;
    }
}

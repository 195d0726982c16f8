// Stand-in for Minecraft's EntityType.
package net.minecraft;

/**
 * Holds only the entity class, where Minecraft's EntityType holds a factory that creates the
 * entity.
 */
public record class_1299<T extends class_1297>(Class<T> type) {
    public static final class_1299<class_1542> field_6052 = new class_1299<>(class_1542.class);
}

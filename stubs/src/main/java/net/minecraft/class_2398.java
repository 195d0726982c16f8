// Stand-in for Minecraft's ParticleTypes.
package net.minecraft;

/**
 * Each type here is a bare instance with no id or always-show flag, unlike Minecraft's registered
 * particle types.
 */
public final class class_2398 {
    public static final class_2400 field_11207 = new class_2400();
    public static final class_2400 field_11215 = new class_2400();
    public static final class_2400 field_11218 = new class_2400();
    public static final class_2400 field_11220 = new class_2400();
    public static final class_2400 field_11249 = new class_2400();
    public static final class_2400 field_11251 = new class_2400();
    public static final class_2400 field_22246 = new class_2400();
    public static final class_2400 field_22247 = new class_2400();
    public static final class_2400 field_28479 = new class_2400();
    public static final class_2400 field_38002 = new class_2400();
}

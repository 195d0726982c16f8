// Stand-in for Minecraft's SoundEvents: each sound is known here by its intermediary field name.
package net.minecraft;

public final class class_3417 {
    public static final class_3414 field_14931 = new class_3414("field_14931");
    public static final class_3414 field_15075 = new class_3414("field_15075");
    public static final class_3414 field_15081 = new class_3414("field_15081");
    public static final class_3414 field_15195 = new class_3414("field_15195");
}

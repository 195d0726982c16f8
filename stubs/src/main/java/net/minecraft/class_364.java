// Stand-in for Minecraft's Element: what a screen holds, can be clicked and drawn.
package net.minecraft;

public interface class_364 {
    default boolean method_25402(class_11909 click, boolean doubled) {
        return false;
    }

    default void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
    }
}

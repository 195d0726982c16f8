// Stand-in for Minecraft's Click: where the mouse was and which button.
package net.minecraft;

public record class_11909(double x, double y, int button) {
    public int method_74245() {
        return button;
    }
}

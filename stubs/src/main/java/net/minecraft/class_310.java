// Stand-in for Minecraft's MinecraftClient: the player at the client, that player's world, the particle manager
// and the open screen.
package net.minecraft;

import host.Host;

public class class_310 {
    private static final class_310 INSTANCE = new class_310();

    public class_1657 field_1724;
    public class_1937 field_1687;
    public final class_702 field_1713 = new class_702();
    public final class_327 textRenderer = new class_327();
    public class_437 currentScreen;

    public static class_310 method_1551() {
        return INSTANCE;
    }

    /** Runs the task on the render thread, which is this one. */
    public void execute(Runnable task) {
        task.run();
    }

    /** Closes the open screen, then opens the new one in a window of 960 by 540 scaled pixels. */
    public void method_1507(class_437 screen) {
        if (currentScreen != null) Host.print("[screen] closed " + currentScreen.field_22785.getString());
        currentScreen = screen;
        if (screen != null) {
            screen.init(this, 960, 540);
            Host.print("[screen] opened " + screen.field_22785.getString());
        }
    }
}

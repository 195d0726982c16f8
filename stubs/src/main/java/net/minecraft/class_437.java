// Stand-in for Minecraft's Screen: title, size and the children it draws in the order added.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

/**
 * Clicks return false and reach no child here, unlike the game's Screen, which forwards each click
 * to the child under it.
 */
public abstract class class_437 implements class_364 {
    public final class_2561 field_22785;
    public class_310 field_22787;
    public int field_22789;
    public int field_22790;
    public class_327 field_22793;
    public final List<class_364> children = new ArrayList<>();
    public class_364 focused;

    protected class_437(class_2561 title) {
        this.field_22785 = title;
    }

    public final void init(class_310 client, int width, int height) {
        field_22787 = client;
        field_22793 = client.textRenderer;
        field_22789 = width;
        field_22790 = height;
        children.clear();
        method_25426();
    }

    protected void method_25426() {
    }

    protected <T extends class_364> T method_37063(T child) {
        children.add(child);
        return child;
    }

    protected void method_48265(class_364 element) {
        focused = element;
    }

    public void method_25419() {
        field_22787.method_1507(null);
    }

    public boolean method_25421() {
        return true;
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        for (class_364 child : children) child.method_25394(context, mouseX, mouseY, delta);
    }
}

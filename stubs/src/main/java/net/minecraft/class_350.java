// Stand-in for Minecraft's EntryListWidget and its Entry (class_351): rows laid from the top, one itemHeight
// apart, centred and getRowWidth wide.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public abstract class class_350<E extends class_350.class_351<E>> implements class_364 {
    private final List<E> entries = new ArrayList<>();
    private final int width, height, y, itemHeight;
    private double scrollY;
    private E selected;

    protected class_350(class_310 client, int width, int height, int y, int itemHeight) {
        this.width = width;
        this.height = height;
        this.y = y;
        this.itemHeight = itemHeight;
    }

    public int method_25322() {
        return 220;
    }

    protected int method_25321(E entry) {
        entries.add(entry);
        return entries.size() - 1;
    }

    protected void method_25339() {
        entries.clear();
        selected = null;
    }

    public void method_44382(double scrollY) {
        // Stored unclamped, while the game clamps scrolling to between zero and the list's maximum
        // scroll.
        this.scrollY = scrollY;
    }

    public List<E> method_25396() {
        return entries;
    }

    public E method_25336() {
        return selected;
    }

    public class_364 method_25399() {
        return method_25336();
    }

    /** A left click on a row selects it and hands the click to it. */
    public boolean click(int row) {
        selected = entries.get(row);
        return selected.method_25402(new class_11909(selected.x + 1, selected.y + 1, 0), false);
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        int rowWidth = method_25322();
        for (int i = 0; i < entries.size(); i++) {
            E entry = entries.get(i);
            entry.x = (width - rowWidth) / 2;
            entry.y = y + i * itemHeight - (int) scrollY;
            entry.width = rowWidth;
            entry.height = itemHeight;
            if (entry.y < y + height) entry.method_25343(context, mouseX, mouseY, false, delta);
        }
    }

    public abstract static class class_351<E extends class_351<E>> implements class_364 {
        int x, y, width, height;

        public int method_46426() {
            return x;
        }

        public int method_46427() {
            return y;
        }

        public int method_25368() {
            return width;
        }

        public int method_25364() {
            return height;
        }

        public abstract void method_25343(class_332 context, int mouseX, int mouseY, boolean hovered, float deltaTicks);
    }
}

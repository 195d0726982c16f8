// Stand-in for Minecraft's DrawContext: records the text drawn and where; shapes and items draw nothing.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_332 {
    public record Drawn(int x, int y, String text) {
    }

    public final List<Drawn> texts = new ArrayList<>();

    public void method_27534(class_327 renderer, class_2561 text, int centerX, int y, int color) {
        method_27535(renderer, text, centerX - renderer.method_27525(text) / 2, y, color);
    }

    public int method_27535(class_327 renderer, class_2561 text, int x, int y, int color) {
        texts.add(new Drawn(x, y, text.getString()));
        return x + renderer.method_27525(text);
    }

    public void method_25294(int x1, int y1, int x2, int y2, int color) {
    }

    public void method_51427(class_1799 stack, int x, int y) {
    }
}

// Stand-in for Minecraft's TextFieldWidget: its text, or the placeholder while empty.
package net.minecraft;

import java.util.function.Consumer;

public class class_342 implements class_364 {
    private final class_327 renderer;
    private final int x, y, height;
    private String text = "";
    private class_2561 placeholder;
    private Consumer<String> changedListener;

    public class_342(class_327 renderer, int x, int y, int width, int height, class_2561 message) {
        this.renderer = renderer;
        this.x = x;
        this.y = y;
        this.height = height;
    }

    public void method_47404(class_2561 placeholder) {
        this.placeholder = placeholder;
    }

    public void method_1863(Consumer<String> changedListener) {
        this.changedListener = changedListener;
    }

    public String method_1882() {
        return text;
    }

    public void setText(String text) {
        // Stored unchecked, while the game's setText rejects text failing its predicate and cuts
        // text to the maximum length.
        this.text = text;
        if (changedListener != null) changedListener.accept(text);
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        class_2561 shown = text.isEmpty() && placeholder != null ? placeholder : class_2561.method_43470(text);
        context.method_27535(renderer, shown, x + 4, y + (height - 8) / 2, 0xFFFFFFFF);
    }
}

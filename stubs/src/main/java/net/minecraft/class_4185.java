// Stand-in for Minecraft's ButtonWidget, with its Builder (class_7840) and PressAction (class_4241).
package net.minecraft;

public class class_4185 implements class_364 {
    private final int x, y, width, height;
    private class_2561 message;
    private final class_4241 onPress;

    private class_4185(class_7840 builder) {
        this.message = builder.message;
        this.onPress = builder.onPress;
        this.x = builder.x;
        this.y = builder.y;
        this.width = builder.width;
        this.height = builder.height;
    }

    public static class_7840 method_46430(class_2561 message, class_4241 onPress) {
        return new class_7840(message, onPress);
    }

    public void method_25355(class_2561 message) {
        this.message = message;
    }

    public void press() {
        onPress.onPress(this);
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        context.method_27534(class_310.method_1551().textRenderer, message, x + width / 2, y + (height - 8) / 2, 0xFFFFFFFF);
    }

    @FunctionalInterface
    public interface class_4241 {
        void onPress(class_4185 button);
    }

    public static class class_7840 {
        private final class_2561 message;
        private final class_4241 onPress;
        /**
         * Left at zero until method_46434 sets them, while the game's builder starts at 150 by 20.
         */
        private int x, y, width, height;

        private class_7840(class_2561 message, class_4241 onPress) {
            this.message = message;
            this.onPress = onPress;
        }

        public class_7840 method_46434(int x, int y, int width, int height) {
            this.x = x;
            this.y = y;
            this.width = width;
            this.height = height;
            return this;
        }

        public class_4185 method_46431() {
            return new class_4185(this);
        }
    }
}

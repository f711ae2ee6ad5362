// Stand-in for Minecraft's ButtonWidget (Minecraft is not served here): drawn as its frame and label; a
// click presses it.
package net.minecraft;

public class class_4185 extends class_437.Widget {
    private final PressAction onPress;

    private class_4185(class_2561 message, PressAction onPress, int x, int y, int width, int height) {
        super(x, y, width, height, message);
        this.onPress = onPress;
    }

    public static Builder method_46430(class_2561 message, PressAction onPress) {
        return new Builder(message, onPress);
    }

    @Override
    protected void render(class_332 context, class_327 textRenderer) {
        // A plain border replaces the real button's textured sprite.
        context.method_49601(x, y, width, height, 0xFFA0A0A0);
        if (!message.getString().isEmpty()) {
            context.method_27534(textRenderer, message, x + width / 2, y + (height - 8) / 2, 0xFFFFFFFF);
        }
    }

    @Override
    protected void onClick() {
        // Presses at once, while the real ButtonWidget also plays the click sound and ignores
        // clicks while inactive.
        onPress.onPress(this);
    }

    public interface PressAction {
        void onPress(class_4185 button);
    }

    public static final class Builder {
        private final class_2561 message;
        private final PressAction onPress;
        private int x;
        private int y;
        private int width = 150;
        private int height = 20;

        private Builder(class_2561 message, PressAction onPress) {
            this.message = message;
            this.onPress = onPress;
        }

        public Builder method_46434(int x, int y, int width, int height) {
            this.x = x;
            this.y = y;
            this.width = width;
            this.height = height;
            return this;
        }

        public class_4185 method_46431() {
            return new class_4185(message, onPress, x, y, width, height);
        }
    }
}

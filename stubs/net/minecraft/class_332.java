// Stand-in for Minecraft's DrawContext (Minecraft is not served here): each draw call is printed as one
// readable line.
package net.minecraft;

import java.util.function.Consumer;

public class class_332 {
    private final Consumer<String> out;

    public class_332(Consumer<String> out) {
        this.out = out;
    }

    public void method_25294(int x1, int y1, int x2, int y2, int color) {
        out.accept(String.format("fill %d,%d to %d,%d #%08X", x1, y1, x2, y2, color));
    }

    public void method_49601(int x, int y, int width, int height, int color) {
        out.accept(String.format("border %d,%d size %dx%d #%08X", x, y, width, height, color));
    }

    /**
     * Prints the centre x unshifted, while the real DrawContext subtracts half the text's width to
     * get the left edge.
     */
    public void method_27534(class_327 textRenderer, class_2561 text, int centerX, int y, int color) {
        out.accept(String.format("centred text \"%s\" at %d,%d #%08X", text.getString(), centerX, y, color));
    }

    public void method_35720(class_327 textRenderer, class_5481 text, int x, int y, int color) {
        out.accept(String.format("text \"%s\" at %d,%d #%08X", text.string(), x, y, color));
    }

    public void method_51427(class_1799 stack, int x, int y) {
        out.accept(String.format("item %s at %d,%d", stack.item, x, y));
    }
}

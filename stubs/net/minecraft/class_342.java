// Stand-in for Minecraft's TextFieldWidget (Minecraft is not served here): the cursor stays at the end;
// a typed character, Backspace and Ctrl+V (the clipboard in one go) edit the text, which is cut to
// the maximum length and handed to the listener.
package net.minecraft;

import java.util.function.Consumer;

import org.lwjgl.glfw.GLFW;

public class class_342 extends class_437.Widget {
    private String text = "";
    private int maxLength = 32;
    private class_2561 placeholder;
    private Consumer<String> listener;

    public class_342(class_327 textRenderer, int x, int y, int width, int height, class_2561 message) {
        super(x, y, width, height, message);
    }

    public void method_1880(int maxLength) {
        this.maxLength = maxLength;
    }

    public void method_47404(class_2561 placeholder) {
        this.placeholder = placeholder;
    }

    public void method_1852(String text) {
        this.text = text.length() > maxLength ? text.substring(0, maxLength) : text;
        if (listener != null) listener.accept(this.text);
    }

    public void method_1863(Consumer<String> listener) {
        this.listener = listener;
    }

    @Override
    public boolean method_25404(int keyCode, int scanCode, int modifiers) {
        if (keyCode == GLFW.GLFW_KEY_BACKSPACE && !text.isEmpty()) {
            method_1852(text.substring(0, text.length() - 1));
            return true;
        }
        if (keyCode == GLFW.GLFW_KEY_V && (modifiers & GLFW.GLFW_MOD_CONTROL) != 0) {
            method_1852(text + class_310.method_1551().clipboard);
            return true;
        }
        return false;
    }

    @Override
    public boolean method_25400(char chr, int modifiers) {
        method_1852(text + chr);
        return true;
    }

    @Override
    protected void render(class_332 context, class_327 textRenderer) {
        context.method_49601(x, y, width, height, method_25370() ? 0xFFFFFFFF : 0xFFA0A0A0);
        if (text.isEmpty() && placeholder != null && !method_25370()) {
            context.method_35720(textRenderer, new class_5481(placeholder.getString()), x + 4, y + 6, 0xFF808080);
        } else {
            context.method_35720(textRenderer, new class_5481(text), x + 4, y + 6, 0xFFE0E0E0);
        }
    }
}

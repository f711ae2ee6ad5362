// Stand-in for Minecraft's Screen (Minecraft is not served here): widgets drawn in the order added, the
// tooltip of the widget under the mouse, clicks to the widget under them (which takes the focus),
// typed characters to the focused widget, and Escape to close.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

import org.lwjgl.glfw.GLFW;

public abstract class class_437 {
    protected final class_2561 field_22785;
    protected class_310 field_22787;
    public int field_22789;
    public int field_22790;
    protected class_327 field_22793;
    private final List<Widget> widgets = new ArrayList<>();

    protected class_437(class_2561 title) {
        this.field_22785 = title;
    }

    public final void method_25423(class_310 client, int width, int height) {
        field_22787 = client;
        field_22793 = client.field_1772;
        field_22789 = width;
        field_22790 = height;
        widgets.clear();
        method_25426();
    }

    protected void method_25426() {
    }

    protected <T extends Widget> T method_37063(T widget) {
        widgets.add(widget);
        return widget;
    }

    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        for (Widget widget : widgets) widget.render(context, field_22793);
        for (Widget widget : widgets) {
            if (widget.tooltip != null && widget.contains(mouseX, mouseY)) {
                String[] lines = widget.tooltip.text.getString().split("\n");
                for (int i = 0; i < lines.length; i++) {
                    context.method_35720(field_22793, new class_5481(lines[i]), mouseX + 12, mouseY - 12 + i * 10, 0xFFFFFFFF);
                }
            }
        }
    }

    /**
     * Handles only Escape and passes no key to the focused widget, while the real Screen forwards
     * other keys to its focused child and closes on Escape only when the screen allows it.
     */
    public boolean method_25404(int keyCode, int scanCode, int modifiers) {
        if (keyCode == GLFW.GLFW_KEY_ESCAPE) {
            method_25419();
            return true;
        }
        return false;
    }

    public boolean method_25400(char chr, int modifiers) {
        for (Widget widget : widgets) {
            if (widget.method_25370()) return widget.method_25400(chr, modifiers);
        }
        return false;
    }

    public boolean method_25402(double mouseX, double mouseY, int button) {
        Widget clicked = null;
        // Where widgets overlap, the last one added under the mouse gets the click here, while the
        // real Screen gives it to the first child that accepts it.
        for (Widget widget : widgets) {
            widget.focused = widget.contains(mouseX, mouseY);
            if (widget.focused) clicked = widget;
        }
        if (clicked != null) clicked.onClick();
        return clicked != null;
    }

    public void method_25419() {
        field_22787.method_1507(null);
    }

    public boolean method_25421() {
        return true;
    }

    /** A widget of a screen: a button or a text field. */
    public abstract static class Widget {
        protected final int x;
        protected final int y;
        protected final int width;
        protected final int height;
        protected class_2561 message;
        private class_7919 tooltip;
        private boolean focused;

        protected Widget(int x, int y, int width, int height, class_2561 message) {
            this.x = x;
            this.y = y;
            this.width = width;
            this.height = height;
            this.message = message;
        }

        public void method_47400(class_7919 tooltip) {
            this.tooltip = tooltip;
        }

        public void method_25355(class_2561 message) {
            this.message = message;
        }

        public boolean method_25370() {
            return focused;
        }

        boolean contains(double mouseX, double mouseY) {
            return mouseX >= x && mouseY >= y && mouseX < x + width && mouseY < y + height;
        }

        protected abstract void render(class_332 context, class_327 textRenderer);

        protected void onClick() {
        }

        public boolean method_25404(int keyCode, int scanCode, int modifiers) {
            return false;
        }

        public boolean method_25400(char chr, int modifiers) {
            return false;
        }
    }
}

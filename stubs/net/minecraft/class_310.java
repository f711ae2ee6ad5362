// Stand-in for Minecraft's client (Minecraft is not served here). Its window is text: it reads commands
// from standard input, one a line, each followed by a tick, and prints every draw call of a frame.
// Its world is small and fixed: a player looking at a bedrock block, and four blocks whose models
// the world renderer keeps.
package net.minecraft;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;

import org.lwjgl.glfw.GLFW;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassVisitor;
import org.objectweb.asm.FieldVisitor;
import org.objectweb.asm.Opcodes;

public class class_310 {
    public static final int WIDTH = 427;
    public static final int HEIGHT = 240;
    private static class_310 instance;

    public final class_327 field_1772 = new class_327();
    public final Player field_1724 = new Player(0.5, 64, 0.5);
    public final WorldRenderer field_1769 = new WorldRenderer(new class_776());
    public final class_329 field_1705 = new class_329();
    public class_437 field_1755;
    private class_4071 field_18175;
    public String clipboard = "";
    private int mouseX;
    private int mouseY;
    private final List<String> output = new ArrayList<>();

    public class_310() {
        instance = this;
        field_1769.method_3279();
    }

    public static class_310 method_1551() {
        return instance;
    }

    public class_340 method_53526() {
        return field_1705.debugHud;
    }

    /** Opens a screen, or closes the open one (null). */
    public void method_1507(class_437 screen) {
        field_1755 = screen;
        if (screen != null) screen.method_25423(this, WIDTH, HEIGHT);
    }

    public void method_18502(class_4071 overlay) {
        field_18175 = overlay;
        if (overlay != null) print("loading overlay shown");
    }

    /** Reloads resources behind a loading overlay, which is cleared once done. */
    public void method_1521() {
        method_18502(new class_4071());
        field_1769.method_3279();
        print("resources reloaded");
        method_18502(null);
    }

    void print(String line) {
        output.add(line);
    }

    /** Runs one command and its tick; returns what was printed since the last command. */
    public List<String> command(String line) throws Exception {
        String[] words = line.split(" ", 2);
        String argument = words.length > 1 ? words[1] : "";
        switch (words[0]) {
            case "key" -> key(keyCode(argument), 0);
            case "type" -> argument.chars().forEach(c -> {
                if (field_1755 != null) field_1755.method_25400((char) c, 0);
            });
            case "paste" -> {
                clipboard = argument;
                if (field_1755 != null) field_1755.method_25404(GLFW.GLFW_KEY_V, 0, GLFW.GLFW_MOD_CONTROL);
            }
            case "click" -> {
                String[] xy = argument.split(" ");
                mouseX = Integer.parseInt(xy[0]);
                mouseY = Integer.parseInt(xy[1]);
                if (field_1755 != null) field_1755.method_25402(mouseX, mouseY, 0);
            }
            case "say" -> field_1705.chat.add(argument);
            case "wait" -> Thread.sleep(Long.parseLong(argument));
            case "frame" -> frame();
            default -> print("unknown command: " + line);
        }
        tick();
        List<String> printed = List.copyOf(output);
        output.clear();
        return printed;
    }

    private void key(int code, int modifiers) {
        if (code == GLFW.GLFW_KEY_UNKNOWN) {
            print("unknown key");
        } else if (field_1755 != null) {
            field_1755.method_25404(code, 0, modifiers);
        } else {
            if (code == GLFW.GLFW_KEY_ESCAPE) method_1507(new class_433());
            if (code == GLFW.GLFW_KEY_F3) field_1705.debugHud.visible = !field_1705.debugHud.visible;
            class_304.press(code);
        }
    }

    /** The value of GLFW_KEY_NAME, read from GLFW's class file without loading GLFW's natives. */
    private static int keyCode(String name) throws IOException {
        int[] code = {GLFW.GLFW_KEY_UNKNOWN};
        try (InputStream in = class_310.class.getClassLoader().getResourceAsStream("org/lwjgl/glfw/GLFW.class")) {
            new ClassReader(in).accept(new ClassVisitor(Opcodes.ASM9) {
                @Override
                public FieldVisitor visitField(int access, String field, String descriptor, String signature, Object value) {
                    if (field.equals("GLFW_KEY_" + name)) code[0] = (Integer) value;
                    return null;
                }
            }, ClassReader.SKIP_CODE);
        }
        return code[0];
    }

    private void tick() {
        field_1705.debugHud.tick();
        ClientTickEvents.END_CLIENT_TICK.fire(this);
    }

    /** Draws the world's block models, the HUD and the open screen. */
    private void frame() {
        field_1769.models.forEach(this::print);
        class_332 context = new class_332(this::print);
        field_1705.method_1753(context, new class_9779());
        if (field_1755 != null) field_1755.method_25394(context, mouseX, mouseY, 0);
    }

    /** The window's loop: reads commands from standard input until "quit" or its end. */
    public void run() throws Exception {
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        PrintStream out = new PrintStream(System.out, true, StandardCharsets.UTF_8);
        out.println("[Client] ready: key NAME, type TEXT, paste TEXT, click X Y, say TEXT, wait MS, frame, quit");
        for (String line; (line = in.readLine()) != null && !line.equals("quit"); ) {
            command(line).forEach(out::println);
        }
    }

    public static final class Player {
        final double x;
        final double y;
        final double z;

        Player(double x, double y, double z) {
            this.x = x;
            this.y = y;
            this.z = z;
        }
    }

    public static final class WorldRenderer {
        private final class_776 blockRenderManager;
        final List<String> models = new ArrayList<>();

        WorldRenderer(class_776 blockRenderManager) {
            this.blockRenderManager = blockRenderManager;
        }

        /** Reloads the renderer: the model of each block is looked up again. */
        public void method_3279() {
            models.clear();
            for (class_2246.Block block : List.of(class_2246.field_9987, class_2246.field_10255, class_2246.field_27165, class_2246.field_28888)) {
                models.add("block " + block + ": model " + blockRenderManager.method_3349(block.method_9564()));
            }
        }
    }
}

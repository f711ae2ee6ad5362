// Stand-in for Minecraft's DebugHud (Minecraft is not served here): the F3 lines, left and right. The
// crosshair's targets are looked up each tick.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_340 {
    private class_239 field_2082;
    private class_239 field_2083;
    boolean visible;

    void tick() {
        // Sets fixed targets, while the real DebugHud raycasts from the camera each tick for the
        // targeted block and fluid.
        field_2082 = new class_239("0, 63, 3", "minecraft:bedrock");
        field_2083 = new class_239("0, 63, 3", "minecraft:empty");
    }

    public boolean method_53536() {
        return visible;
    }

    public void method_1846(class_332 context) {
        class_327 textRenderer = class_310.method_1551().field_1772;
        List<String> left = method_1835();
        for (int i = 0; i < left.size(); i++) {
            // No backdrop is drawn here, while the real DebugHud fills a dark box behind each
            // line.
            context.method_35720(textRenderer, new class_5481(left.get(i)), 2, 2 + i * 9, 0xFFE0E0E0);
        }
        List<String> right = method_1839();
        for (int i = 0; i < right.size(); i++) {
            context.method_35720(textRenderer, new class_5481(right.get(i)), class_310.WIDTH - 2 - right.get(i).length() * 6, 2 + i * 9, 0xFFE0E0E0);
        }
    }

    protected List<String> method_1835() {
        class_310.Player player = class_310.method_1551().field_1724;
        int blockX = (int) Math.floor(player.x);
        int blockY = (int) Math.floor(player.y);
        int blockZ = (int) Math.floor(player.z);
        return new ArrayList<>(List.of(
                "Minecraft 1.21 (stand-in)",
                String.format("XYZ: %.3f / %.5f / %.3f", player.x, player.y, player.z),
                String.format("Block: %d %d %d", blockX, blockY, blockZ),
                String.format("Chunk: %d %d %d in %d %d", blockX & 15, blockY & 15, blockZ & 15, blockX >> 4, blockZ >> 4),
                "Facing: south (Towards positive Z)",
                "Biome: minecraft:plains"));
    }

    protected List<String> method_1839() {
        List<String> lines = new ArrayList<>(List.of("Java: " + System.getProperty("java.version"), "Display: 427x240 (stand-in)"));
        if (field_2082 != null) {
            lines.addAll(List.of("", "Targeted Block: " + field_2082.position, field_2082.target));
        }
        if (field_2083 != null) {
            lines.addAll(List.of("", "Targeted Fluid: " + field_2083.position, field_2083.target));
        }
        return lines;
    }
}

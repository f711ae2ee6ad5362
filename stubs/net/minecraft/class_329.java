// Stand-in for Minecraft's InGameHud (Minecraft is not served here): the chat, the scoreboard sidebar,
// the boss bars and, while F3 is on, the debug HUD.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class class_329 {
    final class_340 debugHud = new class_340();
    private final class_337 bossBarHud = new class_337();
    final List<String> chat = new ArrayList<>();
    /**
     * This stub always draws a fixed objective, while the real InGameHud draws the sidebar only
     * when a scoreboard objective is set to the sidebar display slot.
     */
    private final class_266 objective = new class_266("Kills", Map.of("Steve", 3));

    public void method_1753(class_332 context, class_9779 tickCounter) {
        method_55802(context, tickCounter);
        method_55803(context, tickCounter);
        bossBarHud.method_1796(context);
        if (debugHud.method_53536()) debugHud.method_1846(context);
    }

    /** The ten newest chat messages, above the hotbar. */
    private void method_55802(class_332 context, class_9779 tickCounter) {
        List<String> shown = chat.subList(Math.max(0, chat.size() - 10), chat.size());
        for (int i = 0; i < shown.size(); i++) {
            context.method_35720(class_310.method_1551().field_1772, new class_5481(shown.get(i)), 4, class_310.HEIGHT - 40 - (shown.size() - i) * 9, 0xFFFFFFFF);
        }
    }

    private void method_55803(class_332 context, class_9779 tickCounter) {
        method_1757(context, objective);
    }

    private void method_1757(class_332 context, class_266 objective) {
        class_327 textRenderer = class_310.method_1551().field_1772;
        int x = class_310.WIDTH - 60;
        context.method_27534(textRenderer, class_2561.method_43470(objective.name), x + 28, 100, 0xFFFFFFFF);
        int y = 110;
        for (Map.Entry<String, Integer> score : objective.scores.entrySet()) {
            context.method_35720(textRenderer, new class_5481(score.getKey() + " " + score.getValue()), x, y, 0xFFFFFFFF);
            y += 9;
        }
    }
}

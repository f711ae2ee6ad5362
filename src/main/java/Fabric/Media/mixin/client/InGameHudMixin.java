/*
 * Hides chat and scoreboard rendering on request and, when the target render method returns, draws
 * up to six of the latest fetched chat comments in the top-left corner. Three HEAD injections
 * cancel their targets when hideChat or hideScoreboard is set. The overlay shares seenComments
 * across frames, a first-seen timestamp per comment key, so each entry slides in once over 350 ms
 * and then stays put.
 */
package Fabric.Media.mixin.client;

import Fabric.Media.ModConfig;
import Fabric.Media.client.YoutubeChatFetcher;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2561;
import net.minecraft.class_266;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_329;
import net.minecraft.class_332;
import net.minecraft.class_5481;
import net.minecraft.class_9779;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Environment(EnvType.CLIENT)
@Mixin(class_329.class)
public class InGameHudMixin {
    /**
     * Insertion-ordered and capped at 200: a put that pushes the size past 200 evicts the oldest
     * key, so an evicted comment that shows up again gets a fresh timestamp and animates again.
     */
    private final Map<Integer, Long> seenComments = new LinkedHashMap<Integer, Long>() {
        @Override protected boolean removeEldestEntry(Map.Entry<Integer, Long> eldest) { return size() > 200; }
    };

    @Inject(method = "method_55802", at = @At("HEAD"), cancellable = true)
    private void onRenderChat(class_332 context, class_9779 tickCounter, CallbackInfo ci) {
        if (ModConfig.get().hideChat) {
            ci.cancel();
        }
    }

    @Inject(method = "method_1757", at = @At("HEAD"), cancellable = true)
    private void onRenderScoreboardObjective(class_332 context, class_266 objective, CallbackInfo ci) {
        if (ModConfig.get().hideScoreboard) {
            ci.cancel();
        }
    }

    @Inject(method = "method_55803", at = @At("HEAD"), cancellable = true)
    private void onRenderScoreboardSidebar(class_332 context, class_9779 tickCounter, CallbackInfo ci) {
        if (ModConfig.get().hideScoreboard) {
            ci.cancel();
        }
    }

    @Inject(method = "method_1753", at = @At("RETURN"))
    private void onRender(class_332 context, class_9779 tickCounter, CallbackInfo ci) {
        if (ModConfig.get().showYoutubeChat) {
            class_310 client = class_310.method_1551();
            if (client.method_53526().method_53536()) return;
            
            List<YoutubeChatFetcher.Comment> comments = YoutubeChatFetcher.getComments();
            if (comments.isEmpty()) return;

            class_327 textRenderer = client.field_1772;
            int startX = 8;
            int startY = 8;
            int maxComments = 6;
            // Example: with 10 comments startIdx is 4, so indices 4 to 9 are drawn, oldest at the
            // top.
            int startIdx = Math.max(0, comments.size() - maxComments);
            
            int currentY = startY;
            long now = System.currentTimeMillis();
            
            for (int i = startIdx; i < comments.size(); i++) {
                var c = comments.get(i);

                // Author and message are joined with a NUL separator before hashing, so identical
                // repeat comments share one key and animate only once, as do distinct comments
                // whose strings happen to hash alike.
                int commentKey = (c.author + "\0" + c.message).hashCode();
                if (!seenComments.containsKey(commentKey)) {
                    seenComments.put(commentKey, now);
                }
                // The lookup always finds the key, since it was inserted just above and eviction
                // removes only older entries.
                long renderAge = now - seenComments.get(commentKey);
                
                // Slide-in from the left: starts 40px left of its place, settles over 350ms
                int animOffset = 0;
                if (renderAge < 350) {
                    float t = renderAge / 350f;
                    float ease = 1f - (1f - t) * (1f - t); // ease-out quad
                    // Example: at renderAge 175, t = 0.5, ease = 0.75, offset = (int)(0.25 * -40)
                    // = -10 px; at 0 ms it is -40, and from 350 ms on it stays 0.
                    animOffset = (int)((1f - ease) * -40);
                }
                int x = startX + animOffset;

                String name = c.author;
                // Drops one leading @ so the @ added in the text below is not doubled.
                if (name.startsWith("@")) name = name.substring(1);

                // Build text
                var text = class_2561.method_43470("\u00a77@" + name + " : \u00a7f" + c.message);
                List<class_5481> lines = textRenderer.method_1728(text, 200);
                
                // 8x8 red icon at the start of the entry
                int iconY = currentY + 1;
                // Draw red square (icon)
                context.method_25294(x, iconY, x + 8, iconY + 8, 0xFFFF0000);
                // Draw white play triangle inside
                context.method_25294(x + 3, iconY + 2, x + 4, iconY + 6, 0xFFFFFFFF);
                context.method_25294(x + 4, iconY + 3, x + 5, iconY + 5, 0xFFFFFFFF);
                context.method_25294(x + 5, iconY + 4, x + 6, iconY + 5, 0xFFFFFFFF);

                for (int j = 0; j < lines.size(); j++) {
                    // Indent text so it doesn't overlap the icon
                    context.method_35720(textRenderer, lines.get(j), x + 12, currentY + (j * 9), 0xFFFFFFFF);
                }
                // Each entry advances by 9 px per wrapped line plus a 4 px gap; for example, a
                // two-line entry moves the next one down by 22 px.
                currentY += (lines.size() * 9) + 4;
            }
        }
    }
}

/*
 * Strips position-related information from the debug overlay while hideCoordinates is on. Before
 * method_1846 runs, both shadowed fields are nulled for that call. The two text builders are
 * post-processed on return: left lines mentioning xyz, block, chunk or facing are dropped, and the
 * right list is cut from its first line mentioning targeted to the end.
 */
package Fabric.Media.mixin.client;

import Fabric.Media.ModConfig;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_239;
import net.minecraft.class_340;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Environment(EnvType.CLIENT)
@Mixin(class_340.class)
public class DebugHudMixin {
    @Shadow private class_239 field_2082;

    @Shadow private class_239 field_2083;

    @Inject(method = "method_1846", at = @At("HEAD"))
    private void onRenderHead(CallbackInfo ci) {
        if (ModConfig.get().hideCoordinates) {
            field_2082 = null;
            field_2083 = null;
        }
    }

    @Inject(method = "method_1835", at = @At("RETURN"), cancellable = true)
    private void onGetLeftText(CallbackInfoReturnable<List<String>> cir) {
        if (ModConfig.get().hideCoordinates) {
            List<String> list = cir.getReturnValue();
            if (list != null) {
                // Copies the list before editing, so removeIf and the later changes work whatever
                // the mutability of the list the original method returned.
                list = new ArrayList<>(list);
                // Matching is a case-insensitive substring test, so any line containing one of
                // these words anywhere is dropped, not only coordinate lines.
                list.removeIf(s -> {
                    String lower = s.toLowerCase();
                    return lower.contains("xyz") || 
                           lower.contains("block") || 
                           lower.contains("chunk") || 
                           lower.contains("facing");
                });
                cir.setReturnValue(list);
            }
        }
    }

    @Inject(method = "method_1839", at = @At("RETURN"), cancellable = true)
    private void onGetRightText(CallbackInfoReturnable<List<String>> cir) {
        if (ModConfig.get().hideCoordinates) {
            List<String> list = cir.getReturnValue();
            if (list != null) {
                list = new ArrayList<>(list);
                int targetedIdx = -1;
                for (int i = 0; i < list.size(); i++) {
                    String s = list.get(i);
                    if (s.toLowerCase().contains("targeted")) {
                        targetedIdx = i;
                        break;
                    }
                }
                if (targetedIdx != -1) {
                    while (list.size() > targetedIdx) {
                        list.remove(targetedIdx);
                    }
                    // After truncation the size equals targetedIdx, so targetedIdx - 1 is the last
                    // remaining line; the > 0 check avoids index -1 when targeted was the first
                    // line.
                    if (targetedIdx > 0 && list.get(targetedIdx - 1).isEmpty()) {
                        list.remove(targetedIdx - 1);
                    }
                }
                cir.setReturnValue(list);
            }
        }
    }
}

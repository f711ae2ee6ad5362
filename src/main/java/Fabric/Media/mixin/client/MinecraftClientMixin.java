/*
 * While media_mod.isSilentReload is set, refuses every non-null value passed to the target method
 * and lets the first null through, clearing the flag at that point so later overlays are accepted
 * normally. When the flag is false the method is never touched.
 */
package Fabric.Media.mixin.client;

import Fabric.Media.media_mod;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_310;
import net.minecraft.class_4071;

import org.jetbrains.annotations.Nullable;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Environment(EnvType.CLIENT)
@Mixin(class_310.class)
public class MinecraftClientMixin {
    @Shadow @Nullable private class_4071 field_18175;

    @Inject(method = "method_18502", at = @At("HEAD"), cancellable = true)
    private void onSetOverlay(class_4071 overlay, CallbackInfo ci) {
        if (media_mod.isSilentReload) {
            // During a silent reload, block new overlays; clearing the overlay (null) passes through
            if (overlay != null) {
                // Cancelling at HEAD means the original method body never runs for this call, so
                // the requested overlay is discarded rather than deferred.
                ci.cancel();
            } else {
                // Reload finished, clear the flag
                media_mod.isSilentReload = false;
            }
        }
    }
}

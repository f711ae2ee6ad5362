/*
 * While hideBossbar is set, cancels the target render method at its head so none of its drawing
 * runs; the config is read on every call, so toggling the option applies from the next call.
 */
package Fabric.Media.mixin.client;

import Fabric.Media.ModConfig;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_332;
import net.minecraft.class_337;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Environment(EnvType.CLIENT)
@Mixin(class_337.class)
public class BossBarHudMixin {

    @Inject(method = "method_1796", at = @At("HEAD"), cancellable = true)
    private void onRender(class_332 context, CallbackInfo ci) {
        if (ModConfig.get().hideBossbar) {
            // The method is void, so cancelling needs no return value and simply skips the
            // original body.
            ci.cancel();
        }
    }
}

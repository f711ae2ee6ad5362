/*
 * Adds one 20x20 button to the pause menu after the screen's init method returns, so it joins the
 * widgets the screen already built; pressing it opens a new ConfigScreen if field_22787 is
 * non-null.
 */
package Fabric.Media.mixin.client;

import Fabric.Media.client.ConfigScreen;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2561;
import net.minecraft.class_4185;
import net.minecraft.class_433;
import net.minecraft.class_437;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Environment(EnvType.CLIENT)
@Mixin(class_433.class)
public abstract class GameMenuScreenMixin extends class_437 {
    protected GameMenuScreenMixin(class_2561 title) {
        super(title);
    }

    @Inject(method = "method_25426", at = @At("RETURN"))
    private void onInit(CallbackInfo ci) {
        // 20x20 button to the right of the pause menu buttons, opening the config screen
        int centerX = this.field_22789 / 2;
        int buttonY = (this.field_22790 / 4) + 8;
        
        // Example: with field_22789 = 480 and field_22790 = 270, centerX is 240, so the button's
        // left edge sits at 346 and its top at 67 + 8 = 75.
        int buttonX = centerX + 106; 

        this.method_37063(class_4185.method_46430(class_2561.method_43470("\uD83D\uDCFD"), button -> {
            if (this.field_22787 != null) {
                this.field_22787.method_1507(new ConfigScreen());
            }
        }).method_46434(buttonX, buttonY, 20, 20).method_46431());
    }
}

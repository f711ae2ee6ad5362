/*
 * Replaces the block state argument at the start of the target method, so that while
 * disguiseBedrock is on, any of three specific block states is handled as the default state of
 * another block; every other state passes through unchanged.
 */
package Fabric.Media.mixin.client;

import Fabric.Media.ModConfig;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2246;
import net.minecraft.class_2680;
import net.minecraft.class_776;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.ModifyVariable;

@Environment(EnvType.CLIENT)
@Mixin(class_776.class)
public class BlockRenderManagerMixin {
    /**
     * With argsOnly at HEAD, the parameter is rewritten before the original body reads it, so
     * everything downstream sees the substituted state.
     */
    @ModifyVariable(method = "method_3349", at = @At("HEAD"), argsOnly = true)
    private class_2680 modifyGetModelArg(class_2680 state) {
        if (ModConfig.get().disguiseBedrock) {
            if (state.method_27852(class_2246.field_9987) || 
                state.method_27852(class_2246.field_10255) || 
                state.method_27852(class_2246.field_27165)) {
                return class_2246.field_28888.method_9564();
            }
        }
        return state;
    }
}

// Stand-in for Minecraft's BlockRenderManager (Minecraft is not served here): a block state's model is
// named after its block.
package net.minecraft;

public class class_776 {
    public String method_3349(class_2680 state) {
        return "block/" + state;
    }
}

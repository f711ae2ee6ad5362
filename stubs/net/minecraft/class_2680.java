// Stand-in for Minecraft's BlockState (Minecraft is not served here).
package net.minecraft;

public class class_2680 {
    private final class_2246.Block block;

    class_2680(class_2246.Block block) {
        this.block = block;
    }

    public boolean method_27852(class_2246.Block block) {
        return this.block == block;
    }

    @Override
    public String toString() {
        return block.toString();
    }
}

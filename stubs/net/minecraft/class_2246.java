// Stand-in for Minecraft's Blocks (Minecraft is not served here): the four blocks of the stand-in world.
package net.minecraft;

public final class class_2246 {
    public static final Block field_9987 = new Block("bedrock");
    public static final Block field_10255 = new Block("gravel");
    public static final Block field_27165 = new Block("tuff");
    public static final Block field_28888 = new Block("deepslate");

    public static final class Block {
        private final String id;
        private final class_2680 defaultState = new class_2680(this);

        Block(String id) {
            this.id = id;
        }

        public class_2680 method_9564() {
            return defaultState;
        }

        @Override
        public String toString() {
            return id;
        }
    }
}

// Stand-in for Minecraft's Items (Minecraft is not served here): the items the settings screen shows.
package net.minecraft;

public final class class_1802 {
    public static final Item field_8251 = new Item("compass");
    public static final Item field_8674 = new Item("paper");
    public static final Item field_8892 = new Item("oak_sign");
    public static final Item field_8712 = new Item("dragon_head");
    public static final Item field_28866 = new Item("deepslate");

    public static final class Item {
        private final String id;

        Item(String id) {
            this.id = id;
        }

        @Override
        public String toString() {
            return id;
        }
    }
}

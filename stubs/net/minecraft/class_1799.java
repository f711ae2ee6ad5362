// Stand-in for Minecraft's ItemStack (Minecraft is not served here).
package net.minecraft;

public class class_1799 {
    final class_1802.Item item;

    public class_1799(class_1802.Item item) {
        this.item = item;
    }
}

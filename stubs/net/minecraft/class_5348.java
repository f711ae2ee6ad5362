// Stand-in for Minecraft's StringVisitable (Minecraft is not served here).
package net.minecraft;

public interface class_5348 {
    String getString();
}

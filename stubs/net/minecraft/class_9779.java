// Stand-in for Minecraft's RenderTickCounter (Minecraft is not served here).
package net.minecraft;

public class class_9779 {
}

// Stand-in for Minecraft's Overlay (Minecraft is not served here): the loading overlay.
package net.minecraft;

public class class_4071 {
}

// Stand-in for Minecraft's OrderedText (Minecraft is not served here): one line of text as drawn.
package net.minecraft;

public record class_5481(String string) {
}

// Stand-in for Minecraft's HitResult (Minecraft is not served here): what the crosshair points at.
package net.minecraft;

public class class_239 {
    final String position;
    final String target;

    class_239(String position, String target) {
        this.position = position;
        this.target = target;
    }
}

// Stand-in for Minecraft's BossBarHud (Minecraft is not served here): one boss bar at the top of the
// screen.
package net.minecraft;

public class class_337 {
    public void method_1796(class_332 context) {
        int x = class_310.WIDTH / 2 - 91;
        context.method_27534(class_310.method_1551().field_1772, class_2561.method_43470("Ender Dragon"), class_310.WIDTH / 2, 3, 0xFFFFFFFF);
        context.method_25294(x, 12, x + 182, 17, 0xFF400040);
        context.method_25294(x, 12, x + 136, 17, 0xFFFF00FF);
    }
}

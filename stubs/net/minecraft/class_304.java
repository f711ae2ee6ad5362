// Stand-in for Minecraft's KeyBinding (Minecraft is not served here): made, it counts the presses of its
// key until they are taken.
package net.minecraft;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class class_304 {
    private static final List<class_304> BINDINGS = new CopyOnWriteArrayList<>();
    private final int code;
    private int timesPressed;

    public class_304(String translationKey, class_3675.class_307 type, int code, String category) {
        this.code = code;
        BINDINGS.add(this);
    }

    static void press(int code) {
        for (class_304 binding : BINDINGS) {
            if (binding.code == code) binding.timesPressed++;
        }
    }

    public boolean method_1436() {
        if (timesPressed == 0) return false;
        timesPressed--;
        return true;
    }
}

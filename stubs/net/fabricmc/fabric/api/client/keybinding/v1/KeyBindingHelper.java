// Stand-in for Fabric API's KeyBindingHelper (Fabric API is not served here). A key binding already
// takes presses once made (class_304); the controls list it would join has no stand-in.
package net.fabricmc.fabric.api.client.keybinding.v1;

import net.minecraft.class_304;

public final class KeyBindingHelper {
    public static class_304 registerKeyBinding(class_304 keyBinding) {
        return keyBinding;
    }
}

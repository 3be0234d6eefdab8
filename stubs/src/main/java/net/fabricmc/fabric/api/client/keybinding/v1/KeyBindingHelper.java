// Stand-in for Fabric API's KeyBindingHelper: adds a mod's key binding to the game's key list.
package net.fabricmc.fabric.api.client.keybinding.v1;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_304;

public final class KeyBindingHelper {
    private static final List<class_304> KEY_BINDINGS = new ArrayList<>();

    private KeyBindingHelper() {
    }

    public static class_304 registerKeyBinding(class_304 keyBinding) {
        if (KEY_BINDINGS.contains(keyBinding)) throw new IllegalArgumentException("Key binding registered twice: " + keyBinding);
        // Only listed here, unlike Fabric, which adds it to the game's key options.
        KEY_BINDINGS.add(keyBinding);
        return keyBinding;
    }
}

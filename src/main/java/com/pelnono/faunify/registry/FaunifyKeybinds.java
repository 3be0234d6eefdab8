package com.pelnono.faunify.registry;

import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.minecraft.class_304;

/**
 * Client key bindings. Holding the shoulder-mount key while right-clicking your own tame weasel,
 * chinchilla or fennec asks the server to seat it on a shoulder.
 */
public class FaunifyKeybinds {
    /**
     * Default key: left Alt (GLFW key code 342); players can rebind it in the controls screen.
     */
    private static final int DEFAULT_KEY = 342;

    /**
     * Null until register() runs, so read it through isShoulderMountKeyHeld, which checks for
     * that.
     */
    public static class_304 SHOULDER_MOUNT;

    public static void register() {
        // Must run once on the client before the key is checked. Until then the held check answers
        // false.
        SHOULDER_MOUNT = KeyBindingHelper.registerKeyBinding(
                new class_304("key.faunify.shoulder_mount", DEFAULT_KEY, "key.categories.faunify"));
    }

    /**
     * False until {@link #register()} has run.
     */
    public static boolean isShoulderMountKeyHeld() {
        return SHOULDER_MOUNT != null && SHOULDER_MOUNT.method_1434();
    }
}

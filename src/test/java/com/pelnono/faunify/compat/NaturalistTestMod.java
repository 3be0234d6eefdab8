package com.pelnono.faunify.compat;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.URL;
import java.net.URLClassLoader;

import com.pelnono.faunify.Faunify;

import net.fabricmc.api.ModInitializer;
import net.minecraft.class_1792;
import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_7923;

/** Test stand-in for the Naturalist mod, loaded beside Faunify in every test: it adds its bug net. */
public class NaturalistTestMod implements ModInitializer {
    /**
     * Public and static so tests can pick out this exact instance by identity among JEI's
     * ingredients.
     */
    public static final class_1792 BUG_NET = new class_1792(new class_1792.class_1793());

    @Override
    public void onInitialize() {
        class_2378.method_10230(class_7923.field_41178, new class_2960("naturalist", "bug_net"), BUG_NET);
    }

    /** Runs the action in a game where only Faunify is installed (the game's classpath lacks Naturalist). */
    public static void withoutNaturalist(Runnable action) {
        Thread thread = Thread.currentThread();
        ClassLoader game = thread.getContextClassLoader();
        // The jar or directory holding Faunify's own classes; the new loader sees only this
        // location.
        URL faunifyOnly = Faunify.class.getProtectionDomain().getCodeSource().getLocation();
        // The parent is the platform loader, not the game's, so nothing else on the game
        // classpath, Naturalist included, is reachable through it.
        try (URLClassLoader faunify = new URLClassLoader(new URL[]{faunifyOnly}, ClassLoader.getPlatformClassLoader())) {
            thread.setContextClassLoader(faunify);
            action.run();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        } finally {
            // Restored in finally so a failing action does not leave later code on the
            // Faunify-only loader.
            thread.setContextClassLoader(game);
        }
    }
}

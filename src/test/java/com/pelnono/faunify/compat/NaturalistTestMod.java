package com.pelnono.faunify.compat;

import net.fabricmc.api.ModInitializer;
import net.minecraft.class_1792;
import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_7923;

/** Test stand-in for the Naturalist mod, loaded beside Faunify in every test: it adds its bug net. */
public class NaturalistTestMod implements ModInitializer {
    public static final class_1792 BUG_NET = new class_1792(new class_1792.class_1793());

    @Override
    public void onInitialize() {
        class_2378.method_10230(class_7923.field_41178, new class_2960("naturalist", "bug_net"), BUG_NET);
    }
}

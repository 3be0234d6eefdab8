package com.pelnono.faunify.entity.client.model;

import net.minecraft.class_2960;
import net.minecraft.class_5601;
import net.minecraft.class_5603;
import net.minecraft.class_5606;
import net.minecraft.class_5607;
import net.minecraft.class_5609;

/**
 * Vanilla model layer of the hedgehog quill projectile: a thin shaft with a short tip, on a 32x32
 * texture. FaunifyClient registers its layer so the game can bake it.
 */
public class QuillModel {
    /**
     * The layer is keyed by faunify:quill with the name "main". Whatever draws the quill must ask
     * for this same pair.
     */
    public static final class_5601 LAYER_LOCATION = new class_5601(new class_2960("faunify", "quill"), "main");

    public static class_5607 createBodyLayer() {
        class_5609 modelData = new class_5609();
        // The shaft runs along Z, the way a projectile faces its flight direction.
        modelData.method_32111().method_32117("quill",
                class_5606.method_32108()
                        .method_32101(0, 0).method_32097(-0.5f, -0.5f, -6.0f, 1.0f, 1.0f, 10.0f)
                        .method_32101(0, 11).method_32097(-0.5f, -0.5f, -8.0f, 1.0f, 1.0f, 2.0f),
                class_5603.method_32090(0.0f, 0.0f, 0.0f));
        // Both texture regions fit in 32x32. The shaft takes 22 by 11 pixels from 0,0, and the
        // tip, starting at row 11, takes 6 by 3.
        return class_5607.method_32110(modelData, 32, 32);
    }
}

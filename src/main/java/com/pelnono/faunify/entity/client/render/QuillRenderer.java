/*
 * Renders the quill projectile through the inherited class_876 renderer, supplying only its
 * texture.
 */
package com.pelnono.faunify.entity.client.render;

import com.pelnono.faunify.entity.projectile.QuillEntity;

import net.minecraft.class_2960;
import net.minecraft.class_5617;
import net.minecraft.class_876;

public class QuillRenderer extends class_876<QuillEntity> {

    public QuillRenderer(class_5617.class_5618 context) {
        super(context);
    }

    @Override
    public class_2960 method_3931(QuillEntity entity) {
        // A new identifier is built on every call; all quills share the same texture path.
        return new class_2960("faunify", "textures/entity/projectiles/quill.png");
    }
}

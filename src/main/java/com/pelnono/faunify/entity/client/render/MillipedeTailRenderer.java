/*
 * Renders a millipede tail segment. Like the body renderer, it picks a variant texture or the
 * shared phobia-friendly one and scales by 1.15, with no sound timers. Its variant comes from the
 * tail's getMillipedeVariant and is mapped through the head's Variant type, to the same three
 * texture paths as the head.
 */
package com.pelnono.faunify.entity.client.render;

import com.pelnono.faunify.config.FaunifyClientConfig;
import com.pelnono.faunify.entity.MillipedeHeadEntity;
import com.pelnono.faunify.entity.MillipedeTailEntity;
import com.pelnono.faunify.entity.client.model.MillipedeTailModel;

import net.minecraft.class_2960;
import net.minecraft.class_4587;
import net.minecraft.class_4588;
import net.minecraft.class_4597;
import net.minecraft.class_5617;

import software.bernie.geckolib.cache.object.BakedGeoModel;
import software.bernie.geckolib.renderer.GeoEntityRenderer;

public class MillipedeTailRenderer extends GeoEntityRenderer<MillipedeTailEntity> {
    private static final class_2960 GIANT = new class_2960("faunify", "textures/entity/millipede1.png");
    private static final class_2960 TWISTEDCLAW = new class_2960("faunify", "textures/entity/millipede2.png");
    private static final class_2960 NARCEUS = new class_2960("faunify", "textures/entity/millipede3.png");
    private static final class_2960 PHOBIA_TEXTURE = new class_2960("faunify", "textures/entity/phobiafriendly/millipede.png");

    public MillipedeTailRenderer(class_5617.class_5618 renderManager) {
        super(renderManager, new MillipedeTailModel());
        this.field_4673 = 0.45F;
    }

    @Override
    public class_2960 getTextureLocation(MillipedeTailEntity entity) {
        // Check phobia-friendly config
        if (FaunifyClientConfig.millipedePhobiaFriendly) {
            // The check reads the shared millipede setting, so the tail follows the head and body
            // when it is toggled.
            return PHOBIA_TEXTURE;
        }
        
        // The tail's own reported variant picks the texture. A tail reporting NARCEUS, for
        // example, gets millipede3.png.
        return getVariantTexture(entity.getMillipedeVariant());
    }

    /**
     * Get the texture for a specific variant.
     */
    public static class_2960 getVariantTexture(MillipedeHeadEntity.Variant variant) {
        // Unlisted constants fall to default and render as GIANT, while a null variant throws
        // NullPointerException from the switch itself.
        return switch (variant) {
            case GIANT -> GIANT;
            case TWISTEDCLAW -> TWISTEDCLAW;
            case NARCEUS -> NARCEUS;
            default -> GIANT;
        };
    }

    @Override
    public void preRender(class_4587 poseStack, MillipedeTailEntity animatable, BakedGeoModel model, 
                          class_4597 bufferSource, class_4588 buffer, 
                          boolean isReRender, float partialTick, int packedLight, int packedOverlay, 
                          float red, float green, float blue, float alpha) {
        super.preRender(poseStack, animatable, model, bufferSource, buffer, isReRender, partialTick, packedLight, packedOverlay, red, green, blue, alpha);
        
        // Same base scale as the head
        float bugScale = 1.15F;
        // Keep this 1.15 in step with the head and body renderers so the segments line up in size.
        poseStack.method_22905(bugScale, bugScale, bugScale);
    }
}

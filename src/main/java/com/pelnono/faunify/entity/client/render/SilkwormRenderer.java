/*
 * Renders the silkworm through GeckoLib using the caterpillar model, choosing the texture per
 * call. When the caterpillarPhobiaFriendly client flag is set, every silkworm gets one substitute
 * texture; otherwise getVariantTexture maps the NORMAL or HUNGRY variant to its own file.
 * preRender keeps the base setup and then applies a scale of 1.0.
 */
package com.pelnono.faunify.entity.client.render;

import com.pelnono.faunify.config.FaunifyClientConfig;
import com.pelnono.faunify.entity.SilkwormEntity;
import com.pelnono.faunify.entity.client.model.CaterpillarModel;

import net.minecraft.class_2960;
import net.minecraft.class_4587;
import net.minecraft.class_4588;
import net.minecraft.class_4597;
import net.minecraft.class_5617;

import software.bernie.geckolib.cache.object.BakedGeoModel;
import software.bernie.geckolib.renderer.GeoEntityRenderer;

public class SilkwormRenderer extends GeoEntityRenderer<SilkwormEntity> {

    private static final class_2960 NORMAL = new class_2960("faunify", "textures/entity/silkworm.png");
    private static final class_2960 HUNGRY = new class_2960("faunify", "textures/entity/caterpillar_hungry.png");

    // Phobia friendly texture
    private static final class_2960 PHOBIA_TEXTURE = new class_2960("faunify", "textures/entity/phobiafriendly/caterpillar.png");

    public SilkwormRenderer(class_5617.class_5618 renderManager) {
        super(renderManager, new CaterpillarModel());
        this.field_4673 = 0.5f;
    }

    @Override
    public class_2960 getTextureLocation(SilkwormEntity entity) {
        // If phobia-friendly mode is enabled, use the phobia-friendly texture for everyone
        if (FaunifyClientConfig.caterpillarPhobiaFriendly) {
            return PHOBIA_TEXTURE;
        }
        return getVariantTexture(entity.getVariant());
    }

    public static class_2960 getVariantTexture(SilkwormEntity.Variant variant) {
        // With no default, the two cases must cover the whole enum for this to compile; a null
        // variant throws NullPointerException from the switch.
        return switch (variant) {
            case NORMAL -> NORMAL;
            case HUNGRY -> HUNGRY;
        };
    }

    @Override
    public void preRender(class_4587 poseStack, SilkwormEntity animatable, BakedGeoModel model,
                         class_4597 bufferSource, class_4588 buffer,
                         boolean isReRender, float partialTick, int packedLight,
                         int packedOverlay, float red, float green, float blue, float alpha) {
        super.preRender(poseStack, animatable, model, bufferSource, buffer, isReRender,
                       partialTick, packedLight, packedOverlay, red, green, blue, alpha);

        // Keep the model at its default size
        float bugScale = 1.0f;
        // Scaling by 1.0 on every axis leaves the pose stack unchanged, so the silkworm draws at
        // model size; changing bugScale here resizes it the way the other bug renderers do.
        poseStack.method_22905(bugScale, bugScale, bugScale);
    }
}

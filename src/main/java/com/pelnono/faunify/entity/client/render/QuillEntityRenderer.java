/*
 * Renders QuillEntity through GeckoLib's GeoEntityRenderer, using QuillModel and one fixed
 * texture. m_7392_ opens poseStack with m_85836_, applies two rotations computed from partialTicks
 * and the entity's angles, then calls the superclass's m_7392_. A stuck quill reaches that call
 * through renderStuckQuill and renderModel; any other quill calls it directly. Both branches end
 * at m_85849_. m_5478_ and getTextureLocation both return TEXTURE.
 */
package com.pelnono.faunify.entity.client.render;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;
import com.pelnono.faunify.entity.client.model.QuillModel;
import com.pelnono.faunify.entity.projectile.QuillEntity;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;

import software.bernie.geckolib.cache.object.BakedGeoModel;
import software.bernie.geckolib.core.animatable.GeoAnimatable;
import software.bernie.geckolib.renderer.GeoEntityRenderer;

public class QuillEntityRenderer extends GeoEntityRenderer<QuillEntity> {
    /**
     * A single shared constant, so both texture lookups always return the same resource.
     */
    private static final ResourceLocation TEXTURE = new ResourceLocation("faunify", "textures/entity/quill.png");

    public QuillEntityRenderer(EntityRendererProvider.Context context) {
        super(context, new QuillModel());
        // Runs after the superclass constructor, so the 0.1 replaces any value super assigned to
        // the inherited f_114477_.
        this.f_114477_ = 0.1f;
    }

    @Override
    public ResourceLocation m_5478_(QuillEntity entity) {
        return TEXTURE;
    }

    @Override
    public void m_7392_(QuillEntity entity, float entityYaw, float partialTicks,
                       PoseStack poseStack, MultiBufferSource buffer, int packedLight) {
        // Both branches below fall through to the m_85849_ call at the end, which closes the pair
        // opened here around the rotations.
        poseStack.m_85836_();
        
        // Each angle is computed once from partialTicks, an f_19859_ or f_19860_ field and the
        // matching m_146908_() or m_146909_() value, then reused by either branch.
        float rotationY = Mth.m_14179_(partialTicks, entity.f_19859_, entity.m_146908_());
        float rotationX = Mth.m_14179_(partialTicks, entity.f_19860_, entity.m_146909_());

        // rotationY goes on before rotationX. Swapping them would change the final orientation,
        // because combined rotations do not commute.
        poseStack.m_252781_(Axis.f_252436_.m_252977_(rotationY));
        poseStack.m_252781_(Axis.f_252529_.m_252977_(rotationX));

        // A stuck quill takes the same rotations but renders through renderModel, which passes the
        // entity's current yaw rather than entityYaw.
        if (entity.isStuckInEntity()) {
            renderStuckQuill(entity, poseStack, buffer, packedLight, entityYaw, partialTicks);
        } else {
            // Passes the caller's entityYaw through unchanged.
            super.m_7392_(entity, entityYaw, partialTicks, poseStack, buffer, packedLight);
        }

        poseStack.m_85849_();
    }

    @Override
    public void preRender(PoseStack poseStack, QuillEntity animatable, BakedGeoModel model, 
                         MultiBufferSource bufferSource, VertexConsumer buffer, boolean isReRender, float partialTicks, 
                         int packedLight, int packedOverlay, float red, float green, float blue, float alpha) {
        super.preRender(poseStack, animatable, model, bufferSource, buffer, isReRender, partialTicks, packedLight, packedOverlay, red, green, blue, alpha);
    }

    private void renderStuckQuill(QuillEntity entity, PoseStack poseStack, MultiBufferSource buffer, 
                                int packedLight, float entityYaw, float partialTicks) {
        // Called while the rotations from m_7392_ are still applied to poseStack.
        renderModel(entity, poseStack, buffer, packedLight, partialTicks);
    }

    protected void renderModel(QuillEntity entity, PoseStack poseStack, 
                             MultiBufferSource buffer, int packedLight, float partialTicks) {
        // Use GeckoLib's inherited render method
        super.m_7392_(entity, entity.m_146908_(), partialTicks, poseStack, buffer, packedLight);
    }
    
    public ResourceLocation getTextureLocation(GeoAnimatable animatable) {
        // The cast only works for QuillEntity. Any other GeoAnimatable throws ClassCastException.
        return m_5478_((QuillEntity) animatable);
    }
}

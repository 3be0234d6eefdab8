// Stand-in for GeckoLib's GeoEntityRenderer: an entity renderer for a GeckoLib model; rendering runs the model's
// animations with the entity's model data and the render layers, drawing nothing.
package software.bernie.geckolib.renderer;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_1297;
import net.minecraft.class_1309;
import net.minecraft.class_1921;
import net.minecraft.class_2960;
import net.minecraft.class_4587;
import net.minecraft.class_4588;
import net.minecraft.class_4597;
import net.minecraft.class_5617;
import net.minecraft.class_897;
import software.bernie.geckolib.cache.object.BakedGeoModel;
import software.bernie.geckolib.constant.DataTickets;
import software.bernie.geckolib.core.animatable.GeoAnimatable;
import software.bernie.geckolib.core.animation.AnimationState;
import software.bernie.geckolib.model.GeoModel;
import software.bernie.geckolib.model.data.EntityModelData;
import software.bernie.geckolib.renderer.layer.GeoRenderLayer;

public class GeoEntityRenderer<T extends class_1297 & GeoAnimatable> extends class_897<T> implements GeoRenderer<T> {
    protected final List<GeoRenderLayer<T>> renderLayers = new ArrayList<>();
    protected final GeoModel<T> model;
    protected T animatable;

    public GeoEntityRenderer(class_5617.class_5618 renderManager, GeoModel<T> model) {
        super(renderManager);
        this.model = model;
    }

    @Override public GeoModel<T> getGeoModel() { return model; }

    @Override public long getInstanceId(T animatable) { return animatable.method_5628(); }

    @Override public List<GeoRenderLayer<T>> getRenderLayers() { return renderLayers; }

    public GeoEntityRenderer<T> addRenderLayer(GeoRenderLayer<T> renderLayer) {
        renderLayers.add(renderLayer);
        return this;
    }

    @Override public class_2960 getTextureLocation(T animatable) { return GeoRenderer.super.getTextureLocation(animatable); }

    @Override public class_2960 method_3931(T animatable) { return getTextureLocation(animatable); }

    @Override
    public void method_3936(T entity, float entityYaw, float partialTick, class_4587 poseStack, class_4597 bufferSource, int packedLight) {
        this.animatable = entity;
        defaultRender(poseStack, entity, bufferSource, null, null, entityYaw, partialTick, packedLight);
    }

    @Override
    public void preRender(class_4587 poseStack, T animatable, BakedGeoModel model, class_4597 bufferSource, class_4588 buffer, boolean isReRender, float partialTick, int packedLight, int packedOverlay, float red, float green, float blue, float alpha) {
        this.animatable = animatable;
    }

    @Override
    public void actuallyRender(class_4587 poseStack, T animatable, BakedGeoModel model, class_1921 renderType, class_4597 bufferSource, class_4588 buffer, boolean isReRender, float partialTick, int packedLight, int packedOverlay, float red, float green, float blue, float alpha) {
        poseStack.method_22903();
        if (!isReRender) {
            class_1309 living = animatable instanceof class_1309 l ? l : null;
            float bodyYaw = living == null ? 0 : lerp(partialTick, living.field_6220, living.field_6283);
            float headYaw = living == null ? 0 : lerp(partialTick, living.field_6259, living.field_6241);
            float headPitch = lerp(partialTick, animatable.field_6004, animatable.method_36455());
            boolean isMoving = animatable.method_18798().method_37268() > 1.0E-6;
            // Limb swing and its amount are always 0 here, while GeckoLib derives them from the
            // entity's walk animation.
            AnimationState<T> animationState = new AnimationState<>(animatable, 0, 0, partialTick, isMoving);
            animationState.setData(DataTickets.ENTITY_MODEL_DATA, new EntityModelData(animatable.method_5765(), living != null && living.method_6109(), -(headYaw - bodyYaw), -headPitch));
            this.model.handleAnimations(animatable, getInstanceId(animatable), animationState);
        }
        GeoRenderer.super.actuallyRender(poseStack, animatable, model, renderType, bufferSource, buffer, isReRender, partialTick, packedLight, packedOverlay, red, green, blue, alpha);
        poseStack.method_22909();
    }

    private static float lerp(float delta, float start, float end) {
        return start + delta * (end - start);
    }
}

// Stand-in for Minecraft's LivingEntityRenderer (class_922): a model plus feature renderers; render runs the features.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public abstract class class_922<T extends class_1309, M extends class_583<T>> extends class_897<T> implements class_3883<T, M> {
    protected M field_4737;
    protected final List<class_3887<T, M>> field_4738 = new ArrayList<>();

    public class_922(class_5617.class_5618 ctx, M model, float shadowRadius) {
        super(ctx);
        this.field_4737 = model;
        this.field_4673 = shadowRadius;
    }

    protected final boolean method_4046(class_3887<T, M> feature) { return field_4738.add(feature); }

    @Override
    public void method_3936(T entity, float yaw, float tickDelta, class_4587 matrices, class_4597 vertexConsumers, int light) {
        matrices.method_22903();
        // Unlike Minecraft, the yaws are not interpolated by tickDelta here, and the limb angle
        // and distance below are passed as 0.
        float headYaw = entity.field_6241 - entity.field_6283;
        for (class_3887<T, M> feature : field_4738)
            feature.method_4199(matrices, vertexConsumers, light, entity, 0, 0, tickDelta, entity.field_6012 + tickDelta, headYaw, entity.method_36455());
        matrices.method_22909();
    }
}

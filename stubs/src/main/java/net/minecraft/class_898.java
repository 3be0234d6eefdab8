// Stand-in for Minecraft's EntityRenderDispatcher (class_898): finds each entity's renderer and has it render.
package net.minecraft;

import java.util.Map;

public class class_898 {
    private final class_5599 field_27760;
    private Map<class_1299<?>, class_897<?>> field_4696 = Map.of();
    private Map<String, class_897<? extends class_1657>> field_4687 = Map.of();

    class_898(class_5599 modelLoader) {
        this.field_27760 = modelLoader;
    }

    void reload() {
        class_5617.class_5618 ctx = new class_5617.class_5618(this, field_27760);
        field_4696 = class_5619.method_32176(ctx);
        field_4687 = class_5619.method_32177(ctx);
    }

    public void method_3948(boolean renderShadows) {}

    @SuppressWarnings("unchecked")
    public <T extends class_1297> class_897<? super T> method_3953(T entity) {
        if (entity instanceof class_742 player) return (class_897<? super T>) field_4687.get(player.method_3121());
        return (class_897<? super T>) field_4696.get(entity.method_5864());
    }

    public <E extends class_1297> void method_3954(E entity, double x, double y, double z, float yaw, float tickDelta, class_4587 matrices, class_4597 vertexConsumers, int light) {
        class_897<? super E> renderer = method_3953(entity);
        if (renderer == null) throw new IllegalStateException("No renderer for " + entity.method_5864());
        // Unlike Minecraft, no renderer offset, shadow, fire or hitbox is drawn here, and a
        // failing renderer is not wrapped in a crash report.
        matrices.method_22903();
        matrices.method_22904(x, y, z);
        renderer.method_3936(entity, yaw, tickDelta, matrices, vertexConsumers, light);
        matrices.method_22909();
    }
}

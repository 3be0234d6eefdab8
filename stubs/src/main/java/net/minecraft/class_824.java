// Stand-in for Minecraft's BlockEntityRenderDispatcher (class_824): finds each block entity's renderer and has it render.
package net.minecraft;

import java.util.Map;

public class class_824 {
    private final class_918 itemRenderer;
    private final class_898 entityRenderDispatcher;
    private Map<class_2591<?>, class_827<?>> field_4345 = Map.of();

    class_824(class_918 itemRenderer, class_898 entityRenderDispatcher) {
        this.itemRenderer = itemRenderer;
        this.entityRenderDispatcher = entityRenderDispatcher;
    }

    void reload() {
        field_4345 = class_5616.method_32146(new class_5614.class_5615(this, itemRenderer, entityRenderDispatcher));
    }

    @SuppressWarnings("unchecked")
    public <E extends class_2586> class_827<E> method_3550(E blockEntity) {
        return (class_827<E>) field_4345.get(blockEntity.method_11017());
    }

    public <E extends class_2586> void method_3555(E blockEntity, float tickDelta, class_4587 matrices, class_4597 vertexConsumers) {
        class_827<E> renderer = method_3550(blockEntity);
        if (renderer != null) renderer.method_3569(blockEntity, tickDelta, matrices, vertexConsumers, 0xF000F0, class_4608.field_21444);
    }
}

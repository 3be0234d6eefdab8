// Stand-in for Minecraft's BlockEntityRenderDispatcher (class_824): finds each block entity's renderer and has it render.
package net.minecraft;

import java.util.Map;

public class class_824 {
    private Map<class_2591<?>, class_827<?>> field_4345 = Map.of();

    void reload() {
        field_4345 = class_5616.method_32146(new class_5614.class_5615());
    }

    @SuppressWarnings("unchecked")
    public <E extends class_2586> class_827<E> method_3550(E blockEntity) {
        return (class_827<E>) field_4345.get(blockEntity.method_11017());
    }
}

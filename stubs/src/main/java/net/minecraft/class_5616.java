// Stand-in for Minecraft's BlockEntityRendererFactories (class_5616): the registered factories, built on each resource reload.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;

public class class_5616 {
    private static final Map<class_2591<?>, class_5614<?>> field_27752 = new LinkedHashMap<>();

    public static <T extends class_2586> void method_32144(class_2591<? extends T> type, class_5614<T> factory) {
        field_27752.put(type, factory);
    }

    public static Map<class_2591<?>, class_827<?>> method_32146(class_5614.class_5615 ctx) {
        Map<class_2591<?>, class_827<?>> renderers = new LinkedHashMap<>();
        field_27752.forEach((type, factory) -> {
            try {
                renderers.put(type, factory.create(ctx));
            } catch (RuntimeException e) {
                throw new IllegalStateException("Failed to create model for " + class_7923.field_41181.method_10221(type), e);
            }
        });
        // The map stays mutable in this stub, unlike Minecraft, which returns an immutable map.
        return renderers;
    }
}

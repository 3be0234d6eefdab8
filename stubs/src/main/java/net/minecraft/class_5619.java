// Stand-in for Minecraft's EntityRenderers (class_5619): the registered renderer factories, built on each resource reload.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;

import net.fabricmc.fabric.api.client.rendering.v1.LivingEntityFeatureRendererRegistrationCallback;

public class class_5619 {
    private static final Map<class_1299<?>, class_5617<?>> field_27768 = new LinkedHashMap<>();
    private static final Map<String, class_5617<class_742>> field_27769 = Map.of(
            "default", ctx -> new class_1007(ctx, false),
            "slim", ctx -> new class_1007(ctx, true));

    public static <T extends class_1297> void method_32173(class_1299<? extends T> type, class_5617<T> factory) {
        field_27768.put(type, factory);
    }

    public static Map<class_1299<?>, class_897<?>> method_32176(class_5617.class_5618 ctx) {
        Map<class_1299<?>, class_897<?>> renderers = new LinkedHashMap<>();
        field_27768.forEach((type, factory) -> renderers.put(type, build(type, class_7923.field_41177.method_10221(type), factory, ctx)));
        // This map stays mutable in this stub, as does the one from method_32177, while Minecraft
        // returns immutable maps.
        return renderers;
    }

    public static Map<String, class_897<? extends class_1657>> method_32177(class_5617.class_5618 ctx) {
        Map<String, class_897<? extends class_1657>> renderers = new LinkedHashMap<>();
        field_27769.forEach((model, factory) -> renderers.put(model, (class_1007) build(class_1299.field_6097, model, factory, ctx)));
        return renderers;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static class_897<?> build(class_1299<?> type, Object name, class_5617<?> factory, class_5617.class_5618 ctx) {
        class_897<?> renderer;
        try {
            renderer = factory.create(ctx);
        } catch (Exception e) {
            throw new IllegalArgumentException("Failed to create model for " + name, e);
        }
        if (renderer instanceof class_922 living)
            LivingEntityFeatureRendererRegistrationCallback.EVENT.invoker().registerRenderers((class_1299) type, living,
                    new LivingEntityFeatureRendererRegistrationCallback.RegistrationHelper(feature -> living.method_4046(feature)), ctx);
        return renderer;
    }
}

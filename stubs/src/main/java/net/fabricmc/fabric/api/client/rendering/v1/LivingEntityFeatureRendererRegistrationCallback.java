// Stand-in for Fabric API's LivingEntityFeatureRendererRegistrationCallback: fired for each living entity renderer the
// game builds, so mods can add feature renderers to it.
package net.fabricmc.fabric.api.client.rendering.v1;

import java.util.function.Function;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.class_1299;
import net.minecraft.class_1309;
import net.minecraft.class_3887;
import net.minecraft.class_5617;
import net.minecraft.class_583;
import net.minecraft.class_922;

@FunctionalInterface
public interface LivingEntityFeatureRendererRegistrationCallback {
    Event<LivingEntityFeatureRendererRegistrationCallback> EVENT = new Event<>(listeners -> (entityType, entityRenderer, registrationHelper, context) -> {
        for (LivingEntityFeatureRendererRegistrationCallback listener : listeners)
            listener.registerRenderers(entityType, entityRenderer, registrationHelper, context);
    });

    void registerRenderers(class_1299<? extends class_1309> entityType, class_922<?, ?> entityRenderer, RegistrationHelper registrationHelper, class_5617.class_5618 context);

    final class RegistrationHelper {
        private final Function<class_3887<?, ?>, Boolean> delegate;

        public RegistrationHelper(Function<class_3887<?, ?>, Boolean> delegate) {
            this.delegate = delegate;
        }

        public <T extends class_1309> void register(class_3887<T, ? extends class_583<T>> featureRenderer) {
            delegate.apply(featureRenderer);
        }
    }
}

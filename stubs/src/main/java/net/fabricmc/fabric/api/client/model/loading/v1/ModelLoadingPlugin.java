// Stand-in for Fabric API's ModelLoadingPlugin: a plug-in of the game's model loading; the models it adds are loaded
// and baked by the model manager beside the ones that blocks and items refer to.
package net.fabricmc.fabric.api.client.model.loading.v1;

import net.fabricmc.fabric.impl.client.model.loading.ModelLoadingPluginManager;
import net.minecraft.class_2960;

@FunctionalInterface
public interface ModelLoadingPlugin {
    static void register(ModelLoadingPlugin plugin) {
        ModelLoadingPluginManager.PLUGINS.add(plugin);
    }

    void onInitializeModelLoader(Context pluginContext);

    interface Context {
        void addModels(class_2960... ids);
    }
}

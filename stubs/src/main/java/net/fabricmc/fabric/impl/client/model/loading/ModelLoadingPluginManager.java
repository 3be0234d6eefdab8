// Stand-in for Fabric API's model loading internals: the registered plug-ins, asked for their extra models at each
// resource reload.
package net.fabricmc.fabric.impl.client.model.loading;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import net.fabricmc.fabric.api.client.model.loading.v1.ModelLoadingPlugin;
import net.minecraft.class_2960;

public final class ModelLoadingPluginManager {
    public static final List<ModelLoadingPlugin> PLUGINS = new ArrayList<>();

    private ModelLoadingPluginManager() {
    }

    public static Set<class_2960> extraModels() {
        Set<class_2960> ids = new LinkedHashSet<>();
        PLUGINS.forEach(plugin -> plugin.onInitializeModelLoader(models -> ids.addAll(List.of(models))));
        return ids;
    }
}

// Stand-in for Minecraft's BakedModelManager (class_1092): baked models by id, loaded at each resource reload from
// the model files of the ids that model loading plug-ins add (an item's "inventory" variant from models/item/); an
// unknown id, or one whose file is missing, gives the missing model.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

import net.fabricmc.fabric.impl.client.model.loading.ModelLoadingPluginManager;

public class class_1092 {
    private final Map<class_2960, class_1087> field_5408 = new HashMap<>();
    private final class_1087 missingModel = baked("missing_model");

    void reload() {
        field_5408.clear();
        // Only plug-in ids are loaded here; the game also loads every block and item model.
        for (class_2960 id : ModelLoadingPluginManager.extraModels()) {
            String path = id instanceof class_1091 model && model.method_4740().equals("inventory") ? "item/" + id.method_12832() : id.method_12832();
            if (getClass().getClassLoader().getResource("assets/" + id.method_12836() + "/models/" + path + ".json") == null) continue;
            field_5408.put(id, baked(id.toString()));
        }
    }

    /** A baked model known by its name; nothing in it is drawn. */
    private static class_1087 baked(String name) {
        return new class_1087() {
            @Override public boolean method_4713() { return false; }
            @Override public String toString() { return name; }
        };
    }

    public class_1087 method_4742(class_1091 id) { return field_5408.getOrDefault(id, method_4744()); }

    public class_1087 method_4744() { return missingModel; }
}

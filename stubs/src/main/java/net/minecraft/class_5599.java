// Stand-in for Minecraft's EntityModelLoader (class_5599): model layer definitions, baked into model parts on request.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

import net.fabricmc.fabric.impl.client.rendering.EntityModelLayerImpl;

public class class_5599 {
    private Map<class_5601, class_5607> field_27542 = Map.of();

    public class_630 method_32072(class_5601 layer) {
        class_5607 data = field_27542.get(layer);
        if (data == null) throw new IllegalArgumentException("No model for layer " + layer);
        return data.method_32109();
    }

    void reload() {
        Map<class_5601, class_5607> parts = new HashMap<>();
        // Minecraft fills this map with the model data of every built-in layer; this stub
        // registers only the two player layers, each with empty model data.
        parts.put(class_5602.field_27577, class_5607.method_32110(new class_5609(), 64, 64));
        parts.put(class_5602.field_27581, class_5607.method_32110(new class_5609(), 64, 64));
        EntityModelLayerImpl.PROVIDERS.forEach((layer, provider) -> parts.put(layer, provider.createModelData()));
        field_27542 = Map.copyOf(parts);
    }
}

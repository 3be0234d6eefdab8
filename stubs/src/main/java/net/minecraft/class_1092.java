// Stand-in for Minecraft's BakedModelManager (class_1092): baked models by id; an unknown id gives the missing model.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_1092 {
    private final Map<class_2960, class_1087> field_5408 = new HashMap<>();
    private final class_1087 missingModel = new class_1087() {
        @Override public String toString() { return "missing_model"; }
    };

    public class_1087 method_4742(class_1091 id) { return field_5408.getOrDefault(id, method_4744()); }

    public class_1087 method_4744() { return missingModel; }
}

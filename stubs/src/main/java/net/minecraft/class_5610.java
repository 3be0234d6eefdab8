// Stand-in for Minecraft's ModelPartData (class_5610): a part's cuboids, transform and named children.
package net.minecraft;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class class_5610 {
    private final List<float[]> cuboids;
    private final class_5603 transform;
    private final Map<String, class_5610> children = new HashMap<>();

    class_5610(List<float[]> cuboids, class_5603 transform) {
        this.cuboids = cuboids;
        this.transform = transform;
    }

    public class_5610 method_32117(String name, class_5606 builder, class_5603 transform) {
        class_5610 child = new class_5610(List.copyOf(builder.cuboids), transform);
        children.put(name, child);
        return child;
    }

    class_630 method_32112(int textureWidth, int textureHeight) {
        Map<String, class_630> parts = new HashMap<>();
        children.forEach((name, child) -> parts.put(name, child.method_32112(textureWidth, textureHeight)));
        // The transform is never passed to the baked part in this stub, unlike Minecraft, which
        // sets the part's pivot and rotation from it.
        return new class_630(cuboids, parts);
    }
}

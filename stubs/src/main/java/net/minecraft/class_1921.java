// Stand-in for Minecraft's RenderLayer (class_1921): a named layer, optionally bound to a texture.
package net.minecraft;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Only a name and texture here; no Minecraft render state.
 */
public class class_1921 {
    private static final class_1921 CUTOUT = new class_1921("cutout", null);
    private static final Map<String, class_1921> ENTITY_LAYERS = new ConcurrentHashMap<>();
    private final String name;
    private final class_2960 texture;

    private class_1921(String name, class_2960 texture) {
        this.name = name;
        this.texture = texture;
    }

    public static class_1921 method_23581() { return CUTOUT; }

    public static class_1921 method_23578(class_2960 texture) { return entity("entity_cutout_no_cull", texture); }

    public static class_1921 method_23580(class_2960 texture) { return entity("entity_translucent", texture); }

    private static class_1921 entity(String name, class_2960 texture) {
        return ENTITY_LAYERS.computeIfAbsent(name + "[" + texture + "]", key -> new class_1921(name, texture));
    }

    @Override
    public String toString() { return texture == null ? name : name + "[" + texture + "]"; }
}

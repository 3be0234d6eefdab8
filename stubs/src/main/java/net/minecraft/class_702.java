// Stand-in for Minecraft's ParticleManager (class_702): particle factories by type; creates and ticks the client's particles.
package net.minecraft;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.fabricmc.fabric.impl.client.particle.ParticleFactoryRegistryImpl;

public class class_702 {
    private final Map<class_2396<?>, class_707<?>> field_3835 = new HashMap<>();
    private final List<class_703> field_3830 = new ArrayList<>();
    private class_638 field_3834;

    public void method_3045(class_638 world) {
        this.field_3834 = world;
        field_3830.clear();
    }

    void reload() {
        field_3835.clear();
        ParticleFactoryRegistryImpl.INSTANCE.factories(field_3835);
    }

    @SuppressWarnings("unchecked")
    public <T extends class_2394> class_703 method_3055(T effect, double x, double y, double z, double vx, double vy, double vz) {
        class_707<T> factory = (class_707<T>) field_3835.get(effect.method_10295());
        return factory == null ? null : factory.method_3090(effect, field_3834, x, y, z, vx, vy, vz);
    }

    public class_703 method_3056(class_2394 effect, double x, double y, double z, double vx, double vy, double vz) {
        class_703 particle = method_3055(effect, x, y, z, vx, vy, vz);
        if (particle != null) field_3830.add(particle);
        return particle;
    }

    public void method_3057() {
        for (class_703 particle : List.copyOf(field_3830)) particle.method_3070();
        field_3830.removeIf(particle -> !particle.method_3086());
    }
}

// Stand-in for Minecraft's ParticleManager (class_702): particle factories by type; creates the client's particles.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

import net.fabricmc.fabric.impl.client.particle.ParticleFactoryRegistryImpl;

public class class_702 {
    private final Map<class_2396<?>, class_707<?>> field_3835 = new HashMap<>();
    private class_638 field_3834;

    public void method_3045(class_638 world) {
        this.field_3834 = world;
    }

    void reload() {
        field_3835.clear();
        ParticleFactoryRegistryImpl.INSTANCE.factories(field_3835);
    }

    @SuppressWarnings("unchecked")
    public class_703 method_3056(class_2394 effect, double x, double y, double z, double vx, double vy, double vz) {
        class_707<class_2394> factory = (class_707<class_2394>) field_3835.get(effect.method_10295());
        // This stub only returns the particle, while Minecraft's manager also adds it to the
        // particles it ticks and renders.
        return factory == null ? null : factory.method_3090(effect, field_3834, x, y, z, vx, vy, vz);
    }
}

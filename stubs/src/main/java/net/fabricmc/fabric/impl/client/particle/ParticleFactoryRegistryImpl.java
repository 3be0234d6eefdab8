// Stand-in for Fabric API's particle factory internals: keeps the registrations; the particle manager makes the
// factories (pending ones with their sprite provider) when it loads, and refuses a sprite-based one whose
// particles/<name>.json is missing from the resources, as the game does.
package net.fabricmc.fabric.impl.client.particle;

import java.util.LinkedHashMap;
import java.util.Map;

import net.fabricmc.fabric.api.client.particle.v1.FabricSpriteProvider;
import net.fabricmc.fabric.api.client.particle.v1.ParticleFactoryRegistry;
import net.minecraft.class_2394;
import net.minecraft.class_2396;
import net.minecraft.class_2960;
import net.minecraft.class_707;
import net.minecraft.class_7923;

public final class ParticleFactoryRegistryImpl implements ParticleFactoryRegistry {
    public static final ParticleFactoryRegistryImpl INSTANCE = new ParticleFactoryRegistryImpl();
    private final Map<class_2396<?>, class_707<?>> factories = new LinkedHashMap<>();
    private final Map<class_2396<?>, PendingParticleFactory<?>> pending = new LinkedHashMap<>();

    private ParticleFactoryRegistryImpl() {
    }

    @Override
    public <T extends class_2394> void register(class_2396<T> type, class_707<T> factory) {
        factories.put(type, factory);
    }

    @Override
    public <T extends class_2394> void register(class_2396<T> type, PendingParticleFactory<T> constructor) {
        pending.put(type, constructor);
    }

    public void factories(Map<class_2396<?>, class_707<?>> into) {
        into.putAll(factories);
        pending.forEach((type, constructor) -> {
            class_2960 id = class_7923.field_41180.method_10221(type);
            if (getClass().getClassLoader().getResource("assets/" + id.method_12836() + "/particles/" + id.method_12832() + ".json") == null)
                throw new IllegalStateException("Missing texture list for particle " + id);
            into.put(type, constructor.create(new FabricSpriteProvider() { }));
        });
    }
}

// Stand-in for Fabric API's particle factory internals: keeps the registrations; the particle manager makes the
// factories (pending ones with their sprite provider) when it loads.
package net.fabricmc.fabric.impl.client.particle;

import java.util.LinkedHashMap;
import java.util.Map;

import net.fabricmc.fabric.api.client.particle.v1.FabricSpriteProvider;
import net.fabricmc.fabric.api.client.particle.v1.ParticleFactoryRegistry;
import net.minecraft.class_2394;
import net.minecraft.class_2396;
import net.minecraft.class_707;

public final class ParticleFactoryRegistryImpl implements ParticleFactoryRegistry {
    public static final ParticleFactoryRegistryImpl INSTANCE = new ParticleFactoryRegistryImpl();
    private final Map<class_2396<?>, PendingParticleFactory<?>> pending = new LinkedHashMap<>();

    private ParticleFactoryRegistryImpl() {
    }

    @Override
    public <T extends class_2394> void register(class_2396<T> type, class_707<T> factory) {
        pending.put(type, (PendingParticleFactory<T>) provider -> factory);
    }

    @Override
    public <T extends class_2394> void register(class_2396<T> type, PendingParticleFactory<T> constructor) {
        pending.put(type, constructor);
    }

    public void factories(Map<class_2396<?>, class_707<?>> into) {
        pending.forEach((type, constructor) -> into.put(type, constructor.create(new FabricSpriteProvider() { })));
    }
}

package com.pelnono.faunify.registry;

import com.pelnono.faunify.particle.DustCloudSmallParticle;

import net.fabricmc.fabric.api.client.particle.v1.ParticleFactoryRegistry;
import net.fabricmc.fabric.api.particle.v1.FabricParticleTypes;
import net.minecraft.class_2378;
import net.minecraft.class_2400;
import net.minecraft.class_2960;
import net.minecraft.class_7923;

/**
 * Static fields initialize top to bottom. A new particle type added here is registered together
 * with the rest when the class loads.
 */
public class FaunifyParticles {

    /**
     * The small puffs of a lingering dust cloud and the big burst where a charged throw lands.
     * Both carry no parameters. Their factories are registered on the client.
     */
    public static final class_2400 DUST_CLOUD_SMALL = register("dust_cloud_small");
    public static final class_2400 DUST_CLOUD_BIG = register("dust_cloud_big");

    private static class_2400 register(String name) {
        return class_2378.method_10230(class_7923.field_41180, new class_2960("faunify", name),
                FabricParticleTypes.simple());
    }

    /**
     * Empty on purpose. Calling it loads the class, and that runs the static registrations above.
     */
    public static void register() {}

    /**
     * Client only. The big burst has no particle class of its own, so it shares the small puff's
     * provider.
     */
    public static void registerFactories() {
        // Runs on the client only. Naming the fields here loads this class first, so both particle
        // types are always registered before their factories.
        ParticleFactoryRegistry.getInstance().register(DUST_CLOUD_SMALL, DustCloudSmallParticle::provider);
        // Every type registered above needs a factory on the client. Keep this line paired with
        // the one for the small puff.
        ParticleFactoryRegistry.getInstance().register(DUST_CLOUD_BIG, DustCloudSmallParticle::provider);
    }
}

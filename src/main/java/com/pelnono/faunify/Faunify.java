package com.pelnono.faunify;

import com.pelnono.faunify.config.FaunifyConfig;
import com.pelnono.faunify.event.BugNetCondition;
import com.pelnono.faunify.registry.FaunifyBlockEntities;
import com.pelnono.faunify.registry.FaunifyBlocks;
import com.pelnono.faunify.registry.FaunifyEntities;
import com.pelnono.faunify.registry.FaunifyItems;
import com.pelnono.faunify.registry.FaunifyParticles;
import com.pelnono.faunify.registry.FaunifyPotions;
import com.pelnono.faunify.registry.FaunifySounds;
import com.pelnono.faunify.registry.FaunifyTriggers;

import net.fabricmc.api.ModInitializer;

/**
 * Main entrypoint, run on client and server alike; the config is loaded first, since the
 * registrations below read it.
 */
public class Faunify implements ModInitializer {
    @Override
    public void onInitialize() {
        FaunifyConfig.load();
        FaunifyBlocks.register();
        FaunifyItems.register();
        FaunifyBlockEntities.register();
        FaunifyEntities.register();
        FaunifyEntities.registerSpawnPlacements();
        FaunifyEntities.addBiomeSpawns();
        FaunifySounds.register();
        FaunifyParticles.register();
        FaunifyPotions.register();
        FaunifyTriggers.register();
        BugNetCondition.register();
    }
}

/*
 * Registers everything the mod adds when the game starts. The order is config, blocks, items,
 * block entities and entity types with their spawn rules, then sounds, particles, potions,
 * triggers and event handlers. The shoulder-mount packet receiver and a per-world tick hook are
 * wired last.
 */
package com.pelnono.faunify;

import com.pelnono.faunify.config.FaunifyConfig;
import com.pelnono.faunify.event.AnvilRepairHandler;
import com.pelnono.faunify.event.BrewingRecipeHandler;
import com.pelnono.faunify.event.BugNetCondition;
import com.pelnono.faunify.event.FennecShoulderAlertHandler;
import com.pelnono.faunify.event.ShoulderMountHandler;
import com.pelnono.faunify.registry.FaunifyBlockEntities;
import com.pelnono.faunify.registry.FaunifyBlocks;
import com.pelnono.faunify.registry.FaunifyEntities;
import com.pelnono.faunify.registry.FaunifyItems;
import com.pelnono.faunify.registry.FaunifyParticles;
import com.pelnono.faunify.registry.FaunifyPotions;
import com.pelnono.faunify.registry.FaunifySounds;
import com.pelnono.faunify.registry.FaunifyTriggers;
import com.pelnono.faunify.util.ShoulderMountPacket;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;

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
        // Placement rules and biome spawns are added right after the entity types are registered.
        FaunifyEntities.registerSpawnPlacements();
        FaunifyEntities.addBiomeSpawns();
        FaunifySounds.register();
        FaunifyParticles.register();
        FaunifyPotions.register();
        FaunifyTriggers.register();
        BugNetCondition.register();
        BrewingRecipeHandler.register();
        FennecShoulderAlertHandler.register();
        // Every ShoulderMountPacket.ID packet from any player goes to the one shared
        // ShoulderMountHandler.INSTANCE.
        ServerPlayNetworking.registerGlobalReceiver(ShoulderMountPacket.ID, ShoulderMountHandler.INSTANCE);
        // The anvil mixin marks a player whose elytra was repaired; each player's tick checks it.
        ServerTickEvents.END_WORLD_TICK.register(world -> world.method_18456().forEach(AnvilRepairHandler::onPlayerTick));
    }
}

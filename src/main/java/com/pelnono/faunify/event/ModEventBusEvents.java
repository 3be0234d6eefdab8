/*
 * Registers the data the mod's living entities need on both client and server: a finished
 * attribute set for each entity type, and the placement rules natural spawning uses to decide
 * where each type may appear. Attribute sets come from each entity class's static createAttributes
 * builder, finished with m_22265_. Spawn placements pair a placement type and a heightmap with the
 * entity's own spawn predicate, plus an operation saying how that predicate combines with any
 * already registered for the type. Both handlers run once, when Forge fires the matching MOD bus
 * event.
 */
package com.pelnono.faunify.event;

import com.pelnono.faunify.entity.BeeflyEntity;
import com.pelnono.faunify.entity.BeetleEntity;
import com.pelnono.faunify.entity.ChinchillaEntity;
import com.pelnono.faunify.entity.DragonflyEntity;
import com.pelnono.faunify.entity.FennecEntity;
import com.pelnono.faunify.entity.GrasshopperEntity;
import com.pelnono.faunify.entity.HedgehogEntity;
import com.pelnono.faunify.entity.LacewingEntity;
import com.pelnono.faunify.entity.LadybugEntity;
import com.pelnono.faunify.entity.LeafInsectEntity;
import com.pelnono.faunify.entity.LeafSheepEntity;
import com.pelnono.faunify.entity.MantisEntity;
import com.pelnono.faunify.entity.MillipedeBodyEntity;
import com.pelnono.faunify.entity.MillipedeHeadEntity;
import com.pelnono.faunify.entity.MillipedeTailEntity;
import com.pelnono.faunify.entity.MouseEntity;
import com.pelnono.faunify.entity.OpossumEntity;
import com.pelnono.faunify.entity.RingtailCatEntity;
import com.pelnono.faunify.entity.RolyPolyEntity;
import com.pelnono.faunify.entity.SilkMothEntity;
import com.pelnono.faunify.entity.SilkwormEntity;
import com.pelnono.faunify.entity.StickbugEntity;
import com.pelnono.faunify.entity.WeaselEntity;
import com.pelnono.faunify.entity.WeevilEntity;
import com.pelnono.faunify.registry.FaunifyEntities;

import net.minecraft.world.entity.SpawnPlacements;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraftforge.event.entity.EntityAttributeCreationEvent;
import net.minecraftforge.event.entity.SpawnPlacementRegisterEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * No Dist is given, so these handlers are registered on the physical client and on a dedicated
 * server alike.
 */
@Mod.EventBusSubscriber(modid = "faunify", bus = Mod.EventBusSubscriber.Bus.MOD)
public class ModEventBusEvents {

    /**
     * Puts 24 entries, one per living type from the client renderer list, including all three
     * millipede segments; the three projectile types are not given attributes here.
     */
    @SubscribeEvent
    public static void registerAttributes(EntityAttributeCreationEvent event) {
        // Every line follows the same shape, and put keys on the entity type, so adding a new
        // living type means adding one such line with its own builder.
        event.put(FaunifyEntities.WEASEL.get(), WeaselEntity.createAttributes().m_22265_());
        event.put(FaunifyEntities.FENNEC.get(), FennecEntity.createAttributes().m_22265_());
        event.put(FaunifyEntities.CHINCHILLA.get(), ChinchillaEntity.createAttributes().m_22265_());
        event.put(FaunifyEntities.HEDGEHOG.get(), HedgehogEntity.createAttributes().m_22265_());
        event.put(FaunifyEntities.RINGTAIL.get(), RingtailCatEntity.createAttributes().m_22265_());
        event.put(FaunifyEntities.OPOSSUM.get(), OpossumEntity.createAttributes().m_22265_());
        event.put(FaunifyEntities.MOUSE.get(), MouseEntity.createAttributes().m_22265_());
        event.put(FaunifyEntities.SILKMOTH.get(), SilkMothEntity.createAttributes().m_22265_());
        event.put(FaunifyEntities.SILKWORM.get(), SilkwormEntity.createAttributes().m_22265_());
        event.put(FaunifyEntities.BEETLE.get(), BeetleEntity.createAttributes().m_22265_());
        event.put(FaunifyEntities.LADYBUG.get(), LadybugEntity.createAttributes().m_22265_());
        event.put(FaunifyEntities.WEEVIL.get(), WeevilEntity.createAttributes().m_22265_());
        event.put(FaunifyEntities.BEEFLY.get(), BeeflyEntity.createAttributes().m_22265_());
        event.put(FaunifyEntities.MANTIS.get(), MantisEntity.createAttributes().m_22265_());
        event.put(FaunifyEntities.DRAGONFLY.get(), DragonflyEntity.createAttributes().m_22265_());
        event.put(FaunifyEntities.LACEWING.get(), LacewingEntity.createAttributes().m_22265_());
        event.put(FaunifyEntities.STICKBUG.get(), StickbugEntity.createAttributes().m_22265_());
        event.put(FaunifyEntities.LEAFINSECT.get(), LeafInsectEntity.createAttributes().m_22265_());
        event.put(FaunifyEntities.GRASSHOPPER.get(), GrasshopperEntity.createAttributes().m_22265_());
        event.put(FaunifyEntities.MILLIPEDE_HEAD.get(), MillipedeHeadEntity.createAttributes().m_22265_());
        event.put(FaunifyEntities.MILLIPEDE_BODY.get(), MillipedeBodyEntity.createAttributes().m_22265_());
        event.put(FaunifyEntities.MILLIPEDE_TAIL.get(), MillipedeTailEntity.createAttributes().m_22265_());
        event.put(FaunifyEntities.ROLYPOLY.get(), RolyPolyEntity.createAttributes().m_22265_());
        event.put(FaunifyEntities.LEAFSHEEP.get(), LeafSheepEntity.createAttributes().m_22265_());
    }

    /**
     * Covers 21 of the 24 attributed types; the silkworm and the millipede body and tail get no
     * placement. Most use ON_GROUND, which needs a valid block beneath the spawn position, with
     * WORLD_SURFACE, whose height counts leaves. The leafsheep alone uses IN_WATER with
     * OCEAN_FLOOR, taking its height from the floor under the water.
     */
    @SubscribeEvent
    public static void registerSpawnPlacements(SpawnPlacementRegisterEvent event) {
        // Terrestrial — ON_GROUND
        event.register(FaunifyEntities.WEASEL.get(),
                SpawnPlacements.Type.ON_GROUND, Heightmap.Types.WORLD_SURFACE,
                WeaselEntity::canSpawn, SpawnPlacementRegisterEvent.Operation.OR);

        // Operation.OR keeps any predicate already registered for the type and lets a spawn
        // through when either that predicate or the entity's own canSpawn passes.
        event.register(FaunifyEntities.FENNEC.get(),
                SpawnPlacements.Type.ON_GROUND, Heightmap.Types.WORLD_SURFACE,
                FennecEntity::canSpawn, SpawnPlacementRegisterEvent.Operation.OR);

        event.register(FaunifyEntities.CHINCHILLA.get(),
                SpawnPlacements.Type.ON_GROUND, Heightmap.Types.WORLD_SURFACE,
                ChinchillaEntity::canSpawn, SpawnPlacementRegisterEvent.Operation.OR);

        event.register(FaunifyEntities.HEDGEHOG.get(),
                SpawnPlacements.Type.ON_GROUND, Heightmap.Types.WORLD_SURFACE,
                HedgehogEntity::canSpawn, SpawnPlacementRegisterEvent.Operation.OR);

        event.register(FaunifyEntities.RINGTAIL.get(),
                SpawnPlacements.Type.ON_GROUND, Heightmap.Types.WORLD_SURFACE,
                RingtailCatEntity::canSpawn, SpawnPlacementRegisterEvent.Operation.OR);

        event.register(FaunifyEntities.OPOSSUM.get(),
                SpawnPlacements.Type.ON_GROUND, Heightmap.Types.WORLD_SURFACE,
                OpossumEntity::canSpawn, SpawnPlacementRegisterEvent.Operation.OR);

        event.register(FaunifyEntities.MOUSE.get(),
                SpawnPlacements.Type.ON_GROUND, Heightmap.Types.WORLD_SURFACE,
                MouseEntity::canSpawn, SpawnPlacementRegisterEvent.Operation.OR);

        // Flying — NO_RESTRICTIONS
        event.register(FaunifyEntities.SILKMOTH.get(),
                SpawnPlacements.Type.NO_RESTRICTIONS, Heightmap.Types.MOTION_BLOCKING_NO_LEAVES,
                SilkMothEntity::canSpawn, SpawnPlacementRegisterEvent.Operation.OR);

        // Beetle, ladybug, weevil and lacewing use ON_GROUND, so unlike the NO_RESTRICTIONS
        // entries their spawn positions must have solid ground under them.
        event.register(FaunifyEntities.BEETLE.get(),
                SpawnPlacements.Type.ON_GROUND, Heightmap.Types.WORLD_SURFACE,
                BeetleEntity::canSpawn, SpawnPlacementRegisterEvent.Operation.OR);

        event.register(FaunifyEntities.LADYBUG.get(),
                SpawnPlacements.Type.ON_GROUND, Heightmap.Types.WORLD_SURFACE,
                LadybugEntity::canSpawn, SpawnPlacementRegisterEvent.Operation.OR);

        event.register(FaunifyEntities.WEEVIL.get(),
                SpawnPlacements.Type.ON_GROUND, Heightmap.Types.WORLD_SURFACE,
                WeevilEntity::canSpawn, SpawnPlacementRegisterEvent.Operation.OR);

        // NO_RESTRICTIONS skips the ground check, and MOTION_BLOCKING_NO_LEAVES ignores leaf
        // blocks when picking a height, so a position can fall below a tree canopy rather than on
        // top of it.
        event.register(FaunifyEntities.BEEFLY.get(),
                SpawnPlacements.Type.NO_RESTRICTIONS, Heightmap.Types.MOTION_BLOCKING_NO_LEAVES,
                BeeflyEntity::canSpawn, SpawnPlacementRegisterEvent.Operation.OR);

        event.register(FaunifyEntities.MANTIS.get(),
                SpawnPlacements.Type.ON_GROUND, Heightmap.Types.WORLD_SURFACE,
                MantisEntity::canSpawn, SpawnPlacementRegisterEvent.Operation.OR);

        // Dragonfly pairs NO_RESTRICTIONS with WORLD_SURFACE instead, so leaves count and its
        // height can be taken from the top of a canopy.
        event.register(FaunifyEntities.DRAGONFLY.get(),
                SpawnPlacements.Type.NO_RESTRICTIONS, Heightmap.Types.WORLD_SURFACE,
                DragonflyEntity::canSpawn, SpawnPlacementRegisterEvent.Operation.OR);

        event.register(FaunifyEntities.LACEWING.get(),
                SpawnPlacements.Type.ON_GROUND, Heightmap.Types.WORLD_SURFACE,
                LacewingEntity::canSpawn, SpawnPlacementRegisterEvent.Operation.OR);

        // Ground insects — ON_GROUND
        event.register(FaunifyEntities.STICKBUG.get(),
                SpawnPlacements.Type.ON_GROUND, Heightmap.Types.WORLD_SURFACE,
                StickbugEntity::canSpawn, SpawnPlacementRegisterEvent.Operation.OR);

        event.register(FaunifyEntities.LEAFINSECT.get(),
                SpawnPlacements.Type.ON_GROUND, Heightmap.Types.WORLD_SURFACE,
                LeafInsectEntity::canSpawn, SpawnPlacementRegisterEvent.Operation.OR);

        event.register(FaunifyEntities.GRASSHOPPER.get(),
                SpawnPlacements.Type.ON_GROUND, Heightmap.Types.WORLD_SURFACE,
                GrasshopperEntity::canSpawn, SpawnPlacementRegisterEvent.Operation.OR);

        // The millipede head alone uses canMillipedeSpawn, and it and the rolypoly use
        // Operation.AND: when a predicate is already registered for the type, both it and this one
        // must pass. Only the head is placed, not the body or tail types.
        event.register(FaunifyEntities.MILLIPEDE_HEAD.get(),
                SpawnPlacements.Type.ON_GROUND, Heightmap.Types.MOTION_BLOCKING_NO_LEAVES,
                MillipedeHeadEntity::canMillipedeSpawn, SpawnPlacementRegisterEvent.Operation.AND);

        // Same AND combination and leaf-ignoring heightmap as the millipede head, with the
        // rolypoly's own canSpawn predicate.
        event.register(FaunifyEntities.ROLYPOLY.get(),
                SpawnPlacements.Type.ON_GROUND, Heightmap.Types.MOTION_BLOCKING_NO_LEAVES,
                RolyPolyEntity::canSpawn, SpawnPlacementRegisterEvent.Operation.AND);

        // Aquatic
        event.register(FaunifyEntities.LEAFSHEEP.get(),
                SpawnPlacements.Type.IN_WATER, Heightmap.Types.OCEAN_FLOOR,
                LeafSheepEntity::canSpawn, SpawnPlacementRegisterEvent.Operation.OR);
    }
}

/*
 * Creates the mod's entity types and biome tag keys, then wires up each type's default attributes,
 * spawn placement rules and biome spawn entries. The entity types are built with
 * FabricEntityTypeBuilder and registered in static field initializers. That means they already
 * exist when any static method of the class first runs. register gives each living type its
 * attributes from its own createAttributes, and registerSpawnPlacements ties placement constants
 * and a predicate to each naturally spawning type. addBiomeSpawns adds weighted spawn entries to
 * the biomes in each tag, skipping any species whose FaunifyConfig weight is not positive.
 */
package com.pelnono.faunify.registry;

import com.pelnono.faunify.config.FaunifyConfig;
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
import com.pelnono.faunify.entity.projectile.ChargedDustPowderEntity;
import com.pelnono.faunify.entity.projectile.DustPowderEntity;
import com.pelnono.faunify.entity.projectile.QuillEntity;

import net.fabricmc.fabric.api.biome.v1.BiomeModifications;
import net.fabricmc.fabric.api.biome.v1.BiomeSelectors;
import net.fabricmc.fabric.api.object.builder.v1.entity.FabricDefaultAttributeRegistry;
import net.fabricmc.fabric.api.object.builder.v1.entity.FabricEntityTypeBuilder;
import net.minecraft.class_1299;
import net.minecraft.class_1311;
import net.minecraft.class_1317;
import net.minecraft.class_1480;
import net.minecraft.class_1959;
import net.minecraft.class_2378;
import net.minecraft.class_2902;
import net.minecraft.class_2960;
import net.minecraft.class_4048;
import net.minecraft.class_6862;
import net.minecraft.class_7923;
import net.minecraft.class_7924;

/**
 * All members are static; the fields are the shared state read by the three methods below.
 */
public class FaunifyEntities {
    /**
     * Each HAS_ key is built by method_40092 on class_7924.field_41236 with a faunify id. In this
     * class these keys are only read by addBiomeSpawns through BiomeSelectors.tag, so a biome gets
     * the matching spawn entry only when a data tag with that id lists it.
     */
    public static final class_6862<class_1959> HAS_WEASEL = class_6862.method_40092(class_7924.field_41236, new class_2960("faunify", "has_weasel"));
    public static final class_6862<class_1959> HAS_FENNEC = class_6862.method_40092(class_7924.field_41236, new class_2960("faunify", "has_fennec"));
    public static final class_6862<class_1959> HAS_CHINCHILLA = class_6862.method_40092(class_7924.field_41236, new class_2960("faunify", "has_chinchilla"));
    public static final class_6862<class_1959> HAS_HEDGEHOG = class_6862.method_40092(class_7924.field_41236, new class_2960("faunify", "has_hedgehog"));
    /**
     * The id path need not match the field name: HAS_RINGTAIL points at has_ringtailcat, so a tag
     * file must use that longer path.
     */
    public static final class_6862<class_1959> HAS_RINGTAIL = class_6862.method_40092(class_7924.field_41236, new class_2960("faunify", "has_ringtailcat"));
    public static final class_6862<class_1959> HAS_OPOSSUM = class_6862.method_40092(class_7924.field_41236, new class_2960("faunify", "has_opossum"));
    public static final class_6862<class_1959> HAS_MOUSE = class_6862.method_40092(class_7924.field_41236, new class_2960("faunify", "has_mouse"));
    public static final class_6862<class_1959> HAS_LEAFSHEEP = class_6862.method_40092(class_7924.field_41236, new class_2960("faunify", "has_leafsheep"));
    public static final class_6862<class_1959> HAS_BEEFLY = class_6862.method_40092(class_7924.field_41236, new class_2960("faunify", "has_beefly"));
    public static final class_6862<class_1959> HAS_BEETLE = class_6862.method_40092(class_7924.field_41236, new class_2960("faunify", "has_beetle"));
    public static final class_6862<class_1959> HAS_DRAGONFLY = class_6862.method_40092(class_7924.field_41236, new class_2960("faunify", "has_dragonfly"));
    public static final class_6862<class_1959> HAS_GRASSHOPPER = class_6862.method_40092(class_7924.field_41236, new class_2960("faunify", "has_grasshopper"));
    public static final class_6862<class_1959> HAS_LACEWING = class_6862.method_40092(class_7924.field_41236, new class_2960("faunify", "has_lacewing"));
    public static final class_6862<class_1959> HAS_LADYBUG = class_6862.method_40092(class_7924.field_41236, new class_2960("faunify", "has_ladybug"));
    public static final class_6862<class_1959> HAS_LEAFINSECT = class_6862.method_40092(class_7924.field_41236, new class_2960("faunify", "has_leafinsect"));
    public static final class_6862<class_1959> HAS_MANTIS = class_6862.method_40092(class_7924.field_41236, new class_2960("faunify", "has_mantis"));
    public static final class_6862<class_1959> HAS_MILLIPEDE = class_6862.method_40092(class_7924.field_41236, new class_2960("faunify", "has_millipede"));
    public static final class_6862<class_1959> HAS_ROLYPOLY = class_6862.method_40092(class_7924.field_41236, new class_2960("faunify", "has_rolypoly"));
    public static final class_6862<class_1959> HAS_STICKBUG = class_6862.method_40092(class_7924.field_41236, new class_2960("faunify", "has_stickbug"));
    public static final class_6862<class_1959> HAS_WEEVIL = class_6862.method_40092(class_7924.field_41236, new class_2960("faunify", "has_weevil"));
    /**
     * IS_OVERWORLD alone uses the minecraft namespace, so it selects the game's own tag rather
     * than a faunify one; it is used only for SILKMOTH, which has no faunify tag of its own.
     */
    public static final class_6862<class_1959> IS_OVERWORLD = class_6862.method_40092(class_7924.field_41236, new class_2960("minecraft", "is_overworld"));
    /**
     * Each type is built and registered inside its field initializer: method_10230 puts it into
     * class_7923.field_41177 under a faunify id and returns it, so the field holds the registered
     * instance. The first argument to create is the spawn group and the two dimension floats set
     * the size, here 0.8 by 0.6. Worlds refer to entities by these ids, so renaming one orphans
     * saved entities of that kind.
     */
    public static final class_1299<WeaselEntity> WEASEL = class_2378.method_10230(
            class_7923.field_41177, new class_2960("faunify", "weasel"),
            FabricEntityTypeBuilder.create(class_1311.field_6294, WeaselEntity::new).dimensions(class_4048.method_18385(0.8f, 0.6f)).build()
    );
    public static final class_1299<FennecEntity> FENNEC = class_2378.method_10230(
            class_7923.field_41177, new class_2960("faunify", "fennec"),
            FabricEntityTypeBuilder.create(class_1311.field_6294, FennecEntity::new).dimensions(class_4048.method_18385(0.6f, 0.7f)).build()
    );
    public static final class_1299<ChinchillaEntity> CHINCHILLA = class_2378.method_10230(
            class_7923.field_41177, new class_2960("faunify", "chinchilla"),
            FabricEntityTypeBuilder.create(class_1311.field_6294, ChinchillaEntity::new).dimensions(class_4048.method_18385(0.6f, 0.7f)).build()
    );
    public static final class_1299<HedgehogEntity> HEDGEHOG = class_2378.method_10230(
            class_7923.field_41177, new class_2960("faunify", "hedgehog"),
            FabricEntityTypeBuilder.create(class_1311.field_6294, HedgehogEntity::new).dimensions(class_4048.method_18385(0.6f, 0.7f)).build()
    );
    public static final class_1299<RingtailCatEntity> RINGTAIL = class_2378.method_10230(
            class_7923.field_41177, new class_2960("faunify", "ringtailcat"),
            FabricEntityTypeBuilder.create(class_1311.field_6294, RingtailCatEntity::new).dimensions(class_4048.method_18385(0.8f, 0.8f)).build()
    );
    public static final class_1299<OpossumEntity> OPOSSUM = class_2378.method_10230(
            class_7923.field_41177, new class_2960("faunify", "opossum"),
            FabricEntityTypeBuilder.create(class_1311.field_6294, OpossumEntity::new).dimensions(class_4048.method_18385(0.6f, 0.7f)).build()
    );
    /**
     * MOUSE is 0.3 by 0.3, the smallest size in this class, shared only with LEAFSHEEP.
     */
    public static final class_1299<MouseEntity> MOUSE = class_2378.method_10230(
            class_7923.field_41177, new class_2960("faunify", "mouse"),
            FabricEntityTypeBuilder.create(class_1311.field_6294, MouseEntity::new).dimensions(class_4048.method_18385(0.3f, 0.3f)).build()
    );
    /**
     * SILKMOTH, SILKWORM, MILLIPEDE_HEAD and ROLYPOLY are built with group field_6303 instead of
     * field_6294; for the ones given a biome spawn, addBiomeSpawns passes the same group.
     */
    public static final class_1299<SilkMothEntity> SILKMOTH = class_2378.method_10230(
            class_7923.field_41177, new class_2960("faunify", "silkmoth"),
            FabricEntityTypeBuilder.create(class_1311.field_6303, SilkMothEntity::new).dimensions(class_4048.method_18385(0.55f, 0.55f)).build()
    );
    /**
     * SILKWORM is 0.5 by 0.25. It has attributes in register but no placement rule and no biome
     * spawn in this class.
     */
    public static final class_1299<SilkwormEntity> SILKWORM = class_2378.method_10230(
            class_7923.field_41177, new class_2960("faunify", "silkworm"),
            FabricEntityTypeBuilder.create(class_1311.field_6303, SilkwormEntity::new).dimensions(class_4048.method_18385(0.5f, 0.25f)).build()
    );
    public static final class_1299<BeetleEntity> BEETLE = class_2378.method_10230(
            class_7923.field_41177, new class_2960("faunify", "beetle"),
            FabricEntityTypeBuilder.create(class_1311.field_6294, BeetleEntity::new).dimensions(class_4048.method_18385(0.6f, 0.6f)).build()
    );
    public static final class_1299<LadybugEntity> LADYBUG = class_2378.method_10230(
            class_7923.field_41177, new class_2960("faunify", "ladybug"),
            FabricEntityTypeBuilder.create(class_1311.field_6294, LadybugEntity::new).dimensions(class_4048.method_18385(0.6f, 0.6f)).build()
    );
    public static final class_1299<WeevilEntity> WEEVIL = class_2378.method_10230(
            class_7923.field_41177, new class_2960("faunify", "weevil"),
            FabricEntityTypeBuilder.create(class_1311.field_6294, WeevilEntity::new).dimensions(class_4048.method_18385(0.55f, 0.55f)).build()
    );
    public static final class_1299<BeeflyEntity> BEEFLY = class_2378.method_10230(
            class_7923.field_41177, new class_2960("faunify", "beefly"),
            FabricEntityTypeBuilder.create(class_1311.field_6294, BeeflyEntity::new).dimensions(class_4048.method_18385(0.55f, 0.55f)).build()
    );
    public static final class_1299<MantisEntity> MANTIS = class_2378.method_10230(
            class_7923.field_41177, new class_2960("faunify", "mantis"),
            FabricEntityTypeBuilder.create(class_1311.field_6294, MantisEntity::new).dimensions(class_4048.method_18385(0.75f, 0.75f)).build()
    );
    public static final class_1299<DragonflyEntity> DRAGONFLY = class_2378.method_10230(
            class_7923.field_41177, new class_2960("faunify", "dragonfly"),
            FabricEntityTypeBuilder.create(class_1311.field_6294, DragonflyEntity::new).dimensions(class_4048.method_18385(0.55f, 0.55f)).build()
    );
    public static final class_1299<LacewingEntity> LACEWING = class_2378.method_10230(
            class_7923.field_41177, new class_2960("faunify", "lacewing"),
            FabricEntityTypeBuilder.create(class_1311.field_6294, LacewingEntity::new).dimensions(class_4048.method_18385(0.6f, 0.45f)).build()
    );
    public static final class_1299<StickbugEntity> STICKBUG = class_2378.method_10230(
            class_7923.field_41177, new class_2960("faunify", "stickbug"),
            FabricEntityTypeBuilder.create(class_1311.field_6294, StickbugEntity::new).dimensions(class_4048.method_18385(0.8f, 0.45f)).build()
    );
    public static final class_1299<LeafInsectEntity> LEAFINSECT = class_2378.method_10230(
            class_7923.field_41177, new class_2960("faunify", "leafinsect"),
            FabricEntityTypeBuilder.create(class_1311.field_6294, LeafInsectEntity::new).dimensions(class_4048.method_18385(0.8f, 0.5f)).build()
    );
    public static final class_1299<GrasshopperEntity> GRASSHOPPER = class_2378.method_10230(
            class_7923.field_41177, new class_2960("faunify", "grasshopper"),
            FabricEntityTypeBuilder.create(class_1311.field_6294, GrasshopperEntity::new).dimensions(class_4048.method_18385(0.8f, 0.5f)).build()
    );
    /**
     * The millipede is split into three types. Only the head gets a placement rule and a biome
     * spawn here; body and tail get only default attributes.
     */
    public static final class_1299<MillipedeHeadEntity> MILLIPEDE_HEAD = class_2378.method_10230(
            class_7923.field_41177, new class_2960("faunify", "millipede_head"),
            FabricEntityTypeBuilder.create(class_1311.field_6303, MillipedeHeadEntity::new).dimensions(class_4048.method_18385(0.4f, 0.4f)).build()
    );
    /**
     * Body and tail share group field_17715 with the three projectile types below; the body is 0.3
     * by 0.4 while the head and tail are 0.4 by 0.4.
     */
    public static final class_1299<MillipedeBodyEntity> MILLIPEDE_BODY = class_2378.method_10230(
            class_7923.field_41177, new class_2960("faunify", "millipede_body"),
            FabricEntityTypeBuilder.create(class_1311.field_17715, MillipedeBodyEntity::new).dimensions(class_4048.method_18385(0.3f, 0.4f)).build()
    );
    public static final class_1299<MillipedeTailEntity> MILLIPEDE_TAIL = class_2378.method_10230(
            class_7923.field_41177, new class_2960("faunify", "millipede_tail"),
            FabricEntityTypeBuilder.create(class_1311.field_17715, MillipedeTailEntity::new).dimensions(class_4048.method_18385(0.4f, 0.4f)).build()
    );
    /**
     * ROLYPOLY is 0.8 by 0.5, the same size as LEAFINSECT and GRASSHOPPER, but in group field_6303
     * like the head of the millipede.
     */
    public static final class_1299<RolyPolyEntity> ROLYPOLY = class_2378.method_10230(
            class_7923.field_41177, new class_2960("faunify", "rolypoly"),
            FabricEntityTypeBuilder.create(class_1311.field_6303, RolyPolyEntity::new).dimensions(class_4048.method_18385(0.8f, 0.5f)).build()
    );
    /**
     * LEAFSHEEP is built with group field_6300, the group of its biome spawn, and is as small as
     * the mouse, 0.3 by 0.3.
     */
    public static final class_1299<LeafSheepEntity> LEAFSHEEP = class_2378.method_10230(
            class_7923.field_41177, new class_2960("faunify", "leafsheep"),
            FabricEntityTypeBuilder.create(class_1311.field_6300, LeafSheepEntity::new).dimensions(class_4048.method_18385(0.3f, 0.3f)).build()
    );
    /**
     * The projectile types get no default attributes, no placement rule and no biome spawn. The
     * explicit type argument on create pins the builder to DustPowderEntity. All three projectiles
     * are 0.5 by 0.5 in group field_17715.
     */
    public static final class_1299<DustPowderEntity> DUST_POWDER_PROJECTILE = class_2378.method_10230(
            class_7923.field_41177, new class_2960("faunify", "dust_powder"),
            FabricEntityTypeBuilder.<DustPowderEntity>create(class_1311.field_17715, DustPowderEntity::new).dimensions(class_4048.method_18385(0.5f, 0.5f)).build()
    );

    public static final class_1299<ChargedDustPowderEntity> CHARGED_DUST_POWDER_PROJECTILE = class_2378.method_10230(
            class_7923.field_41177, new class_2960("faunify", "charged_dust_powder"),
            FabricEntityTypeBuilder.<ChargedDustPowderEntity>create(class_1311.field_17715, ChargedDustPowderEntity::new).dimensions(class_4048.method_18385(0.5f, 0.5f)).build()
    );

    /**
     * QUILL_PROJECTILE is the last field, so all types are registered by the time class
     * initialization finishes and any method below runs.
     */
    public static final class_1299<QuillEntity> QUILL_PROJECTILE = class_2378.method_10230(
            class_7923.field_41177, new class_2960("faunify", "quill"),
            FabricEntityTypeBuilder.<QuillEntity>create(class_1311.field_17715, QuillEntity::new).dimensions(class_4048.method_18385(0.5f, 0.5f)).build()
    );

    /**
     * Pairs each of the 24 living types with the attribute container from its own class's
     * createAttributes; the three projectile types are left out. Each call names a different type,
     * so adding a species means one more line here with its field and its class.
     */
    public static void register() {
        FabricDefaultAttributeRegistry.register(WEASEL, WeaselEntity.createAttributes());
        FabricDefaultAttributeRegistry.register(FENNEC, FennecEntity.createAttributes());
        FabricDefaultAttributeRegistry.register(CHINCHILLA, ChinchillaEntity.createAttributes());
        FabricDefaultAttributeRegistry.register(HEDGEHOG, HedgehogEntity.createAttributes());
        FabricDefaultAttributeRegistry.register(RINGTAIL, RingtailCatEntity.createAttributes());
        FabricDefaultAttributeRegistry.register(OPOSSUM, OpossumEntity.createAttributes());
        FabricDefaultAttributeRegistry.register(MOUSE, MouseEntity.createAttributes());
        FabricDefaultAttributeRegistry.register(SILKMOTH, SilkMothEntity.createAttributes());
        FabricDefaultAttributeRegistry.register(SILKWORM, SilkwormEntity.createAttributes());
        FabricDefaultAttributeRegistry.register(BEETLE, BeetleEntity.createAttributes());
        FabricDefaultAttributeRegistry.register(LADYBUG, LadybugEntity.createAttributes());
        FabricDefaultAttributeRegistry.register(WEEVIL, WeevilEntity.createAttributes());
        FabricDefaultAttributeRegistry.register(BEEFLY, BeeflyEntity.createAttributes());
        FabricDefaultAttributeRegistry.register(MANTIS, MantisEntity.createAttributes());
        FabricDefaultAttributeRegistry.register(DRAGONFLY, DragonflyEntity.createAttributes());
        FabricDefaultAttributeRegistry.register(LACEWING, LacewingEntity.createAttributes());
        FabricDefaultAttributeRegistry.register(STICKBUG, StickbugEntity.createAttributes());
        FabricDefaultAttributeRegistry.register(LEAFINSECT, LeafInsectEntity.createAttributes());
        FabricDefaultAttributeRegistry.register(GRASSHOPPER, GrasshopperEntity.createAttributes());
        FabricDefaultAttributeRegistry.register(MILLIPEDE_HEAD, MillipedeHeadEntity.createAttributes());
        FabricDefaultAttributeRegistry.register(MILLIPEDE_BODY, MillipedeBodyEntity.createAttributes());
        FabricDefaultAttributeRegistry.register(MILLIPEDE_TAIL, MillipedeTailEntity.createAttributes());
        FabricDefaultAttributeRegistry.register(ROLYPOLY, RolyPolyEntity.createAttributes());
        FabricDefaultAttributeRegistry.register(LEAFSHEEP, LeafSheepEntity.createAttributes());
    }

    /**
     * Registers one placement rule per naturally spawning type from the type, a
     * class_1317.class_1319 constant, a class_2902.class_2903 constant and a predicate. SILKWORM,
     * MILLIPEDE_BODY and MILLIPEDE_TAIL have no entry. Most types pair field_6317 with field_13202
     * and use their own static canSpawn.
     */
    public static void registerSpawnPlacements() {
        class_1317.method_20637(WEASEL, class_1317.class_1319.field_6317, class_2902.class_2903.field_13202, WeaselEntity::canSpawn);
        class_1317.method_20637(FENNEC, class_1317.class_1319.field_6317, class_2902.class_2903.field_13202, FennecEntity::canSpawn);
        class_1317.method_20637(CHINCHILLA, class_1317.class_1319.field_6317, class_2902.class_2903.field_13202, ChinchillaEntity::canSpawn);
        class_1317.method_20637(HEDGEHOG, class_1317.class_1319.field_6317, class_2902.class_2903.field_13202, HedgehogEntity::canSpawn);
        class_1317.method_20637(RINGTAIL, class_1317.class_1319.field_6317, class_2902.class_2903.field_13202, RingtailCatEntity::canSpawn);
        class_1317.method_20637(OPOSSUM, class_1317.class_1319.field_6317, class_2902.class_2903.field_13202, OpossumEntity::canSpawn);
        class_1317.method_20637(MOUSE, class_1317.class_1319.field_6317, class_2902.class_2903.field_13202, MouseEntity::canSpawn);
        // SILKMOTH and BEEFLY pair field_19350 with field_13203, unlike the ground-group types
        // around them.
        class_1317.method_20637(SILKMOTH, class_1317.class_1319.field_19350, class_2902.class_2903.field_13203, SilkMothEntity::canSpawn);
        class_1317.method_20637(BEETLE, class_1317.class_1319.field_6317, class_2902.class_2903.field_13202, BeetleEntity::canSpawn);
        class_1317.method_20637(LADYBUG, class_1317.class_1319.field_6317, class_2902.class_2903.field_13202, LadybugEntity::canSpawn);
        class_1317.method_20637(WEEVIL, class_1317.class_1319.field_6317, class_2902.class_2903.field_13202, WeevilEntity::canSpawn);
        class_1317.method_20637(BEEFLY, class_1317.class_1319.field_19350, class_2902.class_2903.field_13203, BeeflyEntity::canSpawn);
        class_1317.method_20637(MANTIS, class_1317.class_1319.field_6317, class_2902.class_2903.field_13202, MantisEntity::canSpawn);
        // DRAGONFLY mixes the two: field_19350 as for the moth, but field_13202 as for the ground
        // types.
        class_1317.method_20637(DRAGONFLY, class_1317.class_1319.field_19350, class_2902.class_2903.field_13202, DragonflyEntity::canSpawn);
        class_1317.method_20637(LACEWING, class_1317.class_1319.field_6317, class_2902.class_2903.field_13202, LacewingEntity::canSpawn);
        class_1317.method_20637(STICKBUG, class_1317.class_1319.field_6317, class_2902.class_2903.field_13202, StickbugEntity::canSpawn);
        class_1317.method_20637(LEAFINSECT, class_1317.class_1319.field_6317, class_2902.class_2903.field_13202, LeafInsectEntity::canSpawn);
        class_1317.method_20637(GRASSHOPPER, class_1317.class_1319.field_6317, class_2902.class_2903.field_13202, GrasshopperEntity::canSpawn);
        // The head uses canMillipedeSpawn instead of a canSpawn, and shares field_13203 with
        // ROLYPOLY on the next line.
        class_1317.method_20637(MILLIPEDE_HEAD, class_1317.class_1319.field_6317, class_2902.class_2903.field_13203, MillipedeHeadEntity::canMillipedeSpawn);
        class_1317.method_20637(ROLYPOLY, class_1317.class_1319.field_6317, class_2902.class_2903.field_13203, RolyPolyEntity::canSpawn);
        // LEAFSHEEP is the only entry whose predicate, method_38986, comes from class_1480 instead
        // of its own class, and its constants field_6318 and field_13200 appear in no other entry.
        class_1317.method_20637(LEAFSHEEP, class_1317.class_1319.field_6318, class_2902.class_2903.field_13200, class_1480::method_38986);
    }

    /**
     * Each weight is read from FaunifyConfig once, when this method runs, so the config must
     * already hold its final values, and later changes leave the added entries as they are. Each
     * addSpawn receives the biome selector, the spawn group, the type, the weight, and then the
     * minimum and maximum group size. The group passed here matches the one each type was built
     * with in its field.
     */
    public static void addBiomeSpawns() {
        // A weight of zero or below skips the block, so the species gets no spawn entry in any
        // biome; a negative value behaves the same as zero.
        if (FaunifyConfig.weaselSpawnWeight > 0) {
            // Example: with weaselSpawnWeight 10, biomes in faunify:has_weasel get an entry of
            // weight 10 yielding groups of 2 to 3 weasels; with 0 nothing is added.
            BiomeModifications.addSpawn(BiomeSelectors.tag(HAS_WEASEL), class_1311.field_6294, WEASEL, FaunifyConfig.weaselSpawnWeight, 2, 3);
        }
        if (FaunifyConfig.fennecSpawnWeight > 0) {
            BiomeModifications.addSpawn(BiomeSelectors.tag(HAS_FENNEC), class_1311.field_6294, FENNEC, FaunifyConfig.fennecSpawnWeight, 2, 4);
        }
        if (FaunifyConfig.chinchillaSpawnWeight > 0) {
            // Minimum and maximum are both 2, so this entry always yields pairs of chinchillas.
            BiomeModifications.addSpawn(BiomeSelectors.tag(HAS_CHINCHILLA), class_1311.field_6294, CHINCHILLA, FaunifyConfig.chinchillaSpawnWeight, 2, 2);
        }
        if (FaunifyConfig.hedgehogSpawnWeight > 0) {
            BiomeModifications.addSpawn(BiomeSelectors.tag(HAS_HEDGEHOG), class_1311.field_6294, HEDGEHOG, FaunifyConfig.hedgehogSpawnWeight, 2, 3);
        }
        if (FaunifyConfig.ringtailcatSpawnWeight > 0) {
            BiomeModifications.addSpawn(BiomeSelectors.tag(HAS_RINGTAIL), class_1311.field_6294, RINGTAIL, FaunifyConfig.ringtailcatSpawnWeight, 2, 2);
        }
        if (FaunifyConfig.opossumSpawnWeight > 0) {
            BiomeModifications.addSpawn(BiomeSelectors.tag(HAS_OPOSSUM), class_1311.field_6294, OPOSSUM, FaunifyConfig.opossumSpawnWeight, 2, 2);
        }
        if (FaunifyConfig.mouseSpawnWeight > 0) {
            // MOUSE and BEEFLY have the widest groups in this method, 3 to 5; BEETLE has a fixed
            // group of 3.
            BiomeModifications.addSpawn(BiomeSelectors.tag(HAS_MOUSE), class_1311.field_6294, MOUSE, FaunifyConfig.mouseSpawnWeight, 3, 5);
        }
        if (FaunifyConfig.silkmothSpawnWeight > 0) {
            // SILKMOTH is selected by the minecraft:is_overworld tag, so it can appear in every
            // biome in that tag, and always alone since minimum and maximum are 1.
            BiomeModifications.addSpawn(BiomeSelectors.tag(IS_OVERWORLD), class_1311.field_6303, SILKMOTH, FaunifyConfig.silkmothSpawnWeight, 1, 1);
        }
        if (FaunifyConfig.leafsheepSpawnWeight > 0) {
            // LEAFSHEEP is added in group field_6300, the only entry using it, in groups of 1 to
            // 2.
            BiomeModifications.addSpawn(BiomeSelectors.tag(HAS_LEAFSHEEP), class_1311.field_6300, LEAFSHEEP, FaunifyConfig.leafsheepSpawnWeight, 1, 2);
        }
        if (FaunifyConfig.beeflySpawnWeight > 0) {
            BiomeModifications.addSpawn(BiomeSelectors.tag(HAS_BEEFLY), class_1311.field_6294, BEEFLY, FaunifyConfig.beeflySpawnWeight, 3, 5);
        }
        if (FaunifyConfig.beetleSpawnWeight > 0) {
            BiomeModifications.addSpawn(BiomeSelectors.tag(HAS_BEETLE), class_1311.field_6294, BEETLE, FaunifyConfig.beetleSpawnWeight, 3, 3);
        }
        if (FaunifyConfig.dragonflySpawnWeight > 0) {
            BiomeModifications.addSpawn(BiomeSelectors.tag(HAS_DRAGONFLY), class_1311.field_6294, DRAGONFLY, FaunifyConfig.dragonflySpawnWeight, 2, 2);
        }
        if (FaunifyConfig.grasshopperSpawnWeight > 0) {
            BiomeModifications.addSpawn(BiomeSelectors.tag(HAS_GRASSHOPPER), class_1311.field_6294, GRASSHOPPER, FaunifyConfig.grasshopperSpawnWeight, 2, 2);
        }
        if (FaunifyConfig.lacewingSpawnWeight > 0) {
            BiomeModifications.addSpawn(BiomeSelectors.tag(HAS_LACEWING), class_1311.field_6294, LACEWING, FaunifyConfig.lacewingSpawnWeight, 2, 2);
        }
        if (FaunifyConfig.ladybugSpawnWeight > 0) {
            BiomeModifications.addSpawn(BiomeSelectors.tag(HAS_LADYBUG), class_1311.field_6294, LADYBUG, FaunifyConfig.ladybugSpawnWeight, 1, 2);
        }
        if (FaunifyConfig.leafinsectSpawnWeight > 0) {
            BiomeModifications.addSpawn(BiomeSelectors.tag(HAS_LEAFINSECT), class_1311.field_6294, LEAFINSECT, FaunifyConfig.leafinsectSpawnWeight, 2, 2);
        }
        if (FaunifyConfig.mantisSpawnWeight > 0) {
            BiomeModifications.addSpawn(BiomeSelectors.tag(HAS_MANTIS), class_1311.field_6294, MANTIS, FaunifyConfig.mantisSpawnWeight, 2, 2);
        }
        if (FaunifyConfig.millipedeSpawnWeight > 0) {
            // Only the head is added, in group field_6303 and always alone (1 to 1); body and tail
            // types get no entry.
            BiomeModifications.addSpawn(BiomeSelectors.tag(HAS_MILLIPEDE), class_1311.field_6303, MILLIPEDE_HEAD, FaunifyConfig.millipedeSpawnWeight, 1, 1);
        }
        if (FaunifyConfig.rolypolySpawnWeight > 0) {
            // ROLYPOLY is added in group field_6303 as its type was built, in groups of 1 or 2.
            BiomeModifications.addSpawn(BiomeSelectors.tag(HAS_ROLYPOLY), class_1311.field_6303, ROLYPOLY, FaunifyConfig.rolypolySpawnWeight, 1, 2);
        }
        if (FaunifyConfig.stickbugSpawnWeight > 0) {
            BiomeModifications.addSpawn(BiomeSelectors.tag(HAS_STICKBUG), class_1311.field_6294, STICKBUG, FaunifyConfig.stickbugSpawnWeight, 2, 2);
        }
        if (FaunifyConfig.weevilSpawnWeight > 0) {
            // WEEVIL is the last block; adding a species needs a tag field, a type field, an
            // attributes line, usually a placement line, and a block like this one with its own
            // config weight.
            BiomeModifications.addSpawn(BiomeSelectors.tag(HAS_WEEVIL), class_1311.field_6294, WEEVIL, FaunifyConfig.weevilSpawnWeight, 2, 2);
        }
    }
}

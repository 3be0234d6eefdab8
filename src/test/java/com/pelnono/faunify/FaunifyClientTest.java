/*
 * Checks client-side rendering against one client world that start() builds and hands to the game
 * client before any test runs. The first test spawns each entity type held in FaunifyEntities,
 * renders it through a sink that records the render layers it asks for, and checks that every
 * layer's texture exists as a classpath resource. It also checks that the bug catcher and insect
 * habitat get their own renderer classes. Later tests cover the 3D hand models of the blowpipe and
 * bug net, the net's filled predicate, head bones under a steady look, and the sound spacing of
 * flying bugs.
 */
package com.pelnono.faunify;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.pelnono.faunify.blocks.entity.BugCatcherRenderer;
import com.pelnono.faunify.blocks.entity.InsectHabitatRenderer;
import com.pelnono.faunify.entity.LacewingEntity;
import com.pelnono.faunify.entity.LadybugEntity;
import com.pelnono.faunify.registry.FaunifyBlocks;
import com.pelnono.faunify.registry.FaunifyEntities;
import com.pelnono.faunify.registry.FaunifyItems;

import net.fabricmc.loader.impl.launch.Launcher;
import net.minecraft.class_1087;
import net.minecraft.class_1091;
import net.minecraft.class_1092;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1309;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2487;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_4587;
import net.minecraft.class_4588;
import net.minecraft.class_5272;
import net.minecraft.class_638;
import net.minecraft.class_811;
import software.bernie.geckolib.cache.object.GeoBone;
import software.bernie.geckolib.core.animatable.GeoAnimatable;
import software.bernie.geckolib.model.GeoModel;
import software.bernie.geckolib.renderer.GeoEntityRenderer;

class FaunifyClientTest {
    /**
     * Set once in start() and shared by every test and helper, so entities and blocks added by one
     * test stay in the world for the others.
     */
    private static class_638 world;

    @BeforeAll
    static void start() {
        // Runs before any game object is built; the world is then handed to the client, so render
        // calls below draw into it.
        Launcher.start();
        world = new class_638(class_1937.field_25179);
        class_310.method_1551().method_1481(world);
    }

    @Test
    void everyEntityIsDrawnWithItsResourcesAndBothBlockEntitiesHaveABuiltRenderer() throws Exception {
        // Collects the text of every layer requested by any entity; each request gets an empty
        // vertex consumer back, so nothing is actually drawn.
        List<String> layers = new ArrayList<>();
        // Only public fields whose type is exactly the entity type class are used, and
        // field.get(null) reads them as static fields.
        for (Field field : FaunifyEntities.class.getFields()) {
            if (field.getType() != class_1299.class) continue;
            class_1297 entity = ((class_1299<?>) field.get(null)).method_5883(world);
            class_310.method_1551().method_1561().method_3954(entity, 0, 0, 0, 0, 0, new class_4587(), layer -> {
                layers.add(layer.toString());
                return new class_4588() { };
            }, 0xF000F0);
        }
        // Needs at least 24 layers across all entities; on failure the message prints the whole
        // list.
        assertTrue(layers.size() >= 24, layers.toString());
        for (String layer : layers) {
            // Assumes the layer text ends with its texture id in brackets: text ending in
            // [faunify:textures/x.png] gives faunify/textures/x.png, which is then looked up under
            // assets/.
            String texture = layer.substring(layer.indexOf('[') + 1, layer.length() - 1).replace(':', '/');
            assertNotNull(getClass().getClassLoader().getResource("assets/" + texture), layer);
        }
        var blockEntities = class_310.method_1551().method_31975();
        class_2338 pos = new class_2338(0, 64, 0);
        world.method_8501(pos, FaunifyBlocks.RED_BUG_CATCHER.method_9564());
        assertEquals(BugCatcherRenderer.class, blockEntities.method_3550(world.method_8321(pos)).getClass());
        // The habitat goes one block up because the catcher already occupies pos.
        world.method_8501(pos.method_10084(), FaunifyBlocks.RED_INSECT_HABITAT.method_9564());
        assertEquals(InsectHabitatRenderer.class, blockEntities.method_3550(world.method_8321(pos.method_10084())).getClass());
    }

    @Test
    void theBlowpipeAndTheBugNetInHandAreDrawnWithTheir3DModels() {
        class_1092 models = class_310.method_1551().method_1554();
        for (class_1792 item : List.of(FaunifyItems.BLOWPIPE, FaunifyItems.BUG_NET)) {
            String id = item == FaunifyItems.BLOWPIPE ? "blowpipe_3d" : "bug_net_3d";
            // The 3D model looked up by its own id must be a different object from the one
            // method_4744 returns.
            assertNotSame(models.method_4744(), models.method_4742(new class_1091("faunify", id, "inventory")));
            List<class_811> drawnWithTheItemModel = new ArrayList<>();
            for (class_811 mode : class_811.values()) {
                // This model records the display mode each time its one method is queried and
                // answers false. A mode where the renderer draws some other model instead is never
                // recorded.
                class_1087 itemModel = () -> {
                    drawnWithTheItemModel.add(mode);
                    return false;
                };
                class_310.method_1551().method_1480().method_23179(new class_1799(item), mode, false, new class_4587(), layer -> new class_4588() { }, 0xF000F0, 0, itemModel);
            }
            // Exactly these three modes, in enum order, may draw with the passed item model; every
            // other mode must use a different one.
            assertEquals(List.of(class_811.field_4317, class_811.field_4318, class_811.field_4319), drawnWithTheItemModel);
        }
    }

    @Test
    void bugNetModelPredicateTellsAFilledNet() {
        var predicate = class_5272.method_27878(FaunifyItems.BUG_NET, new class_2960("faunify", "has_entity"));
        class_1799 net = new class_1799(FaunifyItems.BUG_NET);
        assertEquals(0.0F, predicate.call(net, world, null, 0));
        // Even an empty StoredEntity compound is enough for the predicate to report a filled net.
        net.method_7948().method_10566("StoredEntity", new class_2487());
        assertEquals(1.0F, predicate.call(net, world, null, 0));
    }

    /**
     * Renders at the origin and discards all output; the tests only care about side effects on the
     * entity, its model or the world.
     */
    private static void render(class_1297 entity) {
        class_310.method_1551().method_1561().method_3954(entity, 0, 0, 0, 0, 0, new class_4587(), layer -> new class_4588() { }, 0xF000F0);
    }

    @SuppressWarnings("unchecked")
    private static <T extends class_1309 & GeoAnimatable> void eachHeadTurnsOnlyByItsOwnLookChange(class_1299<T> type) {
        T first = type.method_5883(world), second = type.method_5883(world);
        // Both fields of the second entity get the same value, 40, so its look differs from the
        // first entity's but stays steady between frames.
        second.field_6241 = second.field_6259 = 40;
        GeoModel<T> model = ((GeoEntityRenderer<T>) class_310.method_1551().method_1561().method_3953(first)).getGeoModel();
        List<GeoBone> bones = model.getBakedModel(model.getModelResource(first)).topLevelBones();
        // A bare head bone is added to the baked model's top-level bones so the renderer has a
        // head to turn. The finally block removes it, so later renders of the same model don't see
        // it.
        GeoBone head = new GeoBone(null, "head", false, 0.0, false, false);
        bones.add(head);
        try {
            // Alternating first, second, first, second makes any rotation carried over from the
            // other entity show up on each switch.
            for (T entity : List.of(first, second, first, second)) {
                // Reset before each render, so any nonzero rotation comes from that single render.
                head.setRotY(0);
                render(entity);
                assertEquals(0, head.getRotY(), "a steady look turned the head");
            }
        } finally {
            bones.remove(head);
        }
    }

    @Test
    void beeflyHeadTurnsByItsOwnLookChange() { eachHeadTurnsOnlyByItsOwnLookChange(FaunifyEntities.BEEFLY); }

    @Test
    void lacewingHeadTurnsByItsOwnLookChange() { eachHeadTurnsOnlyByItsOwnLookChange(FaunifyEntities.LACEWING); }

    @Test
    void mantisHeadTurnsByItsOwnLookChange() { eachHeadTurnsOnlyByItsOwnLookChange(FaunifyEntities.MANTIS); }

    @Test
    void weevilHeadTurnsByItsOwnLookChange() { eachHeadTurnsOnlyByItsOwnLookChange(FaunifyEntities.WEEVIL); }

    private static void aLiveFlyerKeepsItsSoundSpacingThroughTheCleanup(class_1297 bug) {
        // The bug must be in the world and the sound record empty before rendering, so only sounds
        // from these renders are counted.
        world.method_8649(bug);
        world.sounds.clear();
        // 201 renders at one age take in at least one cleanup after the first sound.
        for (int i = 0; i <= 200; i++) render(bug);
        bug.method_31472();
        // Exactly one sound: the first render plays it, and since the age never moves, the spacing
        // must still hold back a second one after the cleanup.
        assertEquals(1, world.sounds.size(), world.sounds.toString());
    }

    @Test
    void lacewingCleanupKeepsALiveLacewingsSoundTimer() {
        LacewingEntity lacewing = FaunifyEntities.LACEWING.method_5883(world);
        // Put into flight first, so it counts as the live flyer the helper expects.
        lacewing.initiateFlying(true);
        aLiveFlyerKeepsItsSoundSpacingThroughTheCleanup(lacewing);
    }

    @Test
    void ladybugCleanupKeepsALiveLadybugsSoundTimer() {
        LadybugEntity ladybug = FaunifyEntities.LADYBUG.method_5883(world);
        // Set flying first, for the same reason as the lacewing above.
        ladybug.setFlying(true);
        aLiveFlyerKeepsItsSoundSpacingThroughTheCleanup(ladybug);
    }
}

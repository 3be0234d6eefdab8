package com.pelnono.faunify;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;

import java.lang.reflect.Field;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.pelnono.faunify.blocks.entity.BugCatcherRenderer;
import com.pelnono.faunify.blocks.entity.InsectHabitatRenderer;
import com.pelnono.faunify.registry.FaunifyBlocks;
import com.pelnono.faunify.registry.FaunifyEntities;
import com.pelnono.faunify.registry.FaunifyItems;

import net.fabricmc.loader.impl.launch.Launcher;
import net.minecraft.class_1299;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2487;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_5272;
import net.minecraft.class_638;

class FaunifyClientTest {
    private static class_638 world;

    @BeforeAll
    static void start() {
        Launcher.start();
        world = new class_638(class_1937.field_25179);
        class_310.method_1551().method_1481(world);
    }

    @Test
    void everyEntityTypeAndBothBlockEntitiesHaveABuiltRenderer() throws Exception {
        for (Field field : FaunifyEntities.class.getFields()) {
            if (field.getType() != class_1299.class) continue;
            class_1299<?> type = (class_1299<?>) field.get(null);
            assertNotNull(class_310.method_1551().method_1561().method_3953(type.method_5883(world)), field.getName());
        }
        var blockEntities = class_310.method_1551().method_31975();
        class_2338 pos = new class_2338(0, 64, 0);
        world.method_8501(pos, FaunifyBlocks.RED_BUG_CATCHER.method_9564());
        assertEquals(BugCatcherRenderer.class, blockEntities.method_3550(world.method_8321(pos)).getClass());
        world.method_8501(pos.method_10084(), FaunifyBlocks.RED_INSECT_HABITAT.method_9564());
        assertEquals(InsectHabitatRenderer.class, blockEntities.method_3550(world.method_8321(pos.method_10084())).getClass());
    }

    @Test
    void bugNetModelPredicateTellsAFilledNet() {
        var predicate = class_5272.method_27878(FaunifyItems.BUG_NET, new class_2960("faunify", "has_entity"));
        class_1799 net = new class_1799(FaunifyItems.BUG_NET);
        assertEquals(0.0F, predicate.call(net, world, null, 0));
        net.method_7948().method_10566("StoredEntity", new class_2487());
        assertEquals(1.0F, predicate.call(net, world, null, 0));
    }
}

package com.pelnono.faunify.blocks;

import com.pelnono.faunify.entity.SilkwormEntity;
import com.pelnono.faunify.registry.FaunifyEntities;

import net.minecraft.class_1922;
import net.minecraft.class_1937;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_259;
import net.minecraft.class_265;
import net.minecraft.class_2680;
import net.minecraft.class_3218;
import net.minecraft.class_3481;
import net.minecraft.class_3726;
import net.minecraft.class_3730;
import net.minecraft.class_4538;
import net.minecraft.class_4970;
import net.minecraft.class_5819;

/**
 * A thin clutch of eggs on top of a leaf block. Once placed it schedules its own hatching tick,
 * and when that tick comes it turns into two to four baby silkworms.
 */
public class SilkwormEggsBlock extends class_2248 {

    /**
     * 1.5 sixteenths thick, covering the whole top of the leaf block below.
     */
    private static final class_265 SHAPE = class_2248.method_9541(0.0, 0.0, 0.0, 16.0, 1.5, 16.0);

    /**
     * Hatching comes 3600 to 11999 ticks after the eggs are placed, three to ten minutes.
     */
    private static final int MIN_HATCH_TICKS = 3600;
    private static final int MAX_HATCH_TICKS = 12000;

    public SilkwormEggsBlock(class_4970.class_2251 properties) {
        super(properties);
    }

    @Override
    public class_265 method_9530(class_2680 state, class_1922 world, class_2338 pos, class_3726 context) {
        return SHAPE;
    }

    @Override
    public class_265 method_9549(class_2680 state, class_1922 world, class_2338 pos, class_3726 context) {
        // Nothing bumps into the eggs.
        return class_259.method_1073();
    }

    /**
     * Eggs only sit on leaves, both when a player places them and when they hatch.
     */
    @Override
    public boolean method_9558(class_2680 state, class_4538 world, class_2338 pos) {
        // Only the block directly below is checked.
        return world.method_8320(pos.method_10074()).method_26164(class_3481.field_15503);
    }

    @Override
    public void method_9615(class_2680 state, class_1937 world, class_2338 pos, class_2680 oldState, boolean notify) {
        // nextInt(8400) gives 0 to 8399, so the delay runs from 3600 to 11999 ticks. The tick is
        // scheduled whenever the block is added, however that happens.
        world.method_39279(pos, this, MIN_HATCH_TICKS + world.method_8409().method_43048(MAX_HATCH_TICKS - MIN_HATCH_TICKS));
    }

    @Override
    public void method_9588(class_2680 state, class_3218 world, class_2338 pos, class_5819 random) {
        // Eggs whose leaves are gone by then break without hatching.
        if (!this.method_9558(state, world, pos)) {
            world.method_22352(pos, false);
            return;
        }
        hatch(world, pos, random);
    }

    private void hatch(class_3218 world, class_2338 pos, class_5819 random) {
        // The eggs are removed without drops before any worm appears, so the worms spawn into an
        // empty space.
        world.method_22352(pos, false);

        // nextInt(3) adds 0 to 2, giving two to four worms.
        int count = 2 + random.method_43048(3);
        for (int i = 0; i < count; i++) {
            SilkwormEntity silkworm = FaunifyEntities.SILKWORM.method_5883(world);
            // A failed creation skips that worm, so fewer may hatch.
            if (silkworm == null) continue;
            // Spread over the middle of the block, each facing its own way.
            silkworm.method_5808(
                    pos.method_10263() + 0.3 + random.method_43058() * 0.4,
                    pos.method_10264(),
                    pos.method_10260() + 0.3 + random.method_43058() * 0.4,
                    random.method_43057() * 360f,
                    0f
            );
            // Initialising picks the worm's variant the way a natural spawn does.
            silkworm.method_5943(world, world.method_8404(pos), class_3730.field_16466, null, null);
            silkworm.method_7217(true);
            world.method_8649(silkworm);
        }
    }
}

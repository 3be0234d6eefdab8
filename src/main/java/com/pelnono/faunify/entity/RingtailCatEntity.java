/*
 * Ringtail cat entity on FaunifyTameableEntity that spawns on ground matching one of three block
 * tags and adds a goal for seeking ore. The goal searches at most once every 20 checks while the
 * cat isn't sitting, asks findNearestOre for the closest block in a vanilla ore tag within the
 * configured radius, stores it in oreTarget and paths there. Walking ends when the cat is within
 * two blocks, the block is no longer ore, the cat sits or 400 ticks pass; the goal then clears
 * oreTarget and waits 100 checks before searching again.
 */
package com.pelnono.faunify.entity;

import com.pelnono.faunify.config.FaunifyConfig;

import java.util.EnumSet;
import java.util.List;

import net.minecraft.class_1299;
import net.minecraft.class_1308;
import net.minecraft.class_1321;
import net.minecraft.class_1352;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1936;
import net.minecraft.class_1937;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2680;
import net.minecraft.class_2960;
import net.minecraft.class_3481;
import net.minecraft.class_3730;
import net.minecraft.class_5132;
import net.minecraft.class_5134;
import net.minecraft.class_5819;
import net.minecraft.class_6862;
import net.minecraft.class_7924;

import org.jetbrains.annotations.Nullable;

/**
 * Ringtail cat: tameable; looks for ore blocks (the game's ore block tags) within
 * FaunifyConfig.ringtailOreRadius blocks and walks to the nearest.
 */
public class RingtailCatEntity extends FaunifyTameableEntity {
    /**
     * Built once: eight "minecraft" block tag keys, which isOre tests a block state against in
     * turn.
     */
    private static final List<class_6862<class_2248>> ORE_TAGS = List.of("coal_ores", "iron_ores", "copper_ores",
            "gold_ores", "redstone_ores", "lapis_ores", "diamond_ores", "emerald_ores").stream()
            .map(path -> class_6862.method_40092(class_7924.field_41254, new class_2960("minecraft", path))).toList();

    /** The ore the cat is walking to, or null. */
    @Nullable
    private class_2338 oreTarget;

    public RingtailCatEntity(class_1299<? extends class_1321> entityType, class_1937 world) {
        super(entityType, world);
    }

    public static class_5132.class_5133 createAttributes() {
        return class_1308.method_26828()
                .method_26868(class_5134.field_23716, 10.0)
                .method_26868(class_5134.field_23719, 0.3);
    }

    public static boolean canSpawn(class_1299<RingtailCatEntity> type, class_1936 world, class_3730 reason, class_2338 pos, class_5819 random) {
        // The block under the spawn position must carry one of three tags, and method_39448 must
        // also pass.
        class_2680 ground = world.method_8320(pos.method_10074());
        return (ground.method_26164(class_3481.field_29822) || ground.method_26164(class_3481.field_15466)
                || ground.method_26164(class_3481.field_36265)) && method_39448(world, pos);
    }

    @Override
    protected boolean isFood(class_1799 stack) {
        return stack.method_31574(class_1802.field_16998) || stack.method_31574(class_1802.field_28659);
    }

    @Override
    protected void addCreatureGoals() {
        this.field_6201.method_6277(3, new SeekOreGoal(this));
    }

    static boolean isOre(class_2680 state) {
        // Returns on the first matching tag, so later tags are skipped.
        for (class_6862<class_2248> tag : ORE_TAGS) {
            if (state.method_26164(tag)) {
                return true;
            }
        }
        return false;
    }

    /** The nearest ore block within the configured radius (a sphere around the cat), or null. */
    @Nullable
    class_2338 findNearestOre() {
        // Read on every call, so a config change applies at the next search.
        int r = FaunifyConfig.ringtailOreRadius;
        class_2338 origin = this.method_24515();
        class_2338 nearest = null;
        // Starting one above r squared means only blocks at a squared distance of at most r
        // squared can win, turning the cube scan into a sphere.
        int best = r * r + 1;
        // Scans the (2r+1) cube: r = 8 visits 17 x 17 x 17 = 4913 positions, and a radius of 0
        // checks only the cat's own block.
        for (class_2338 pos : class_2338.method_10097(origin.method_10069(-r, -r, -r), origin.method_10069(r, r, r))) {
            int dx = pos.method_10263() - origin.method_10263();
            int dy = pos.method_10264() - origin.method_10264();
            int dz = pos.method_10260() - origin.method_10260();
            int dist = dx * dx + dy * dy + dz * dz;
            // The distance test runs first, so far corners skip the block-state lookup; the strict
            // less-than keeps the first of equally near ores in iteration order.
            if (dist < best && isOre(this.method_37908().method_8320(pos))) {
                best = dist;
                // The iterated position is copied into an immutable one before being kept, because
                // the iterator hands back the same mutable position each step.
                nearest = pos.method_10062();
            }
        }
        return nearest;
    }

    /** Every second, searches for ore; walks to the nearest one found until it is beside it. */
    static class SeekOreGoal extends class_1352 {
        private final RingtailCatEntity cat;
        private int searchDelay;
        private int ticks;

        SeekOreGoal(RingtailCatEntity cat) {
            this.cat = cat;
            // Claims only the movement control, so it can run alongside goals that use other
            // controls.
            this.method_6265(EnumSet.of(class_1352.class_4134.field_18405));
        }

        @Override
        public boolean method_6264() {
            // The countdown decrements only when the cat isn't sitting; its initial 0 becomes -1,
            // so the first check searches at once.
            if (cat.method_24345() || --searchDelay > 0) {
                return false;
            }
            // Set before searching, so a failed search also waits 20 checks.
            searchDelay = 20;
            class_2338 found = cat.findNearestOre();
            // An ore already within 2 blocks isn't worth walking to.
            if (found == null || found.method_19771(cat.method_24515(), 2.0)) {
                return false;
            }
            cat.oreTarget = found;
            return true;
        }

        @Override
        public boolean method_6266() {
            // Stops once the ore is mined or replaced, the cat sits, 400 ticks of walking pass, or
            // it comes within 2 blocks.
            return cat.oreTarget != null && !cat.method_24345() && ticks < 400
                    && isOre(cat.method_37908().method_8320(cat.oreTarget))
                    && !cat.oreTarget.method_19771(cat.method_24515(), 2.0);
        }

        @Override
        public void method_6269() {
            // ticks counts from the start of each walk and drives both the 400-tick limit and
            // re-pathing.
            ticks = 0;
            moveToOre();
        }

        @Override
        public void method_6268() {
            // Re-paths every 40 ticks in case the earlier path was cut short or blocked.
            if (++ticks % 40 == 0) {
                moveToOre();
            }
        }

        private void moveToOre() {
            // Aims at the horizontal centre of the ore block at speed 1.0.
            cat.field_6189.method_6337(cat.oreTarget.method_10263() + 0.5, cat.oreTarget.method_10264(),
                    cat.oreTarget.method_10260() + 0.5, 1.0);
        }

        @Override
        public void method_6270() {
            // Halts navigation, clears the target so no stale position lingers, and waits 100
            // checks before the next search.
            cat.field_6189.method_6340();
            cat.oreTarget = null;
            searchDelay = 100;
        }
    }
}

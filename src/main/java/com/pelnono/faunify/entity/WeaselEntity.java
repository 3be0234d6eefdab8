/*
 * Weasel entity on FaunifyTameableEntity whose extra goal digs for loot. A server-side cooldown
 * counts down each tick; once it is zero and the adult weasel stands on a dirt-tagged block while
 * not sitting, DigGoal halts it, sets the tracked DIGGING flag that switches the animation to
 * "dig", and after 40 ticks drops one item from rollDigLoot. When the goal ends the flag is
 * cleared and a new cooldown of 1200 to 3599 ticks is drawn; the cooldown is saved as
 * "DigCooldown".
 */
package com.pelnono.faunify.entity;

import com.pelnono.faunify.config.FaunifyConfig;

import java.util.EnumSet;
import java.util.List;

import net.minecraft.class_1299;
import net.minecraft.class_1308;
import net.minecraft.class_1321;
import net.minecraft.class_1352;
import net.minecraft.class_1429;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1936;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2487;
import net.minecraft.class_2940;
import net.minecraft.class_2943;
import net.minecraft.class_2945;
import net.minecraft.class_3481;
import net.minecraft.class_3730;
import net.minecraft.class_5132;
import net.minecraft.class_5134;
import net.minecraft.class_5819;

/**
 * Weasel: tameable, rides on a shoulder, and now and then digs in dirt or grass (the game's dirt tag), turning up one
 * item: rare loot with FaunifyConfig.weaselRareDigChance per cent, else common loot.
 */
public class WeaselEntity extends FaunifyTameableEntity {
    /**
     * Tracked so that clients know when to play the dig animation.
     */
    private static final class_2940<Boolean> DIGGING = class_2945.method_12791(WeaselEntity.class, class_2943.field_13323);
    /**
     * Each pool is picked from uniformly, so every item in it is equally likely.
     */
    static final List<class_1792> COMMON_DIG_LOOT = List.of(class_1802.field_8606, class_1802.field_8600,
            class_1802.field_8145, class_1802.field_8317, class_1802.field_8696);
    static final List<class_1792> RARE_DIG_LOOT = List.of(class_1802.field_8397, class_1802.field_8675,
            class_1802.field_8687, class_1802.field_27063);
    /**
     * Length of one dig in goal ticks; a dig cut short before this drops nothing.
     */
    private static final int DIG_TICKS = 40;

    /** Set on the copies the shoulder renderer draws, which never live in a world. */
    public boolean isShoulderDummy;
    /** Ticks until the weasel may dig again. */
    private int digCooldown = 600;

    public WeaselEntity(class_1299<? extends class_1321> entityType, class_1937 world) {
        super(entityType, world);
    }

    public static class_5132.class_5133 createAttributes() {
        return class_1308.method_26828()
                .method_26868(class_5134.field_23716, 10.0)
                .method_26868(class_5134.field_23719, 0.3);
    }

    public static boolean canSpawn(class_1299<WeaselEntity> type, class_1936 world, class_3730 reason, class_2338 pos, class_5819 random) {
        return class_1429.method_20663(type, world, reason, pos, random);
    }

    @Override
    protected boolean isFood(class_1799 stack) {
        return stack.method_31574(class_1802.field_8726) || stack.method_31574(class_1802.field_8504);
    }

    @Override
    protected void addCreatureGoals() {
        this.field_6201.method_6277(3, new DigGoal(this));
    }

    @Override
    protected void method_5693() {
        super.method_5693();
        // Defaults to not digging, and must be registered here before isDigging or setDigging can
        // run.
        this.field_6011.method_12784(DIGGING, false);
    }

    public boolean isDigging() {
        return this.field_6011.method_12789(DIGGING);
    }

    private void setDigging(boolean digging) {
        this.field_6011.method_12778(DIGGING, digging);
    }

    @Override
    public void method_5773() {
        super.method_5773();
        // Counts down only on the server, where the goal runs, and stops at 0.
        if (!this.method_37908().field_9236 && digCooldown > 0) {
            digCooldown--;
        }
    }

    /** One dig's find: rare loot with weaselRareDigChance per cent, else common loot. */
    private class_1799 rollDigLoot() {
        // nextInt(100) gives 0 to 99, so a chance of 5 makes values 0 to 4 rare, 5 per cent; 0
        // never gives rare loot and 100 or more always does.
        boolean rare = this.method_6051().method_43048(100) < FaunifyConfig.weaselRareDigChance;
        List<class_1792> pool = rare ? RARE_DIG_LOOT : COMMON_DIG_LOOT;
        return new class_1799(pool.get(this.method_6051().method_43048(pool.size())));
    }

    @Override
    protected String animationName() {
        // While digging, "dig" overrides whatever the superclass would choose.
        return isDigging() ? "dig" : super.animationName();
    }

    @Override
    public void method_5652(class_2487 tag) {
        super.method_5652(tag);
        tag.method_10569("DigCooldown", digCooldown);
    }

    @Override
    public void method_5749(class_2487 tag) {
        super.method_5749(tag);
        // A missing tag reads as 0, so a weasel loaded without it may dig at once.
        digCooldown = tag.method_10550("DigCooldown");
    }

    /** Stops on diggable ground, digs for two seconds, then drops what it found. */
    static class DigGoal extends class_1352 {
        private final WeaselEntity weasel;
        private int ticks;

        DigGoal(WeaselEntity weasel) {
            this.weasel = weasel;
            // Claims two controls, so other goals using them stay paused while it digs.
            this.method_6265(EnumSet.of(class_1352.class_4134.field_18405, class_1352.class_4134.field_18407));
        }

        @Override
        public boolean method_6264() {
            // Relies on blockBelow from the superclass; babies and sitting weasels never start
            // digging.
            return weasel.digCooldown <= 0 && !weasel.method_24345() && !weasel.method_6109()
                    && weasel.method_24828() && weasel.blockBelow().method_26164(class_3481.field_29822);
        }

        @Override
        public boolean method_6266() {
            // Sitting mid-dig ends the goal early, skipping the drop but still starting a cooldown
            // in method_6270.
            return ticks > 0 && !weasel.method_24345();
        }

        @Override
        public void method_6269() {
            ticks = DIG_TICKS;
            // Stops any current path so the weasel stays in place while digging.
            weasel.field_6189.method_6340();
            weasel.setDigging(true);
        }

        @Override
        public void method_6268() {
            // Drops on the tick the counter reaches 0; method_6266 then fails and the goal stops.
            if (--ticks == 0) {
                weasel.spawnDrop(weasel.rollDigLoot());
            }
        }

        @Override
        public void method_6270() {
            weasel.setDigging(false);
            // nextInt(2400) gives 0 to 2399, so the next dig waits 1200 to 3599 ticks.
            weasel.digCooldown = 1200 + weasel.method_6051().method_43048(2400);
        }
    }
}

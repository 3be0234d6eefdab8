/*
 * Builds the chinchilla on FaunifyTameableEntity, adding a tracked bathing flag, a server-side
 * bath cooldown and a dust-bath goal at the priority the base leaves free. The goal starts once
 * the cooldown is spent and the animal stands on a bath block, not sitting. It runs three seconds
 * of particles, then finishBath checks the remembered block for loot. Stopping the goal clears the
 * flag and draws a new cooldown, which is saved with the entity. The flag also switches the
 * looping animation.
 */
package com.pelnono.faunify.entity;

import com.pelnono.faunify.config.FaunifyConfig;
import com.pelnono.faunify.registry.FaunifyParticles;

import java.util.EnumSet;
import java.util.List;
import java.util.Set;

import net.minecraft.class_1299;
import net.minecraft.class_1308;
import net.minecraft.class_1321;
import net.minecraft.class_1352;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1936;
import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2487;
import net.minecraft.class_2940;
import net.minecraft.class_2943;
import net.minecraft.class_2945;
import net.minecraft.class_3218;
import net.minecraft.class_3481;
import net.minecraft.class_3730;
import net.minecraft.class_5132;
import net.minecraft.class_5134;
import net.minecraft.class_5819;

/**
 * Chinchilla: tameable, rides on a shoulder, and dust-bathes on sand or gravel. A bath in
 * suspicious gravel brushes it like the game's brush does: the block turns to gravel and yields
 * trail-ruins archaeology loot, the rare kind with FaunifyConfig.chinchillaRareChance per cent.
 */
public class ChinchillaEntity extends FaunifyTameableEntity {
    /**
     * Tracked so clients see the bath too. animationName reads it to pick the dustbath loop.
     */
    private static final class_2940<Boolean> DUST_BATHING = class_2945.method_12791(ChinchillaEntity.class, class_2943.field_13323);
    /**
     * Five blocks start a bath, but only the one finishBath tests for gives loot.
     */
    private static final Set<class_2248> BATH_BLOCKS = Set.of(class_2246.field_10102, class_2246.field_10534,
            class_2246.field_10255, class_2246.field_42728, class_2246.field_43227);
    /** Items of the game's trail_ruins_common archaeology table. */
    static final List<class_1792> COMMON_ARCHAEOLOGY_LOOT = List.of(class_1802.field_8687, class_1802.field_8861,
            class_1802.field_8167, class_1802.field_19060, class_1802.field_8621, class_1802.field_8192, class_1802.field_8345,
            class_1802.field_8397, class_1802.field_8713, class_1802.field_8276, class_1802.field_8719, class_1802.field_8074);
    /** Items of the game's trail_ruins_rare archaeology table. */
    static final List<class_1792> RARE_ARCHAEOLOGY_LOOT = List.of(class_1802.field_43206,
            class_1802.field_43207, class_1802.field_43209, class_1802.field_43210,
            class_1802.field_43212, class_1802.field_43217,
            class_1802.field_43196, class_1802.field_43200,
            class_1802.field_44705);
    /**
     * Counted down once per goal tick, so the bath lasts 60 ticks.
     */
    private static final int BATH_TICKS = 60;

    /** Set on the copies the shoulder renderer draws, which never live in a world. */
    public boolean isShoulderDummy;
    /** Ticks until the chinchilla may bathe again. */
    private int bathCooldown = 600;

    public ChinchillaEntity(class_1299<? extends class_1321> entityType, class_1937 world) {
        super(entityType, world);
    }

    public static class_5132.class_5133 createAttributes() {
        return class_1308.method_26828()
                .method_26868(class_5134.field_23716, 8.0)
                .method_26868(class_5134.field_23719, 0.3);
    }

    public static boolean canSpawn(class_1299<ChinchillaEntity> type, class_1936 world, class_3730 reason, class_2338 pos, class_5819 random) {
        // Needs the block below to be in the spawn tag and also passes the shared check at pos.
        return world.method_8320(pos.method_10074()).method_26164(class_3481.field_35569) && method_39448(world, pos);
    }

    @Override
    protected boolean isFood(class_1799 stack) {
        // The taming and breeding food is also one of the twelve common loot items.
        return stack.method_31574(class_1802.field_8861);
    }

    @Override
    protected void addCreatureGoals() {
        // Priority 3, so the base goals at 0 to 2 come before the bath.
        this.field_6201.method_6277(3, new DustBathGoal(this));
    }

    @Override
    protected void method_5693() {
        super.method_5693();
        // Starts false and is never saved, so a reload never resumes a bath.
        this.field_6011.method_12784(DUST_BATHING, false);
    }

    public boolean isDustBathing() {
        return this.field_6011.method_12789(DUST_BATHING);
    }

    private void setDustBathing(boolean bathing) {
        this.field_6011.method_12778(DUST_BATHING, bathing);
    }

    @Override
    public void method_5773() {
        super.method_5773();
        // Counted only on the server, where goals run. Once spent it stays at zero until a bath
        // ends.
        if (!this.method_37908().field_9236 && bathCooldown > 0) {
            bathCooldown--;
        }
    }

    /** Ends a bath on the block at pos: suspicious gravel gives up its find and turns to gravel. */
    private void finishBath(class_2338 pos) {
        // The block is judged when the bath ends, so a block changed during the bath counts as it
        // is then.
        if (!this.method_37908().method_8320(pos).method_27852(class_2246.field_43227)) {
            return;
        }
        // With chinchillaRareChance at 5, rolls 0 to 4 out of 0 to 99 pick the rare list. A value
        // of 100 or more makes every find rare, and 0 or less makes none rare.
        boolean rare = this.method_6051().method_43048(100) < FaunifyConfig.chinchillaRareChance;
        List<class_1792> pool = rare ? RARE_ARCHAEOLOGY_LOOT : COMMON_ARCHAEOLOGY_LOOT;
        // One item, equally likely across the chosen list: 1 in 12 each for common, 1 in 9 for
        // rare.
        spawnDrop(new class_1799(pool.get(this.method_6051().method_43048(pool.size()))));
        // Turning the block to gravel means the same block cannot give a second find.
        this.method_37908().method_8501(pos, class_2246.field_10255.method_9564());
    }

    @Override
    protected String animationName() {
        return isDustBathing() ? "dustbath" : super.animationName();
    }

    @Override
    public void method_5652(class_2487 tag) {
        super.method_5652(tag);
        tag.method_10569("BathCooldown", bathCooldown);
    }

    @Override
    public void method_5749(class_2487 tag) {
        super.method_5749(tag);
        // A missing key reads as 0, so such a chinchilla may bathe at once instead of after 600
        // ticks.
        bathCooldown = tag.method_10550("BathCooldown");
    }

    /** Rolls in the sand or gravel it stands on for three seconds. */
    static class DustBathGoal extends class_1352 {
        private final ChinchillaEntity chinchilla;
        private class_2338 bathPos;
        private int ticks;

        DustBathGoal(ChinchillaEntity chinchilla) {
            this.chinchilla = chinchilla;
            // These flags keep other goals that need the same controls from running during the
            // bath.
            this.method_6265(EnumSet.of(class_1352.class_4134.field_18405, class_1352.class_4134.field_18407));
        }

        @Override
        public boolean method_6264() {
            // Checked before each start: cooldown spent, not sitting, on the ground, and a
            // BATH_BLOCKS block directly below.
            return chinchilla.bathCooldown <= 0 && !chinchilla.method_24345() && chinchilla.method_24828()
                    && BATH_BLOCKS.contains(chinchilla.blockBelow().method_26204());
        }

        @Override
        public boolean method_6266() {
            // Ends when the countdown runs out or the animal is made to sit.
            return ticks > 0 && !chinchilla.method_24345();
        }

        @Override
        public void method_6269() {
            ticks = BATH_TICKS;
            // The block below is fixed at the start, so finishBath judges that block even if the
            // chinchilla drifts.
            bathPos = chinchilla.method_24515().method_10074();
            // Stops any path so it stays put while bathing.
            chinchilla.field_6189.method_6340();
            chinchilla.setDustBathing(true);
        }

        @Override
        public void method_6268() {
            if (chinchilla.method_37908() instanceof class_3218 world) {
                world.method_14199(FaunifyParticles.DUST_CLOUD_SMALL, chinchilla.method_23317(), chinchilla.method_23318(),
                        chinchilla.method_23321(), 1, 0.2, 0.05, 0.2, 0.01);
            }
            // Pre-decrement: ticks reaches 0 once, on the 60th tick. A bath cut short by sitting
            // gives no loot.
            if (--ticks == 0) {
                chinchilla.finishBath(bathPos);
            }
        }

        @Override
        public void method_6270() {
            chinchilla.setDustBathing(false);
            // The next bath comes 1200 to 3599 ticks later, whether this one finished or was cut
            // short.
            chinchilla.bathCooldown = 1200 + chinchilla.method_6051().method_43048(2400);
        }
    }
}

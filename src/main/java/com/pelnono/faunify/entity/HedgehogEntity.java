/*
 * Hedgehog entity built on FaunifyTameableEntity that eats insect flesh. A server-side countdown,
 * redrawn from the configured range whenever it runs out or exceeds the current maximum, drops a
 * quill when it reaches zero and is saved as "QuillTimer". When a living attacker hits it directly
 * and the hit lands, the attacker takes a fixed prick of damage back.
 */
package com.pelnono.faunify.entity;

import com.pelnono.faunify.config.FaunifyConfig;
import com.pelnono.faunify.registry.FaunifyDamageTypes;
import com.pelnono.faunify.registry.FaunifyItems;

import net.minecraft.class_1282;
import net.minecraft.class_1299;
import net.minecraft.class_1308;
import net.minecraft.class_1309;
import net.minecraft.class_1321;
import net.minecraft.class_1429;
import net.minecraft.class_1799;
import net.minecraft.class_1936;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2487;
import net.minecraft.class_3730;
import net.minecraft.class_5132;
import net.minecraft.class_5134;
import net.minecraft.class_5819;

/**
 * Hedgehog: tameable; sheds a quill every hedgehogQuillDropMin to hedgehogQuillDropMax ticks (both
 * 0: never) and pricks whoever hits it in melee with the faunify:hedgehog_prick damage type.
 */
public class HedgehogEntity extends FaunifyTameableEntity {
    private static final float PRICK_DAMAGE = 1.0F;

    /** Ticks left until the next quill; 0 means none is scheduled yet. */
    private int quillTimer;

    public HedgehogEntity(class_1299<? extends class_1321> entityType, class_1937 world) {
        super(entityType, world);
    }

    public static class_5132.class_5133 createAttributes() {
        return class_1308.method_26828()
                .method_26868(class_5134.field_23716, 10.0)
                .method_26868(class_5134.field_23719, 0.22);
    }

    public static boolean canSpawn(class_1299<HedgehogEntity> type, class_1936 world, class_3730 reason, class_2338 pos, class_5819 random) {
        return class_1429.method_20663(type, world, reason, pos, random);
    }

    @Override
    protected boolean isFood(class_1799 stack) {
        return stack.method_31574(FaunifyItems.INSECT_FLESH);
    }

    @Override
    public void method_5773() {
        super.method_5773();
        // Quill timing runs only on the server, so clients never drop items.
        if (this.method_37908().field_9236) {
            return;
        }
        // Taking the min and max of the two settings tolerates them being entered in reverse
        // order.
        int min = Math.min(FaunifyConfig.hedgehogQuillDropMin, FaunifyConfig.hedgehogQuillDropMax);
        int max = Math.max(FaunifyConfig.hedgehogQuillDropMin, FaunifyConfig.hedgehogQuillDropMax);
        // A non-positive maximum turns shedding off and clears any pending timer.
        if (max <= 0) {
            quillTimer = 0;
            return;
        }
        // Redraws when nothing is scheduled or when the config was lowered below the remaining
        // count. Example: min 6000 and max 12000 give nextInt(6001), so 6000 to 12000 ticks;
        // Math.max keeps the result at least 1 when min is 0 or negative and the draw lands low.
        if (quillTimer <= 0 || quillTimer > max) {
            quillTimer = Math.max(1, min + this.method_6051().method_43048(max - min + 1));
        }
        // The quill drops on the tick the counter hits zero; the next tick sees zero and schedules
        // the following one.
        if (--quillTimer == 0) {
            spawnDrop(new class_1799(FaunifyItems.QUILL));
        }
    }

    /** A melee attacker (the direct source of the damage) is pricked back. */
    @Override
    public boolean method_5643(class_1282 source, float amount) {
        boolean hurt = super.method_5643(source, amount);
        // Pricking needs a landed hit, on the server, from a living entity that is both the direct
        // source and the attacker, so arrows and other projectiles are excluded. The prick-type
        // check stops a loop: a hedgehog that is pricked does not prick back.
        if (hurt && !this.method_37908().field_9236
                && source.method_5526() instanceof class_1309 attacker && attacker == source.method_5529()
                && attacker != this && !source.method_49708(FaunifyDamageTypes.HEDGEHOG_PRICK)) {
            attacker.method_5643(this.method_48923().method_48796(FaunifyDamageTypes.HEDGEHOG_PRICK, this), PRICK_DAMAGE);
        }
        return hurt;
    }

    @Override
    public void method_5652(class_2487 tag) {
        super.method_5652(tag);
        tag.method_10569("QuillTimer", quillTimer);
    }

    @Override
    public void method_5749(class_2487 tag) {
        super.method_5749(tag);
        // A missing tag reads as 0, so the timer is redrawn on the next tick.
        quillTimer = tag.method_10550("QuillTimer");
    }
}

package com.pelnono.faunify.entity;

import com.pelnono.faunify.registry.FaunifyItems;

import net.minecraft.class_1299;
import net.minecraft.class_1308;
import net.minecraft.class_1321;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1936;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_3481;
import net.minecraft.class_3730;
import net.minecraft.class_5132;
import net.minecraft.class_5134;
import net.minecraft.class_5819;

/**
 * Fennec fox: tameable and rides on a shoulder; its alert from the shoulder lives in
 * FennecShoulderAlertHandler.
 */
public class FennecEntity extends FaunifyTameableEntity {

    /** Set on the copies the shoulder renderer draws, which never live in a world. */
    public boolean isShoulderDummy;

    public FennecEntity(class_1299<? extends class_1321> entityType, class_1937 world) {
        super(entityType, world);
    }

    public static class_5132.class_5133 createAttributes() {
        return class_1308.method_26828()
                .method_26868(class_5134.field_23716, 10.0)
                .method_26868(class_5134.field_23719, 0.3);
    }

    /**
     * Unlike the class_1429 check the other animals here use, spawning needs two things. The block
     * under pos must be in the field_15466 tag, and method_39448 must also pass.
     */
    public static boolean canSpawn(class_1299<FennecEntity> type, class_1936 world, class_3730 reason, class_2338 pos, class_5819 random) {
        return world.method_8320(pos.method_10074()).method_26164(class_3481.field_15466) && method_39448(world, pos);
    }

    @Override
    protected boolean isFood(class_1799 stack) {
        // Either item counts as food for the rules in the base class. Insect flesh is shared with
        // the hedgehog.
        return stack.method_31574(FaunifyItems.INSECT_FLESH) || stack.method_31574(class_1802.field_8504);
    }
}

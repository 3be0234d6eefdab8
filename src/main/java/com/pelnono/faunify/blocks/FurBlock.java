package com.pelnono.faunify.blocks;

import net.minecraft.class_1657;
import net.minecraft.class_1802;
import net.minecraft.class_1922;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2680;
import net.minecraft.class_4970;

/**
 * The fur block. Shears in the main hand break it five times faster. Fabric has no break-speed
 * event, so the block scales its own breaking speed (the Forge version did it in FaunifyEvents).
 */
public class FurBlock extends class_2248 {

    /**
     * This multiplies the original speed, so 1.0 becomes 5.0.
     */
    private static final float SHEARS_SPEED = 5.0F;

    public FurBlock(class_4970.class_2251 properties) {
        super(properties);
    }

    @Override
    public float method_9594(class_2680 state, class_1657 player, class_1922 world, class_2338 pos) {
        // The factor scales whatever the base speed already is, so a delta of 0.2 becomes 1.0.
        // Anything else in hand, or shears in the off hand, keeps the base value.
        float delta = super.method_9594(state, player, world, pos);
        // Only the main-hand item counts.
        return player.method_6047().method_31574(class_1802.field_8868) ? delta * SHEARS_SPEED : delta;
    }
}

/*
 * Falling block that, after being broken, drops two to four single dust powder items in addition
 * to the usual break handling.
 */
package com.pelnono.faunify.blocks;

import com.pelnono.faunify.registry.FaunifyItems;

import net.minecraft.class_1542;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2346;
import net.minecraft.class_2586;
import net.minecraft.class_2680;
import net.minecraft.class_4970;
import net.minecraft.class_5819;

import org.jetbrains.annotations.Nullable;

public class DustBlock extends class_2346 {

    public DustBlock(class_4970.class_2251 properties) {
        super(properties);
    }

    @Override
    public void method_9556(class_1937 world, class_1657 player, class_2338 pos,
                           class_2680 state, @Nullable class_2586 blockEntity,
                           class_1799 stack) {
        super.method_9556(world, player, pos, state, blockEntity, stack);

        class_5819 random = world.method_8409();
        // A bound of 3 gives 0..2, so dropCount is 2, 3 or 4.
        int dropCount = 2 + random.method_43048(3);

        for (int i = 0; i < dropCount; i++) {
            class_1799 dustItem = new class_1799(FaunifyItems.DUST_POWDER);
            // Each item entity is placed at the block's integer corner coordinates, not at its
            // centre.
            world.method_8649(new class_1542(world,
                    pos.method_10263(), pos.method_10264(), pos.method_10260(),
                    dustItem));
        }
    }
}

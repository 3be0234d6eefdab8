/*
 * A bow-like item that, when use is released on the server, fires a quill taken from the player's
 * main inventory. Hold time becomes a charge and then a power curve, and the blowpipe's
 * enchantments set the quill's damage, knockback and fire. Creative mode or Infinity decide
 * whether a quill is consumed and whether the fired quill can be collected.
 */
package com.pelnono.faunify.items;

import com.pelnono.faunify.entity.projectile.QuillEntity;
import com.pelnono.faunify.registry.FaunifyItems;

import java.util.function.Predicate;

import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_1665;
import net.minecraft.class_1753;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1839;
import net.minecraft.class_1890;
import net.minecraft.class_1893;
import net.minecraft.class_1937;
import net.minecraft.class_3417;

public class BlowpipeItem extends class_1753 {

    public BlowpipeItem(class_1792.class_1793 properties) {
        super(properties);
    }

    @Override
    public void method_7840(class_1799 stack, class_1937 level, class_1309 livingEntity, int timeLeft) {
        // Only players on the server side fire; any other shooter does nothing.
        if (!level.method_8608() && livingEntity instanceof class_1657 player) {
            // Check for quill in inventory
            class_1799 quillStack = findQuillInInventory(player);

            if (!quillStack.method_7960()) {
                // Ticks held is the max use time minus the time left, scaled by 1.5 so full power
                // comes sooner: 7 ticks held gives charge 10.
                int charge = (int) ((this.method_7881(stack) - timeLeft) * 1.5F);
                float power = calculatePowerForTime(charge);
                // Below 0.1 nothing fires and no quill or durability is used: charge 1 gives about
                // 0.07, charge 2 about 0.15.
                if (power >= 0.1F) {
                    QuillEntity quill = new QuillEntity(livingEntity, level);

                    // Speed is twice the power, so at most 2.0, aimed along the shooter's pitch
                    // and yaw with inaccuracy 1.0.
                    quill.method_24919(livingEntity, livingEntity.method_36455(), livingEntity.method_36454(),
                            0.0F, power * 2.0F, 1.0F);
                    // Power raises base damage
                    int powerLevel = class_1890.method_8225(class_1893.field_9103, stack);
                    // With Power, base damage is 1.5 plus 0.5 per level, so level 2 gives 2.5;
                    // without it, 1.0.
                    if (powerLevel > 0) {
                        quill.method_7438(1.0D + powerLevel * 0.5D + 0.5D);
                    } else {
                        quill.method_7438(1.0D);
                    }

                    // Punch to knockback
                    int punchLevel = class_1890.method_8225(class_1893.field_9116, stack);
                    if (punchLevel > 0) {
                        quill.method_7449(punchLevel);
                    }

                    // Flame to fire
                    if (class_1890.method_8225(class_1893.field_9126, stack) > 0) {
                        quill.method_5639(100);
                    }

                    // Infinity only spares the quill, and a spared quill cannot be picked up again.
                    // Durability is still used outside creative.
                    boolean hasInfinity = class_1890.method_8225(class_1893.field_9125, stack) > 0;
                    if (!player.method_7337()) {
                        // If the blowpipe breaks, the callback sends the break status for the hand
                        // that was using it.
                        stack.method_7956(1, livingEntity, (playerEntity) -> {
                            playerEntity.method_20236(livingEntity.method_6058());
                        });
                    }

                    if (player.method_7337() || hasInfinity) {
                        quill.field_7572 = class_1665.class_1666.field_7594;
                    }

                    level.method_8649(quill);
                    // Pitch is 1 divided by a value from 1.2 to 1.6, so it falls between about
                    // 0.625 and 0.833.
                    level.method_43128(null, livingEntity.method_23317(), livingEntity.method_23318(), livingEntity.method_23321(),
                            class_3417.field_14600, livingEntity.method_5634(), 1.0F,
                            1.0F / (level.method_8409().method_43057() * 0.4F + 1.2F));

                    if (!player.method_7337() && !hasInfinity) {
                        // quillStack is the inventory's own stack object, so this removes one
                        // quill from that slot.
                        quillStack.method_7934(1);
                    }
                }
            }
        }
    }

    private class_1799 findQuillInInventory(class_1657 player) {
        // Returns the first quill stack with a count above zero, in main-list order; an empty
        // result means no shot.
        for (class_1799 itemStack : player.method_31548().field_7547) {
            if (itemStack.method_31574(FaunifyItems.QUILL) && itemStack.method_7947() > 0) {
                return itemStack;
            }
        }
        return class_1799.field_8037;
    }

    @Override
    public class_1839 method_7853(class_1799 stack) { return class_1839.field_39058; }

    /**
     * A max use time this long lets the item be held until released, and the charge counts from
     * its start.
     */
    @Override
    public int method_7881(class_1799 stack) {return 24000;}

    @Override
    public Predicate<class_1799> method_19268() {
        // Marks quills as this item's ammunition for the bow logic it inherits.
        return itemStack -> itemStack.method_31574(FaunifyItems.QUILL);
    }

    // Bow-style power curve, capped at 1.0
    private float calculatePowerForTime(int charge) {
        // Charge 10 gives 1.0, so (1 + 2) / 3 = 1.0, which is full power. Charge 3 gives about
        // 0.23. Higher charges are capped.
        float power = charge / 10.0F;
        power = (power * power + power * 2.0F) / 3.0F;
        return power > 1.0F ? 1.0F : power;
    }
}

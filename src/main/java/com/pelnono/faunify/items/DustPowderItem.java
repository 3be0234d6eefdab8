package com.pelnono.faunify.items;

import com.pelnono.faunify.entity.projectile.ChargedDustPowderEntity;
import com.pelnono.faunify.entity.projectile.DustPowderEntity;

import net.minecraft.class_1268;
import net.minecraft.class_1271;
import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1839;
import net.minecraft.class_1937;
import net.minecraft.class_3417;
import net.minecraft.class_3419;

/**
 * A quick use throws a pinch of dust at one mob. Holding use charges the throw like a bow; a
 * charged throw leaves a lingering cloud whose radius and durations grow with the charge.
 */
public class DustPowderItem extends class_1792 {

    /**
     * Below this power the release counts as a quick use rather than a charged throw.
     */
    private static final float CHARGED_THRESHOLD = 0.5F;

    public DustPowderItem(class_1792.class_1793 properties) {
        super(properties);
    }

    @Override
    public class_1271<class_1799> method_7836(class_1937 level, class_1657 player, class_1268 hand) {
        // Only starts the hold. What is thrown is decided on release, by how long it was held.
        player.method_6019(hand);
        // Hands back the held stack unchanged. Nothing is used up until release.
        return class_1271.method_22428(player.method_5998(hand));
    }

    @Override
    public void method_7840(class_1799 stack, class_1937 level, class_1309 livingEntity, int timeLeft) {
        if (level.method_8608()) return;

        // Same charge as the blowpipe: ticks held times 1.5, truncated. Holding for 7 ticks gives
        // full power.
        int charge = (int) ((this.method_7881(stack) - timeLeft) * 1.5F);
        float power = calculatePowerForTime(charge);

        if (power < CHARGED_THRESHOLD) {
            // A quick use, released within 3 ticks, is a plain throw.
            DustPowderEntity dust = new DustPowderEntity(level, livingEntity);
            dust.method_24919(livingEntity, livingEntity.method_36455(), livingEntity.method_36454(),
                    0.0F, 1.5F, 1.0F);
            level.method_8649(dust);
        } else {
            // At full power (7 ticks held) the cloud reaches 3 blocks each way, lasts 160 ticks
            // and each application blinds and slows for 120 ticks. At 4 ticks held (power about
            // 0.52) it is about 2.3 blocks, 112 and 81.
            float cloudRadius = 1.5F + 1.5F * power;
            int cloudDuration = 60 + (int) (100 * power);
            int effectDuration = 40 + (int) (80 * power);
            ChargedDustPowderEntity dust = new ChargedDustPowderEntity(level, livingEntity,
                    cloudRadius, cloudDuration, effectDuration);
            dust.method_24919(livingEntity, livingEntity.method_36455(), livingEntity.method_36454(),
                    0.0F, power * 1.5F, 1.0F);
            level.method_8649(dust);
        }

        level.method_43128(null, livingEntity.method_23317(), livingEntity.method_23318(), livingEntity.method_23321(),
                class_3417.field_14873, class_3419.field_15254, 0.5F,
                0.4F / (level.method_8409().method_43057() * 0.4F + 0.8F));

        // A player for whom method_7337() is true keeps the stack. Any other thrower, including a
        // mob, uses one.
        if (!(livingEntity instanceof class_1657 player) || !player.method_7337()) {
            stack.method_7934(1);
        }
    }

    @Override
    public class_1839 method_7853(class_1799 stack) {
        return class_1839.field_8953;
    }

    @Override
    public int method_7881(class_1799 stack) {
        // A long hold limit, so holding does not end on its own in practice. The charge reads it
        // back through method_7881, so ticks held stay exact if it changes.
        return 24000;
    }

    // Bow-style power curve, capped at 1.0, as the blowpipe's.
    private float calculatePowerForTime(int charge) {
        // A charge of 10 gives 1.0 and 6 gives (0.36 + 1.2) / 3 = 0.52. A charge of 4 gives 0.32,
        // which is under the threshold.
        float power = charge / 10.0F;
        power = (power * power + power * 2.0F) / 3.0F;
        return power > 1.0F ? 1.0F : power;
    }
}

/*
 * Defines a small dust-cloud particle. A provider hands the game a factory that builds it from a
 * shared sprite provider. Each instance drifts with its spawn velocity and slows every tick, then
 * fades to nothing near the end of its life.
 */
package com.pelnono.faunify.particle;

import net.minecraft.class_2400;
import net.minecraft.class_3999;
import net.minecraft.class_4002;
import net.minecraft.class_4003;
import net.minecraft.class_638;
import net.minecraft.class_703;
import net.minecraft.class_707;

public class DustCloudSmallParticle extends class_4003 {

    /**
     * The factory ignores the particle type and captures the sprite provider, so every particle it
     * builds uses the same sprites.
     */
    public static class_707<class_2400> provider(class_4002 spriteProvider) {
        return (type, world, x, y, z, vx, vy, vz) -> new DustCloudSmallParticle(world, x, y, z, vx, vy, vz, spriteProvider);
    }

    protected DustCloudSmallParticle(
            class_638 world, double x, double y, double z, double vx, double vy, double vz, class_4002 spriteProvider
    ) {
        super(world, x, y, z);
        this.method_18140(spriteProvider);
        this.method_3080(0.5f, 0.5f);
        this.field_17867 *= 1.25f;
        this.field_3852 = vx;
        this.field_3869 = vy;
        this.field_3850 = vz;
        this.field_28786 = 0.92f;
        // nextInt(20) gives 0 to 19, so the lifetime falls between 30 and 49 ticks.
        this.field_3847 = 30 + world.method_8409().method_43048(20);
        this.field_3862 = false;
        // Starts at 0.75 so the fade formula in the tick method begins where this value leaves
        // off.
        this.field_3841 = 0.75f;
    }

    @Override
    public void method_3070()  {
        super.method_3070();

        // Fade out over the last 35% of the lifetime.
        if (this.field_3866 > this.field_3847 * 0.65f) {
            // With a lifetime of 40, fading starts after age 26. At age 33 the value is 0.75 × (1
            // − 7/14) = 0.375, and it reaches 0 at age 40.
            this.field_3841 = 0.75f * (1.0f - (this.field_3866 - this.field_3847 * 0.65f) / (this.field_3847 * 0.35f));
        }
    }

    public class_3999 method_18122() {
        return class_3999.field_17829;
    }
}

/*
 * Thrown dust projectile that leaves a one-particle trail each update and removes itself on its
 * first impact. method_7488 sends status 4 for a field_1332 result, and method_7454 sends status 3
 * after a mob hit. method_5711 answers both statuses with spawnDustPuff. A mob hit applies two
 * short effects, which are shorter in precipitation, then makes a zero-amount damage call, gives a
 * small push and plays a sound. Chinchillas are left untouched.
 */
package com.pelnono.faunify.entity.projectile;

import com.pelnono.faunify.registry.FaunifyBlocks;
import com.pelnono.faunify.registry.FaunifyEntities;
import com.pelnono.faunify.registry.FaunifyItems;
import com.pelnono.faunify.registry.FaunifyTriggers;

import java.util.Random;

import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1299;
import net.minecraft.class_1308;
import net.minecraft.class_1309;
import net.minecraft.class_1792;
import net.minecraft.class_1937;
import net.minecraft.class_1959;
import net.minecraft.class_2388;
import net.minecraft.class_239;
import net.minecraft.class_2390;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_3857;
import net.minecraft.class_3966;

import org.joml.Vector3f;

public class DustPowderEntity extends class_3857 {

    /**
     * Shared trail particle. Its second argument, 1.2, is smaller than the charged projectile's
     * 2.5.
     */
    private static final class_2390 TRAIL_PARTICLE =
            new class_2390(new Vector3f(0.6f, 0.6f, 0.6f), 1.2f);


    public DustPowderEntity(class_1299<? extends class_3857> entityType, class_1937 world) {
        super(entityType, world);
    }

    public DustPowderEntity(class_1937 world) {
        super(FaunifyEntities.DUST_POWDER_PROJECTILE, world);
    }

    public DustPowderEntity(class_1937 world, class_1309 owner) {
        super(FaunifyEntities.DUST_POWDER_PROJECTILE, owner, world);
    }

    @Override
    protected class_1792 method_16942() {
        return FaunifyItems.DUST_POWDER_PROJECTILE;
    }

    /**
     * Both checks are needed: it is true only when method_8419 holds for the world and the biome
     * at the entity's block position passes method_48163.
     */
    private boolean isInPrecipitation() {
        class_1959 biome = this.method_37908().method_23753(this.method_24515()).comp_349();
        return this.method_37908().method_8419() && biome.method_48163();
    }

    @Override
    public void method_5773() {
        super.method_5773();

        // One trail particle per update, jittered by up to 0.05 on each axis, spawned only where
        // field_9236 is true.
        if (this.method_37908().field_9236) {
            Random rand = new Random();

            this.method_37908().method_8406(
                    TRAIL_PARTICLE,
                    this.method_23317() + (rand.nextDouble() - 0.5) * 0.1,
                    this.method_23318() + (rand.nextDouble() - 0.5) * 0.1,
                    this.method_23321() + (rand.nextDouble() - 0.5) * 0.1,
                    0, 0, 0
            );
        }
    }

    @Override
    public void method_5711(byte status) {
        // Status 3 comes from a mob hit and status 4 from a field_1332 result. Both play the same
        // puff.
        if (status == 3 || status == 4) {
            spawnDustPuff();
        }
    }

    /**
     * First, 30 block particles are thrown outward at 0.06 to 0.16 with up to 0.05 of rise. Then
     * 20 settling particles sink at 0.005 over a 0.5 by 0.3 patch. The whole puff is much smaller
     * than the charged projectile's burst.
     */
    private void spawnDustPuff() {
        Random rand = new Random();

        class_2388 dustBlockParticle = new class_2388(
                class_2398.field_11217,
                FaunifyBlocks.DUST_BLOCK.method_9564()
        );

        for (int i = 0; i < 30; i++) {
            double angle = rand.nextDouble() * Math.PI * 2;
            double speed = 0.06 + rand.nextDouble() * 0.1;
            double upward = rand.nextDouble() * 0.05;

            this.method_37908().method_8406(dustBlockParticle,
                    this.method_23317(), this.method_23318() + 0.05, this.method_23321(),
                    Math.cos(angle) * speed,
                    upward,
                    Math.sin(angle) * speed);
        }

        for (int i = 0; i < 20; i++) {
            double ox = (rand.nextDouble() - 0.5) * 0.5;
            double oy = rand.nextDouble() * 0.2;
            double oz = (rand.nextDouble() - 0.5) * 0.3;

            this.method_37908().method_8406(dustBlockParticle,
                    this.method_23317() + ox, this.method_23318() + oy, this.method_23321() + oz,
                    (rand.nextDouble() - 0.5) * 0.005,
                    -0.005,
                    (rand.nextDouble() - 0.5) * 0.005);
        }
    }

    @Override
    protected void method_7488(class_239 result) {
        // Only field_1332 results get status 4 here; entity hits get status 3 in method_7454.
        // Removal follows super in every case.
        if (result.method_17783() == class_239.class_240.field_1332) {
            this.method_37908().method_8421(this, (byte) 4);
        }
        super.method_7488(result);
        this.method_31472();
    }


    @Override
    protected void method_7454(class_3966 entityHitResult) {
        // HIT_DUST fires for any hit entity, chinchillas included, whenever the owner is a
        // class_3222 and field_9236 is false.
        if (!this.method_37908().field_9236 && this.method_24921() instanceof class_3222 serverPlayer) {
            FaunifyTriggers.HIT_DUST.trigger(serverPlayer, entityHitResult.method_17782());
        }
        if (entityHitResult.method_17782() instanceof class_1308 mob) {
            // Chinchillas get no effects, puff or push. The projectile is removed and
            // super.method_7454 is skipped.
            if (mob.method_5864() == FaunifyEntities.CHINCHILLA) {
                this.method_31472();
                return;
            }

            // Durations are 30 in precipitation and 120 otherwise, so effects last four times
            // longer in dry weather.
            int blindnessDuration = isInPrecipitation() ? 30 : 120;
            int slownessDuration = isInPrecipitation() ? 30 : 120;

            mob.method_6092(new class_1293(class_1294.field_5919, blindnessDuration, 0));
            mob.method_5980(null);

            // Amplifier 2 here, versus 0 for the first effect.
            mob.method_6092(new class_1293(class_1294.field_5909, slownessDuration, 2));
            mob.method_5980(null);

            this.method_37908().method_8421(this, (byte) 3);

            mob.method_5643(this.method_48923().method_48811(this, this.method_24921()), 0.0f);

            // The push follows the projectile's normalized velocity at strength 0.1 horizontally,
            // plus a fixed 0.05 upward. For example, velocity (3, 0, 4) normalizes to (0.6, 0,
            // 0.8) and pushes (0.06, 0.05, 0.08).
            double knockbackStrength = 0.1;
            class_243 direction = this.method_18798().method_1029();
            mob.method_5762(direction.field_1352 * knockbackStrength, 0.05, direction.field_1350 * knockbackStrength);

            this.method_37908().method_43128(
                    null,
                    mob.method_23317(), mob.method_23318(), mob.method_23321(),
                    class_3417.field_15221,
                    class_3419.field_15248,
                    1.0f, 1.0f
            );
        }

        // Entities that are not class_1308 skip the block above but still reach super and removal.
        super.method_7454(entityHitResult);
        this.method_31472();
    }
}

/*
 * Thrown projectile that, after its first impact, stays where it hit as a lingering cloud instead
 * of disappearing. On impact, method_7488 sends status 5 so that method_5711 plays a one-off
 * burst. Where field_9236 is false, it also records the landing point, raises HAS_LANDED, zeroes
 * the velocity and calls method_5875(true). From then on, method_5773 has two branches. Where
 * field_9236 is true, it draws cloud particles from the synced landing point and radius. On the
 * other branch, it applies effects to mobs in a box every 10 updates until cloudDuration is
 * reached. Before landing, method_5773 only draws a trail.
 */
package com.pelnono.faunify.entity.projectile;

import com.pelnono.faunify.registry.FaunifyBlocks;
import com.pelnono.faunify.registry.FaunifyEntities;
import com.pelnono.faunify.registry.FaunifyItems;
import com.pelnono.faunify.registry.FaunifyParticles;

import java.util.List;
import java.util.Random;
import java.util.UUID;

import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1299;
import net.minecraft.class_1308;
import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1937;
import net.minecraft.class_238;
import net.minecraft.class_2388;
import net.minecraft.class_239;
import net.minecraft.class_2390;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_2940;
import net.minecraft.class_2943;
import net.minecraft.class_2945;
import net.minecraft.class_3857;

import org.joml.Vector3f;

public class ChargedDustPowderEntity extends class_3857 {

    /**
     * Shared by all instances. Its second argument, 2.5, is larger than the 1.2 that
     * DustPowderEntity uses for its trail.
     */
    private static final class_2390 TRAIL_PARTICLE =
            new class_2390(new Vector3f(0.6f, 0.6f, 0.6f), 2.5f);

    /**
     * Synced flag that switches method_5773 from trail mode to cloud mode. Once it is true,
     * method_7488 returns at once, so later impacts are ignored.
     */
    private static final class_2940<Boolean> HAS_LANDED =
            class_2945.method_12791(ChargedDustPowderEntity.class, class_2943.field_13323);
    /**
     * Landing point, kept as floats in tracked data so that both branches of method_5773 and both
     * sides read the same point. It is written once, in method_7488.
     */
    private static final class_2940<Float> LAND_X_SYNC =
            class_2945.method_12791(ChargedDustPowderEntity.class, class_2943.field_13320);
    private static final class_2940<Float> LAND_Y_SYNC =
            class_2945.method_12791(ChargedDustPowderEntity.class, class_2943.field_13320);
    private static final class_2940<Float> LAND_Z_SYNC =
            class_2945.method_12791(ChargedDustPowderEntity.class, class_2943.field_13320);
    /**
     * Tracked copy of cloudRadius, read by the particle branch and by spawnImpactPuff. The box in
     * method_5773 uses the plain cloudRadius field instead.
     */
    private static final class_2940<Float> CLOUD_RADIUS_SYNC =
            class_2945.method_12791(ChargedDustPowderEntity.class, class_2943.field_13320);

    /**
     * Radius, cloud lifetime and effect duration come only from the five-argument constructor. The
     * two-argument constructor leaves all three at 0, so such an entity is removed on its first
     * landed update, because lingerTick 1 already reaches cloudDuration 0.
     */
    private float cloudRadius;
    private int cloudDuration;
    private int effectDuration;
    /**
     * Counts landed updates, and only on the branch where field_9236 is false. Effects fire at
     * each multiple of 10, and the entity is removed once the count reaches cloudDuration.
     */
    private int lingerTick = 0;

    private UUID ownerUUID;

    public ChargedDustPowderEntity(class_1299<? extends class_3857> entityType, class_1937 world) {
        super(entityType, world);
    }

    /**
     * Writes CLOUD_RADIUS_SYNC after super so the tracked data carries the given radius. ownerUUID
     * is set only when the owner is a class_1657.
     */
    public ChargedDustPowderEntity(class_1937 world, class_1309 owner, float cloudRadius, int cloudDuration, int effectDuration) {
        super(FaunifyEntities.CHARGED_DUST_POWDER_PROJECTILE, owner, world);
        this.cloudRadius = cloudRadius;
        this.cloudDuration = cloudDuration;
        this.effectDuration = effectDuration;
        this.field_6011.method_12778(CLOUD_RADIUS_SYNC, cloudRadius);
        if (owner instanceof class_1657 player) {
            this.ownerUUID = player.method_5667();
        }
    }

    @Override
    protected void method_5693() {
        super.method_5693();
        // Defaults for every tracked key. HAS_LANDED starting at false puts the entity in trail
        // mode.
        this.field_6011.method_12784(HAS_LANDED, false);
        this.field_6011.method_12784(LAND_X_SYNC, 0f);
        this.field_6011.method_12784(LAND_Y_SYNC, 0f);
        this.field_6011.method_12784(LAND_Z_SYNC, 0f);
        this.field_6011.method_12784(CLOUD_RADIUS_SYNC, 0f);
    }

    @Override
    protected class_1792 method_16942() {
        return FaunifyItems.DUST_POWDER_PROJECTILE;
    }

    @Override
    public void method_5773() {
        super.method_5773();

        // Read on both branches, so particles and effects switch to cloud mode from the same
        // landing.
        boolean landed = this.field_6011.method_12789(HAS_LANDED);

        if (landed) {
            if (method_37908().field_9236) {
                // The particle branch takes position and radius only from tracked values.
                double lx = this.field_6011.method_12789(LAND_X_SYNC);
                double ly = this.field_6011.method_12789(LAND_Y_SYNC);
                double lz = this.field_6011.method_12789(LAND_Z_SYNC);
                float cr = this.field_6011.method_12789(CLOUD_RADIUS_SYNC);
                Random rand = new Random();
                long time = this.method_37908().method_8510();

                // Two scattered particles per update. Each is placed by a random angle and a
                // distance uniform in 0 to cr, and drifts outward along that angle at 0.008 to
                // 0.02. For example, cr 2, angle 0 and startRadius 1 place it 1 block along +x,
                // moving along +x.
                for (int i = 0; i < 2; i++) {
                    double angle = rand.nextDouble() * Math.PI * 2;
                    double startRadius = rand.nextDouble() * cr;
                    double ox = Math.cos(angle) * startRadius;
                    double oz = Math.sin(angle) * startRadius;
                    double oy = rand.nextDouble() * 0.25;

                    double vx = Math.cos(angle) * (0.008 + rand.nextDouble() * 0.012);
                    double vz = Math.sin(angle) * (0.008 + rand.nextDouble() * 0.012);

                    this.method_37908().method_8406(
                            FaunifyParticles.DUST_CLOUD_SMALL,
                            lx + ox, ly + oy, lz + oz,
                            vx, 0, vz
                    );
                }

                // One rim particle per update. Its angle advances by 0.03 per unit of time, so it
                // circles once about every 209 units (2π / 0.03). Its distance is 0.9 to 1.2 times
                // cr, e.g. 1.8 to 2.4 for cr 2.
                for (int i = 0; i < 1; i++) {
                    double angle = time * 0.03 + i * Math.PI;
                    double ox = Math.cos(angle) * (cr * 0.9 + rand.nextDouble() * cr * 0.3);
                    double oz = Math.sin(angle) * (cr * 0.9 + rand.nextDouble() * cr * 0.3);

                    this.method_37908().method_8406(
                            FaunifyParticles.DUST_CLOUD_SMALL,
                            lx + ox, ly + rand.nextDouble() * 0.1, lz + oz,
                            Math.cos(angle) * 0.005, 0, Math.sin(angle) * 0.005
                    );
                }
            }

            if (!method_37908().field_9236) {
                // Effect and removal branch, the only place lingerTick is incremented.
                lingerTick++;

                float lx = this.field_6011.method_12789(LAND_X_SYNC);
                float ly = this.field_6011.method_12789(LAND_Y_SYNC);
                float lz = this.field_6011.method_12789(LAND_Z_SYNC);

                // The box extends cloudRadius on each horizontal side and runs from 1 below to 2
                // above the landing height. For example, radius 3 gives a box 6 wide, 3 tall and 6
                // deep.
                class_238 area = new class_238(
                        lx - cloudRadius, ly - 1, lz - cloudRadius,
                        lx + cloudRadius, ly + 2, lz + cloudRadius
                );

                // Applies effects every 10th update. With cloudDuration 95 this happens at
                // lingerTick 10 through 90, nine times. With cloudDuration 100, the tenth round at
                // 100 still runs because this check comes before the removal check.
                if (lingerTick % 10 == 0) {
                    List<class_1308> mobs = method_37908().method_8390(class_1308.class, area, unused -> true);
                    for (class_1308 mob : mobs) {

                        // Only class_1308 instances are gathered, so other entities in the box are
                        // unaffected, and mobs of the CHINCHILLA type are skipped.
                        if (mob.method_5864() == FaunifyEntities.CHINCHILLA) continue;

                        // Both effects last effectDuration. The second uses amplifier 1, one below
                        // the amplifier 2 that DustPowderEntity applies.
                        mob.method_6092(new class_1293(class_1294.field_5919, effectDuration, 0));
                        mob.method_6092(new class_1293(class_1294.field_5909, effectDuration, 1));

                        mob.method_5980(null);
                    }
                }

                // Using >= means removal still happens when cloudDuration is 0 or negative.
                if (lingerTick >= cloudDuration) {
                    this.method_31472();
                }
            }

        } else {
            // Before landing, only the particle branch acts. It spawns 5 trail particles within a
            // 0.35 cube around the entity and 4 block particles within a 0.4 cube, each drifting
            // up to 0.02 per axis.
            if (method_37908().field_9236) {
                Random rand = new Random();

                class_2388 dustBlockParticle = new class_2388(
                        class_2398.field_11217,
                        FaunifyBlocks.DUST_BLOCK.method_9564()
                );

                for (int i = 0; i < 5; i++) {
                    double ox = (rand.nextDouble() - 0.5) * 0.35;
                    double oy = (rand.nextDouble() - 0.5) * 0.35;
                    double oz = (rand.nextDouble() - 0.5) * 0.35;
                    this.method_37908().method_8406(TRAIL_PARTICLE,
                            this.method_23317() + ox, this.method_23318() + oy, this.method_23321() + oz,
                            0, 0, 0);
                }
                for (int i = 0; i < 4; i++) {
                    double ox = (rand.nextDouble() - 0.5) * 0.4;
                    double oy = (rand.nextDouble() - 0.5) * 0.4;
                    double oz = (rand.nextDouble() - 0.5) * 0.4;
                    this.method_37908().method_8406(dustBlockParticle,
                            this.method_23317() + ox, this.method_23318() + oy, this.method_23321() + oz,
                            (rand.nextDouble() - 0.5) * 0.04,
                            (rand.nextDouble() - 0.5) * 0.04,
                            (rand.nextDouble() - 0.5) * 0.04);
                }
            }
        }
    }

    @Override
    public void method_5711(byte status) {
        // Status 5 is the byte method_7488 sends on impact. Other statuses are ignored, and super
        // is not called.
        if (status == 5) {
            spawnImpactPuff();
        }
    }

    /**
     * One-off burst at the impact point in three layers. First, 80 block particles are flung
     * outward at 0.1 to 0.35 with a slight rise. Next, 40 DUST_CLOUD_BIG particles spread at 0.05
     * to 0.25. Last, 50 settling particles are spread over a square 1.5 times cr on a side (3 by 3
     * for cr 2) and sink at 0.005. Reading CLOUD_RADIUS_SYNC makes that spread match the cloud's
     * size.
     */
    private void spawnImpactPuff() {
        Random rand = new Random();
        float cr = this.field_6011.method_12789(CLOUD_RADIUS_SYNC);

        class_2388 dustBlockParticle = new class_2388(
                class_2398.field_11217,
                FaunifyBlocks.DUST_BLOCK.method_9564()
        );

        for (int i = 0; i < 80; i++) {
            double angle = rand.nextDouble() * Math.PI * 2;
            double speed = 0.1 + rand.nextDouble() * 0.25;
            double upward = rand.nextDouble() * 0.15;

            this.method_37908().method_8406(dustBlockParticle,
                    this.method_23317(), this.method_23318() + 0.05, this.method_23321(),
                    Math.cos(angle) * speed,
                    upward,
                    Math.sin(angle) * speed);
        }

        for (int i = 0; i < 40; i++) {
            double angle = rand.nextDouble() * Math.PI * 2;
            double speed = 0.05 + rand.nextDouble() * 0.2;
            double upward = rand.nextDouble() * 0.2;

            this.method_37908().method_8406(FaunifyParticles.DUST_CLOUD_BIG,
                    this.method_23317(), this.method_23318() + 0.1, this.method_23321(),
                    Math.cos(angle) * speed,
                    upward,
                    Math.sin(angle) * speed);
        }

        for (int i = 0; i < 50; i++) {
            double ox = (rand.nextDouble() - 0.5) * cr * 1.5;
            double oy = rand.nextDouble() * 0.5;
            double oz = (rand.nextDouble() - 0.5) * cr * 1.5;

            this.method_37908().method_8406(dustBlockParticle,
                    this.method_23317() + ox, this.method_23318() + oy, this.method_23321() + oz,
                    (rand.nextDouble() - 0.5) * 0.005,
                    -0.005,
                    (rand.nextDouble() - 0.5) * 0.005);
        }
    }

    @Override
    protected void method_7488(class_239 result) {
        // Only the first impact counts. Any later call would otherwise resend the burst and move
        // the landing point.
        if (this.field_6011.method_12789(HAS_LANDED)) return;

        // Sent on whichever side runs this, so method_5711 plays spawnImpactPuff.
        this.method_37908().method_8421(this, (byte) 5);

        if (!method_37908().field_9236) {
            // The landing point and flag are set only where field_9236 is false, and the other
            // side gets them through tracked data. Neither super nor removal is called here, so
            // the entity lives on as the cloud.
            this.field_6011.method_12778(LAND_X_SYNC, (float) this.method_23317());
            this.field_6011.method_12778(LAND_Y_SYNC, (float) this.method_23318());
            this.field_6011.method_12778(LAND_Z_SYNC, (float) this.method_23321());
            this.field_6011.method_12778(HAS_LANDED, true);
            // The cloud stays where it landed; flying on, it would fall through the ground into
            // the void and be removed before cloudDuration.
            this.method_18799(class_243.field_1353);
            this.method_5875(true);
        }
    }
}

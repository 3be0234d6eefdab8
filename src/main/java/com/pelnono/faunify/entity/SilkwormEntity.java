/*
 * Models a young silkworm that ages on server ticks and becomes a SilkMothEntity once its own
 * counter reaches zero, unless FED_LILY has frozen it. Each tick, method_5773 adds lift when
 * method_5799 holds and pushes the worm upward along walls. It also sets bit 0 of DATA_FLAGS_ID
 * from wall contact and a cooldown, and cancels climbs that stay on one block too long.
 * method_6007 advances growingAge and calls convertToMoth. Items used on the worm spawn another
 * worm, jump its age to just below zero, or set FED_LILY. Tracked data carries the climbing bit,
 * FED_LILY and the variant to clients, where predicate picks the walk or idle loop, while
 * method_5652 and method_5749 persist the counters.
 */
package com.pelnono.faunify.entity;

import com.pelnono.faunify.registry.FaunifyEntities;
import com.pelnono.faunify.registry.FaunifyItems;
import com.pelnono.faunify.registry.FaunifySounds;

import java.util.function.IntFunction;

import net.minecraft.class_1266;
import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1282;
import net.minecraft.class_1296;
import net.minecraft.class_1299;
import net.minecraft.class_1308;
import net.minecraft.class_1310;
import net.minecraft.class_1315;
import net.minecraft.class_1347;
import net.minecraft.class_1374;
import net.minecraft.class_1376;
import net.minecraft.class_1394;
import net.minecraft.class_1408;
import net.minecraft.class_1409;
import net.minecraft.class_1429;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2388;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_2487;
import net.minecraft.class_2680;
import net.minecraft.class_2940;
import net.minecraft.class_2943;
import net.minecraft.class_2945;
import net.minecraft.class_3218;
import net.minecraft.class_3414;
import net.minecraft.class_3417;
import net.minecraft.class_3481;
import net.minecraft.class_3542;
import net.minecraft.class_3730;
import net.minecraft.class_5132;
import net.minecraft.class_5134;
import net.minecraft.class_5425;
import net.minecraft.class_5819;
import net.minecraft.class_7;
import net.minecraft.class_7995;

import org.jetbrains.annotations.Nullable;

import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.core.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.core.animatable.instance.SingletonAnimatableInstanceCache;
import software.bernie.geckolib.core.animation.AnimatableManager;
import software.bernie.geckolib.core.animation.Animation;
import software.bernie.geckolib.core.animation.AnimationController;
import software.bernie.geckolib.core.animation.AnimationState;
import software.bernie.geckolib.core.animation.RawAnimation;
import software.bernie.geckolib.core.object.PlayState;

/**
 * The worm keeps its own growingAge instead of the inherited age; the age accessors further down
 * read and write that field, so baby state, ageing and conversion all go through it.
 */
public class SilkwormEntity extends class_1429 implements GeoEntity {
    /**
     * Added to the vertical velocity on every tick where method_5799 holds; for example, a
     * vertical velocity of -0.08 becomes -0.05.
     */
    private static final float BUOYANCY = 0.03F;
    /**
     * Vertical velocity set on each tick while climbing and pressed against a wall; the horizontal
     * components are kept.
     */
    private static final double CLIMB_SPEED = 0.05D;

    /**
     * Ticks of eating between bursts of chewing sounds and leaf particles in handleLeafEating.
     */
    private static final int EATING_INTERVAL = 40;
    /**
     * Ticks of eatingProgress that make one eating attempt; with EATING_INTERVAL at 40, bursts
     * fall at 40 and 80 before both counters reset at 100.
     */
    private static final int EATING_DURATION = 100;
    /**
     * Completed attempts on one block before it is broken, so a block lasts 3 × 100 = 300 calls of
     * handleLeafEating.
     */
    private static final int EATING_ATTEMPTS = 3;

    /**
     * Ticks the worm may stay climbing at one block position before the climb is cancelled.
     */
    private static final int MAX_CLIMB_TIME = 20;
    /**
     * Ticks after a cancelled climb during which the climbing flag cannot be set again.
     */
    private static final int CLIMB_COOLDOWN = 40;

    /**
     * Only bit 0 of this byte is used, as the climbing flag.
     */
    private static final class_2940<Byte> DATA_FLAGS_ID = class_2945.method_12791(SilkwormEntity.class, class_2943.field_13319);
    private static final class_2940<Boolean> FED_LILY = class_2945.method_12791(SilkwormEntity.class, class_2943.field_13323);
    private static final class_2940<Integer> DATA_VARIANT_ID = class_2945.method_12791(SilkwormEntity.class, class_2943.field_13327);

    private final AnimatableInstanceCache cache = new SingletonAnimatableInstanceCache(this);

    private int eatingAttempt = 0;
    /**
     * Negative means young; starting at -24000, it takes 24000 increments in method_6007 to reach
     * 0 and convert.
     */
    private int growingAge = -24000;
    /**
     * Block chosen by handleLeafEating, or null when none; saved as a packed long.
     */
    private class_2338 targetLeafPos = null;
    /**
     * Ticks spent on the current eating attempt; isEating needs it above zero.
     */
    private int eatingProgress = 0;
    private int eatingSoundTimer = 0;
    /**
     * Position at the end of the previous tick; together with actualMovementSpeed it is refreshed
     * at the end of method_5773.
     */
    private class_243 prevPosition = class_243.field_1353;
    private double actualMovementSpeed = 0.0D;

    /**
     * Consecutive ticks spent climbing at lastClimbPos; reset whenever the block position changes
     * or climbing stops.
     */
    private int climbingTime = 0;
    private int climbCooldown = 0;
    private class_2338 lastClimbPos;

    public SilkwormEntity(class_1299<? extends class_1429> entityType, class_1937 world) {
        super(entityType, world);
        this.method_5941(class_7.field_9, 16.0F);
        this.method_5941(class_7.field_3, -1.0F);
    }

    public static class_5132.class_5133 createAttributes() {
        return class_1308.method_26828()
                .method_26868(class_5134.field_23716, 2.0)
                .method_26868(class_5134.field_23719, 0.15);
    }

    @Override
    protected void method_5959() {
        // Goals are added with priorities 0 to 3; lower numbers win when goals compete for
        // control.
        this.field_6201.method_6277(0, new class_1347(this));
        this.field_6201.method_6277(1, new class_1374(this, 1.25D));
        // This goal is wrapped so that it neither starts nor keeps running while isEating is true.
        this.field_6201.method_6277(2, new class_1394(this, 0.6) {
            @Override
            public boolean method_6264() {
                return !isEating() && super.method_6264();
            }

            @Override
            public boolean method_6266() {
                return !isEating() && super.method_6266();
            }
        });
        this.field_6201.method_6277(3, new class_1376(this));
    }

    @Nullable
    @Override
    public class_1315 method_5943(class_5425 world, class_1266 difficulty, class_3730 spawnReason, @Nullable class_1315 spawnData, @Nullable class_2487 dataTag) {
        // The variant is rolled before the inherited setup runs, with NORMAL on 95 of 100 rolls.
        this.setVariant(getRandomVariant(world.method_8409()));
        return super.method_5943(world, difficulty, spawnReason, spawnData, dataTag);
    }

    @Override
    public void method_5773() {
        super.method_5773();

        // The lift adds to whatever vertical motion exists, so it only slows a fall until the sum
        // turns positive.
        if (this.method_5799()) {
            class_243 motion = this.method_18798();
            this.method_18800(motion.field_1352, motion.field_1351 + BUOYANCY, motion.field_1350);
        }

        // The cooldown is counted down before shouldClimb reads it, so after being set to 40 it
        // reaches 0 on the fortieth later tick, and climbing may resume on that same tick.
        if (climbCooldown > 0) climbCooldown--;

        // This is computed before the climbing logic below and written to the flag only at the end
        // of the tick, with the cooldown read again, so the timeout further down is not overridden
        // within the same tick.
        boolean shouldClimb = this.field_5976 && isCollidingWithBlock() && climbCooldown <= 0;

        // While the flag is set, the worm's block position is compared with the previous tick's;
        // staying put counts up climbingTime, and moving restarts the count at 0 at the new block.
        if (this.method_6101()) {
            class_2338 currentPos = this.method_24515();

            if (lastClimbPos != null && lastClimbPos.equals(currentPos)) {
                climbingTime++;
            } else {
                climbingTime = 0;
                lastClimbPos = currentPos;
            }

            // Stuck on the same block for too long: stop climbing and reset movement
            if (climbingTime >= MAX_CLIMB_TIME) {
                // After 20 ticks on one block the flag is cleared and the 40-tick cooldown begins;
                // the tracked block is forgotten so the next climb counts from scratch.
                this.setClimbing(false);
                climbCooldown = CLIMB_COOLDOWN;
                climbingTime = 0;
                lastClimbPos = null;

                // The path is cleared and each running goal stopped only when field_9236 is false;
                // on the client side only the counters above change.
                if (!this.method_37908().field_9236) {
                    this.field_6189.method_6340();
                    this.field_6201.method_19048().forEach(goal -> goal.method_6270());
                }
            } else if (this.field_5976) {
                // Lift is applied only while field_5976 also holds; without it, a climbing worm
                // keeps its normal vertical motion.
                class_243 deltaMovement = this.method_18798();
                boolean shouldApplyClimbMovement = true;

                // When method_24828 holds and isCollidingWithBlock finds nothing around the worm,
                // no lift is applied.
                if (this.method_24828()) {
                    if (!isCollidingWithBlock()) {
                        shouldApplyClimbMovement = false;
                    }
                }

                if (shouldApplyClimbMovement) {
                    this.method_18800(deltaMovement.field_1352, CLIMB_SPEED, deltaMovement.field_1350);
                }
            }
        } else {
            // Not climbing, so any previous block and count are dropped.
            climbingTime = 0;
            lastClimbPos = null;
        }

        // Straight-line distance moved since the previous tick; for example, going from (0, 64, 0)
        // to (0.3, 64, 0.4) gives 0.5.
        class_243 currentPos = this.method_19538();
        actualMovementSpeed = currentPos.method_1022(prevPosition);
        prevPosition = currentPos;

        if (!this.method_37908().field_9236) {
            this.setClimbing(shouldClimb && climbCooldown <= 0);
        }
    }

    @Override
    public void method_6007() {
        // The inherited ageing would step growingAge through the overridden age methods; the
        // ageing below is the worm's only one.
        int age = this.growingAge;
        super.method_6007();
        this.growingAge = age;

        // Ageing runs only when field_9236 is false, only while young, and stops once FED_LILY is
        // set, so a fed worm keeps its negative age and never reaches conversion.
        if (!this.method_37908().field_9236 && this.method_6109() && !this.isFedLily()) {
            this.growingAge++;

            // Conversion starts as soon as the age reaches zero.
            if (this.growingAge >= 0) {
                convertToMoth();
            }
        }
    }

    @Override
    protected class_1408 method_5965(class_1937 world) {
        class_1409 navigation = new class_1409(this, world);
        navigation.method_6354(true);
        return navigation;
    }

    @Override
    public class_1269 method_5992(class_1657 player, class_1268 hand) {
        // In every branch below, one item is taken from the stack unless the player's
        // method_31549().field_7477 flag is set.
        class_1799 itemStack = player.method_5998(hand);

        // Using the moth spawn egg on a worm spawns another worm, made young, at this worm's
        // position and yaw, with the same 95-to-5 variant roll as getRandomVariant.
        if (itemStack.method_7909() == FaunifyItems.SILKMOTH_SPAWN_EGG) {
            if (!this.method_37908().field_9236) {
                SilkwormEntity silkworm = new SilkwormEntity(FaunifyEntities.SILKWORM, this.method_37908());
                silkworm.method_5808(this.method_23317(), this.method_23318(), this.method_23321(), this.method_36454(), 0.0F);
                silkworm.method_7217(true);

                int roll = this.field_5974.method_43048(100);
                if (roll < 95) {
                    silkworm.setVariant(Variant.NORMAL);
                } else {
                    silkworm.setVariant(Variant.HUNGRY);
                }

                this.method_37908().method_8649(silkworm);

                if (!player.method_31549().field_7477) {
                    itemStack.method_7934(1);
                }
            }

            // This result is returned on both sides, though the worm is only created when
            // field_9236 is false.
            return class_1269.field_5812;
        }

        // This branch and the next one both require a young, unfed worm; otherwise the click falls
        // through to the inherited handling.
        if (itemStack.method_31574(class_1802.field_28659) && this.method_6109() && !this.isFedLily()) {
            if (!this.method_37908().field_9236) {
                // Passing one less than the negated current age leaves growingAge at -1. For
                // example, -24000 plus 23999 gives -1, so the next server tick in method_6007
                // brings it to 0 and converts the worm.
                this.method_5620(-this.method_5618() - 1, true);

                if (!player.method_31549().field_7477) {
                    itemStack.method_7934(1);
                }

                // Seven particles are emitted, each with count 1, speed 0 and a random velocity
                // scaled by 0.02 per axis.
                if (this.method_37908() instanceof class_3218 serverWorld) {
                    for (int i = 0; i < 7; ++i) {
                        double xSpeed = this.field_5974.method_43059() * 0.02D;
                        double ySpeed = this.field_5974.method_43059() * 0.02D;
                        double zSpeed = this.field_5974.method_43059() * 0.02D;

                        serverWorld.method_14199(
                                class_2398.field_11211,
                                this.method_23322(1.0),
                                this.method_23319() + 0.5D,
                                this.method_23325(1.0),
                                1,
                                xSpeed, ySpeed, zSpeed,
                                0.0D
                        );
                    }
                }
            }

            // method_29236 receives the side flag, so the client and the server get different
            // results from the same branch.
            return class_1269.method_29236(this.method_37908().field_9236);
        }

        // Setting FED_LILY freezes growingAge, since both method_6007 and method_5620 check it
        // before changing the age.
        if (itemStack.method_31574(class_1802.field_17514) && this.method_6109() && !this.isFedLily()) {
            if (!this.method_37908().field_9236) {
                this.setFedLily(true);
                this.method_5783(class_3417.field_20614, 1.0F, 1.0F);

                if (!player.method_31549().field_7477) {
                    itemStack.method_7934(1);
                }
            }

            // Here the particles are added on the client through method_8406, because the server
            // side of this branch only sets the flag, plays the sound and takes the item.
            if (this.method_37908().field_9236) {
                for (int i = 0; i < 7; ++i) {
                    double xSpeed = this.field_5974.method_43059() * 0.02D;
                    double ySpeed = this.field_5974.method_43059() * 0.02D;
                    double zSpeed = this.field_5974.method_43059() * 0.02D;
                    this.method_37908().method_8406(
                            class_2398.field_11211,
                            this.method_23322(1.0),
                            this.method_23319() + 0.5D,
                            this.method_23325(1.0),
                            xSpeed, ySpeed, zSpeed
                    );
                }
            }

            return class_1269.method_29236(this.method_37908().field_9236);
        }

        return super.method_5992(player, hand);
    }

    @Override
    public class_1799 method_31480() {
        return new class_1799(FaunifyItems.SILKMOTH_SPAWN_EGG);
    }

    @Nullable
    @Override
    public class_1296 method_5613(class_3218 world, class_1296 otherParent) {
        // No offspring is produced for any partner.
        return null;
    }

    @Override
    protected class_3414 method_5994() {
        // No sound is given here; the hurt and death sounds below are both BUG_HURT.
        return null;
    }

    @Override
    protected class_3414 method_6011(class_1282 damageSource) {
        return FaunifySounds.BUG_HURT;
    }

    @Nullable
    @Override
    protected class_3414 method_6002() {
        return FaunifySounds.BUG_HURT;
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return this.cache;
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        // A single controller with a 5-tick transition, whose animation predicate chooses each
        // time it is evaluated.
        controllers.add(new AnimationController<>(this, "controller", 5, this::predicate));
    }

    private PlayState predicate(AnimationState<SilkwormEntity> event) {
        // Walk plays while climbing, or while moving on the ground; for example, a worm in the air
        // with horizontal velocity 0.1 plays idle.
        boolean climbing = method_6101();
        boolean moving = this.isActuallyMoving();
        boolean grounded = this.method_24828();

        if (climbing || (moving && grounded)) {
            event.getController().setAnimation(RawAnimation.begin().then("walk", Animation.LoopType.LOOP));
        } else {
            event.getController().setAnimation(RawAnimation.begin().then("idle", Animation.LoopType.LOOP));
        }

        return PlayState.CONTINUE;
    }

    @Override
    public void method_5652(class_2487 nbt) {
        super.method_5652(nbt);
        // growingAge is written as Age instead of the inherited age, the variant as its numeric
        // id, and TargetLeafPos only when a target exists.
        nbt.method_10569("Age", this.growingAge);
        nbt.method_10556("FedLily", this.isFedLily());
        nbt.method_10569("EatingProgress", this.eatingProgress);
        nbt.method_10569("Variant", this.getVariant().id);
        nbt.method_10569("ClimbingTime", this.climbingTime);
        nbt.method_10569("ClimbCooldown", this.climbCooldown);
        if (this.targetLeafPos != null) {
            nbt.method_10544("TargetLeafPos", this.targetLeafPos.method_10063());
        }
    }

    @Override
    public void method_5749(class_2487 nbt) {
        super.method_5749(nbt);
        // Age is read without a presence check, unlike every other key here.
        this.growingAge = nbt.method_10550("Age");

        // ClimbingTime and ClimbCooldown are read only when FedLily is present; method_5652 always
        // writes all three together.
        if (nbt.method_10545("FedLily")) {
            this.setFedLily(nbt.method_10577("FedLily"));
            this.climbingTime = nbt.method_10550("ClimbingTime");
            this.climbCooldown = nbt.method_10550("ClimbCooldown");
        }

        if (nbt.method_10545("EatingProgress")) {
            this.eatingProgress = nbt.method_10550("EatingProgress");
        }

        if (nbt.method_10545("Variant")) {
            // Stored ids go through Variant.byId, so an unknown id is handled however BY_ID maps
            // it.
            this.setVariant(Variant.byId(nbt.method_10550("Variant")));
        }

        if (nbt.method_10545("TargetLeafPos")) {
            this.targetLeafPos = class_2338.method_10092(nbt.method_10537("TargetLeafPos"));
        }
    }

    @Override
    protected void method_5693() {
        super.method_5693();
        // Defaults are no flag bits, not fed, and variant id 0, which is NORMAL.
        this.field_6011.method_12784(DATA_FLAGS_ID, (byte) 0);
        this.field_6011.method_12784(FED_LILY, false);
        this.field_6011.method_12784(DATA_VARIANT_ID, 0);
    }

    @Override
    public class_1310 method_6046() {
        return class_1310.field_6293;
    }

    @Override
    public boolean method_5810() {
        return true;
    }

    public boolean method_6101() {
        // Bit 0 of DATA_FLAGS_ID holds the climbing state. It is set only through setClimbing, on
        // the server side in method_5773, so the flag reaches clients through the tracked data.
        return (this.field_6011.method_12789(DATA_FLAGS_ID) & 1) != 0;
    }

    @Override
    protected float method_6106() {
        return 0.0F;
    }

    @Override
    public void method_6100(boolean jumping) {
        // Whatever value is passed in, the inherited method always receives false.
        super.method_6100(false);
    }

    @Override
    public boolean method_6109() {
        // Young exactly while growingAge is negative; 0 and above counts as grown.
        return this.growingAge < 0;
    }

    @Override
    public void method_7217(boolean baby) {
        // true resets the age to -24000, a full 24000-tick wait; false sets it to 0.
        this.method_5614(baby ? -24000 : 0);
    }

    @Override
    public int method_5618() {
        return this.growingAge;
    }

    @Override
    public void method_5614(int age) {
        this.growingAge = age;
    }

    /**
     * Adds the given ticks unless FED_LILY is set; for example, -500 plus 499 gives -1.
     */
    @Override
    public void method_5620(int acceleratedAgeInTicks, boolean updateForcedAge) {
        if (!this.isFedLily()) {
            this.growingAge += acceleratedAgeInTicks;
        }
    }

    @Override
    public boolean method_5974(double distanceSquared) {
        // Answers false for every distance.
        return false;
    }

    public boolean isFedLily() {
        return this.field_6011.method_12789(FED_LILY);
    }

    public void setFedLily(boolean fed) {
        this.field_6011.method_12778(FED_LILY, fed);
    }

    /**
     * Only bit 0 changes, and the other bits are kept; for example, flags 6 (binary 110) become 7
     * when set, and 7 becomes 6 when cleared.
     */
    public void setClimbing(boolean climbing) {
        byte flags = this.field_6011.method_12789(DATA_FLAGS_ID);

        if (climbing) {
            flags |= 1;
        } else {
            flags &= ~1;
        }

        this.field_6011.method_12778(DATA_FLAGS_ID, flags);
    }

    public Variant getVariant() {
        return Variant.byId(this.field_6011.method_12789(DATA_VARIANT_ID));
    }

    public void setVariant(Variant variant) {
        this.field_6011.method_12778(DATA_VARIANT_ID, variant.id);
    }

    /**
     * Only horizontal velocity counts; for example, x and z of 0.002 give about 0.00283, below
     * 0.003, so the worm counts as not moving.
     */
    public boolean isActuallyMoving() {
        class_243 delta = this.method_18798();
        double horizontalSpeed = Math.sqrt(delta.field_1352 * delta.field_1352 + delta.field_1350 * delta.field_1350);
        return horizontalSpeed > 0.003D;
    }

    /**
     * True only with a target that is still a valid leaf block and an attempt under way; the
     * wander goal checks this before starting and while running.
     */
    public boolean isEating() {
        return targetLeafPos != null && isValidLeafBlock(targetLeafPos) && eatingProgress > 0;
    }

    private void convertToMoth() {
        // Conversion needs a class_3218 world with field_9236 false; anywhere else nothing
        // happens.
        if (!this.method_37908().field_9236 && this.method_37908() instanceof class_3218 serverWorld) {
            SilkMothEntity moth = FaunifyEntities.SILKMOTH.method_5883(serverWorld);

            // If creation returns null, nothing is spawned and the worm is left in place.
            if (moth != null) {
                moth.method_5808(this.method_23317(), this.method_23318(), this.method_23321(), this.method_36454(), this.method_36455());
                // The moth is marked as coming from a silkworm before its method_5943 setup, which
                // uses the local difficulty at the moth's block and class_3730.field_16468.
                moth.setFromSilkworm(true);
                moth.method_5943(serverWorld, serverWorld.method_8404(moth.method_24515()), class_3730.field_16468, null, null);

                serverWorld.method_8649(moth);
                // The worm is removed only after the moth has been added to the world.
                this.method_31472();
            }
        }
    }

    /**
     * One call is one tick of eating: it finds or keeps a target, turns toward it, advances the
     * counters and eventually breaks the block.
     */
    private void handleLeafEating() {
        // A missing or no longer valid target triggers a new search and resets all three counters,
        // so a new block always starts at attempt zero.
        if (targetLeafPos == null || !isValidLeafBlock(targetLeafPos)) {
            targetLeafPos = findNearbyLeafBlock();
            eatingProgress = 0;
            eatingSoundTimer = 0;
            eatingAttempt = 0;
        }

        if (targetLeafPos != null && isValidLeafBlock(targetLeafPos)) {
            class_243 leafCenter = class_243.method_24953(targetLeafPos);
            double dx = leafCenter.field_1352 - this.method_23317();
            double dz = leafCenter.field_1350 - this.method_23321();
            // The angle from the worm to the block centre, minus 90; for example, a block straight
            // along +z (dx 0, dz 1) gives atan2 of 90 degrees and a yaw of 0, and one along +x
            // gives -90.
            float targetYaw = (float) (Math.atan2(dz, dx) * (180D / Math.PI)) - 90.0F;

            // The same yaw is written to all four rotation values, so none of them differs from
            // the others this tick.
            this.method_36456(targetYaw);
            this.field_5982 = targetYaw;
            this.method_5847(targetYaw);
            this.field_6259 = targetYaw;

            eatingProgress++;
            eatingSoundTimer++;

            // Every 40th call plays three chewing sounds at volume 0.5, with pitch varied around
            // 1.0 by a random amount scaled by 0.2.
            if (eatingSoundTimer >= EATING_INTERVAL) {
                for (int i = 0; i < 3; i++) {
                    this.method_5783(class_3417.field_20614, 0.5F, 1.0F + (this.field_5974.method_43057() - 0.5F) * 0.2F);
                }

                eatingSoundTimer = 0;

                // Particles are emitted only in a class_3218 world, while the sounds above play on
                // either side.
                if (this.method_37908() instanceof class_3218 serverWorld) {
                    class_2680 state = this.method_37908().method_8320(targetLeafPos);

                    for (int i = 0; i < 5; i++) {
                        // Five particles start around the block centre, jittered on each axis by a
                        // random factor times 0.5, using the block's own state for their look.
                        double particleX = targetLeafPos.method_10263() + 0.5D + (this.field_5974.method_43058() - 0.5D) * 0.5D;
                        double particleY = targetLeafPos.method_10264() + 0.5D + (this.field_5974.method_43058() - 0.5D) * 0.5D;
                        double particleZ = targetLeafPos.method_10260() + 0.5D + (this.field_5974.method_43058() - 0.5D) * 0.5D;
                        double xSpeed = (this.field_5974.method_43058() - 0.5D) * 0.08D;
                        double ySpeed = (this.field_5974.method_43058() - 0.5D) * 0.08D;
                        double zSpeed = (this.field_5974.method_43058() - 0.5D) * 0.08D;

                        serverWorld.method_14199(
                                new class_2388(class_2398.field_11217, state),
                                particleX, particleY, particleZ,
                                1,
                                xSpeed, ySpeed, zSpeed,
                                0.1D
                        );
                    }

                    // The mouth point lies 0.4 along the horizontal part of the look vector and
                    // 0.15 above the worm's base height.
                    class_243 lookVec = this.method_5720();
                    double mouthOffsetDistance = 0.4D;
                    double mouthX = this.method_23317() + lookVec.field_1352 * mouthOffsetDistance;
                    double mouthY = this.method_23318() + 0.15D;
                    double mouthZ = this.method_23321() + lookVec.field_1350 * mouthOffsetDistance;

                    for (int i = 0; i < 3; i++) {
                        double xOffset = (this.field_5974.method_43058() - 0.5D) * 0.2D;
                        double yOffset = (this.field_5974.method_43058() - 0.5D) * 0.2D;
                        double zOffset = (this.field_5974.method_43058() - 0.5D) * 0.2D;
                        double xSpeed = (this.field_5974.method_43058() - 0.5D) * 0.05D;
                        double ySpeed = this.field_5974.method_43058() * 0.05D;
                        double zSpeed = (this.field_5974.method_43058() - 0.5D) * 0.05D;

                        serverWorld.method_14199(
                                new class_2388(class_2398.field_11217, state),
                                mouthX + xOffset,
                                mouthY + yOffset,
                                mouthZ + zOffset,
                                1,
                                xSpeed, ySpeed, zSpeed,
                                0.05D
                        );
                    }
                }
            }

            // Each 100 calls is one attempt; the third attempt breaks the block via method_22352
            // and clears the target, so the next call searches again.
            if (eatingProgress >= EATING_DURATION) {
                eatingAttempt++;

                if (eatingAttempt >= EATING_ATTEMPTS) {
                    this.method_37908().method_22352(targetLeafPos, false);
                    targetLeafPos = null;
                    eatingAttempt = 0;
                }

                // Both counters reset after every attempt; since 100 is not a multiple of 40, the
                // sound timer stands at 20 when cleared, so each attempt has exactly two bursts.
                eatingProgress = 0;
                eatingSoundTimer = 0;
            }
        }
    }

    /**
     * Checks the worm's own block, then the block below, then the north, south, east and west
     * neighbours in that order; the first match wins, or null if none. Blocks above are never
     * checked.
     */
    private class_2338 findNearbyLeafBlock() {
        class_2338 pos = this.method_24515();

        class_2338[] positions = {
                pos,
                pos.method_10074(),
                pos.method_10095(),
                pos.method_10072(),
                pos.method_10078(),
                pos.method_10067()
        };

        for (class_2338 checkPos : positions) {
            if (isValidLeafBlock(checkPos)) {
                return checkPos;
            }
        }

        return null;
    }

    private boolean isValidLeafBlock(class_2338 pos) {
        if (pos == null) return false;
        class_2680 state = this.method_37908().method_8320(pos);
        // Valid means the block state carries the class_3481.field_15503 tag.
        return state.method_26164(class_3481.field_15503);
    }

    /**
     * A block counts as present when it is neither method_26215 nor method_45474. If the worm's
     * own block counts, the result is true at once; otherwise any of the four side neighbours
     * counts, then any side neighbour of the block below. On flat solid ground, the blocks beside
     * the one underfoot are usually filled, so this is true even without a wall.
     */
    private boolean isCollidingWithBlock() {
        class_2338 pos = this.method_24515();
        class_2680 state = this.method_37908().method_8320(pos);

        if (state.method_26215() || state.method_45474()) {
            class_2338 north = pos.method_10095();
            class_2338 south = pos.method_10072();
            class_2338 east = pos.method_10078();
            class_2338 west = pos.method_10067();

            boolean hasAdjacentAtCurrentLevel =
                    (!this.method_37908().method_8320(north).method_26215() && !this.method_37908().method_8320(north).method_45474()) ||
                    (!this.method_37908().method_8320(south).method_26215() && !this.method_37908().method_8320(south).method_45474()) ||
                    (!this.method_37908().method_8320(east).method_26215() && !this.method_37908().method_8320(east).method_45474()) ||
                    (!this.method_37908().method_8320(west).method_26215() && !this.method_37908().method_8320(west).method_45474());

            if (hasAdjacentAtCurrentLevel) {
                return true;
            }

            class_2338 posBelow = pos.method_10074();
            class_2338 northBelow = posBelow.method_10095();
            class_2338 southBelow = posBelow.method_10072();
            class_2338 eastBelow = posBelow.method_10078();
            class_2338 westBelow = posBelow.method_10067();

            return (!this.method_37908().method_8320(northBelow).method_26215() && !this.method_37908().method_8320(northBelow).method_45474()) ||
                   (!this.method_37908().method_8320(southBelow).method_26215() && !this.method_37908().method_8320(southBelow).method_45474()) ||
                   (!this.method_37908().method_8320(eastBelow).method_26215() && !this.method_37908().method_8320(eastBelow).method_45474()) ||
                   (!this.method_37908().method_8320(westBelow).method_26215() && !this.method_37908().method_8320(westBelow).method_45474());
        }

        return true;
    }

    /**
     * Ids 0 and 1 are what DATA_VARIANT_ID and the Variant NBT key hold; the lowercase names are
     * returned by method_15434 for CODEC.
     */
    public enum Variant implements class_3542 {
        NORMAL(0, "normal"),
        HUNGRY(1, "hungry");

        public static final class_3542.class_7292<Variant> CODEC = class_3542.method_28140(Variant::values);
        /**
         * Built from getId over values(); ids outside 0 and 1 are handled by the
         * class_7995.class_7996 option passed here.
         */
        private static final IntFunction<Variant> BY_ID = class_7995.method_47914(Variant::getId, values(), class_7995.class_7996.field_41666);
        final int id;
        private final String name;

        Variant(int id, String name) {
            this.id = id;
            this.name = name;
        }

        public int getId() {
            return this.id;
        }

        public static Variant byId(int id) {
            return BY_ID.apply(id);
        }

        @Override
        public String method_15434() {
            return this.name;
        }
    }

    private static Variant getRandomVariant(class_5819 random) {
        // Rolls 0 to 94 give NORMAL and 95 to 99 give HUNGRY, so 95 of the 100 possible rolls give
        // NORMAL.
        int roll = random.method_43048(100);
        if (roll < 95) {
            return Variant.NORMAL;
        } else {
            return Variant.HUNGRY;
        }
    }
}

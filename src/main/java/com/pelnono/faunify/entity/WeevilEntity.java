/*
 * Defines a small ground mob that wanders, seeks out crops, eats them stage by stage, climbs walls
 * it bumps into, and floats upward in water, animated through GeckoLib. Two goal classes do the
 * crop work: the tempt goal paths toward the nearest crop within ten blocks, and the raid goal
 * moves onto farmland beside a visible crop and starts a meal. The meal itself is timed by the
 * entity, which counts down eatingAnimationTick, keeps its head on targetCropPos and finally
 * damages the crop on the server. After that, moreCropTicks holds off the next raid. Climbing,
 * eating and variant live in synced tracker entries so clients can pick animations from them.
 */
package com.pelnono.faunify.entity;

import com.pelnono.faunify.entity.goal.GroundLookAroundGoal;
import com.pelnono.faunify.registry.FaunifySounds;

import java.util.EnumSet;
import java.util.function.IntFunction;

import net.minecraft.class_1266;
import net.minecraft.class_1282;
import net.minecraft.class_1296;
import net.minecraft.class_1299;
import net.minecraft.class_1308;
import net.minecraft.class_1310;
import net.minecraft.class_1315;
import net.minecraft.class_1347;
import net.minecraft.class_1352;
import net.minecraft.class_1367;
import net.minecraft.class_1394;
import net.minecraft.class_1408;
import net.minecraft.class_1409;
import net.minecraft.class_1429;
import net.minecraft.class_156;
import net.minecraft.class_1928;
import net.minecraft.class_1936;
import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2302;
import net.minecraft.class_2338;
import net.minecraft.class_243;
import net.minecraft.class_2487;
import net.minecraft.class_2680;
import net.minecraft.class_2940;
import net.minecraft.class_2943;
import net.minecraft.class_2945;
import net.minecraft.class_3218;
import net.minecraft.class_3414;
import net.minecraft.class_3481;
import net.minecraft.class_3542;
import net.minecraft.class_3730;
import net.minecraft.class_3959;
import net.minecraft.class_3965;
import net.minecraft.class_4538;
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

public class WeevilEntity extends class_1429 implements GeoEntity {

    /**
     * Value written into moreCropTicks after each successful meal; it gates the next raid through
     * wantsMoreFood.
     */
    private static final int EAT_DELAY = 20;
    /**
     * Length in ticks of one meal, counted down in the movement tick before the crop is damaged.
     */
    private static final int EATING_DURATION = 80;
    /**
     * Added to vertical velocity every tick the entity is in water, so it slowly rises instead of
     * sinking.
     */
    private static final float BUOYANCY = 0.03F;
    /**
     * Vertical velocity forced while climbing against a wall; it replaces, not adds to, the
     * current vertical motion.
     */
    private static final double CLIMB_SPEED = 0.1;
    /**
     * Ticks allowed in one block position while climbing before the climb is abandoned as stuck.
     */
    private static final int MAX_CLIMB_TIME = 20;
    /**
     * Ticks after an abandoned climb during which a new climb cannot start.
     */
    private static final int CLIMB_COOLDOWN = 40;

    /**
     * Byte of flag bits synced to clients; only bit 0 is used, and it marks climbing.
     */
    private static final class_2940<Byte> DATA_FLAGS_ID = class_2945.method_12791(WeevilEntity.class,
            class_2943.field_13319);
    /**
     * Synced id of the Variant, converted back through Variant.byId on read.
     */
    private static final class_2940<Integer> DATA_VARIANT_ID = class_2945.method_12791(WeevilEntity.class,
            class_2943.field_13327);
    /**
     * Synced eating state, read by the animation predicate and by both goals to hold still during
     * a meal.
     */
    private static final class_2940<Boolean> EATING = class_2945.method_12791(WeevilEntity.class,
            class_2943.field_13323);

    private final AnimatableInstanceCache cache = new SingletonAnimatableInstanceCache(this);
    private class_1408 groundNavigation;
    private class_243 prevPosition = class_243.field_1353;
    /**
     * Straight-line distance moved during the last tick, computed at the end of each tick from
     * prevPosition.
     */
    private double actualMovementSpeed = 0.0;
    /**
     * Ticks left before the weevil wants food again; it drops by a random 0 to 2 per movement
     * tick, so 20 lasts about 20 ticks on average.
     */
    int moreCropTicks;
    /**
     * Remaining ticks of the current meal; zero means no meal is in progress, and the raid goal
     * only starts a meal when it is zero.
     */
    private int eatingAnimationTick;
    /**
     * Crop block being eaten, set by the raid goal when a meal starts and cleared once the crop is
     * damaged.
     */
    private class_2338 targetCropPos;
    /**
     * Climbing-stuck detection: ticks spent climbing in lastClimbPos, plus the cooldown that
     * blocks new climbs after giving up.
     */
    private int climbingTime = 0;
    private int climbCooldown = 0;
    private class_2338 lastClimbPos;

    /**
     * Sets pathfinding penalties for two node types, 16 making one costly and -1 excluding the
     * other from paths.
     */
    public WeevilEntity(class_1299<? extends class_1429> entityType, class_1937 world) {
        super(entityType, world);

        this.method_5941(class_7.field_9, 16.0F);
        this.method_5941(class_7.field_3, -1.0F);
    }

    /**
     * Base attributes: 4 health and 0.2 movement speed on top of the standard mob attributes.
     */
    public static class_5132.class_5133 createAttributes() {
        return class_1308.method_26828()
                .method_26868(class_5134.field_23716, 4.0D)
                .method_26868(class_5134.field_23719, 0.2D);
    }

    /**
     * Goal priorities, lower numbers first: staying afloat, then raiding a reachable crop, then
     * walking toward a farther crop, then wandering at 0.8 speed, then looking around.
     */
    @Override
    protected void method_5959() {
        this.field_6201.method_6277(0, new class_1347(this));
        this.field_6201.method_6277(1, new RaidCropsGoal(this));
        this.field_6201.method_6277(2, new CropTemptGoal(this, 1.0));
        this.field_6201.method_6277(3, new class_1394(this, 0.8));
        this.field_6201.method_6277(4, new GroundLookAroundGoal(this));
    }

    /**
     * Spawn rule check that simply uses the parent animal spawn test with no extra conditions.
     */
    public static boolean canSpawn(class_1299<WeevilEntity> entityType, class_1936 level,
                                   class_3730 spawnType, class_2338 position, class_5819 random) {
        return class_1429.method_20663(entityType, level, spawnType, position, random);
    }

    /**
     * Picks a random variant from the world's random source on first spawn; when no group data is
     * passed in, it returns a new passive-entity group data with its flag set to false.
     */
    @Override
    @Nullable
    public class_1315 method_5943(class_5425 world, class_1266 difficulty,
                                  class_3730 spawnReason, @Nullable class_1315 data, @Nullable class_2487 dataTag) {
        this.setVariant(class_156.method_27173(Variant.values(), world.method_8409()));
        super.method_5943(world, difficulty, spawnReason, data, dataTag);

        return data != null ? data : new class_1296.class_4697(false);
    }

    /**
     * Per-tick body: freezes the entity during meals, adds buoyancy in water, runs the climbing
     * state machine, records distance moved, and on the server sets the climbing flag for the next
     * tick.
     */
    @Override
    public void method_5773() {
        super.method_5773();

        // Zeroing velocity and stopping navigation every tick keeps the entity on the crop for the
        // whole meal, even if a goal keeps pathing.
        if (this.isEating()) {
            this.method_18799(class_243.field_1353);
            this.field_6189.method_6340();
        }

        if (this.method_5799()) {
            class_243 motion = this.method_18798();
            this.method_18800(motion.field_1352, motion.field_1351 + BUOYANCY, motion.field_1350);
        }

        if (climbCooldown > 0) {
            climbCooldown--;
        }

        // Decided before the climbing block below changes anything; climbing needs a horizontal
        // collision, a solid block around the entity and no cooldown.
        boolean shouldClimb = this.field_5976 && this.isCollidingWithBlock() && climbCooldown <= 0;

        // Reads the synced flag, so this branch uses the value decided at the end of the previous
        // tick.
        if (this.method_6101()) {
            class_2338 currentPos = this.method_24515();

            // Count ticks spent climbing without leaving the current block
            if (lastClimbPos != null && lastClimbPos.equals(currentPos)) {
                climbingTime++;
            } else {
                climbingTime = 0;
                lastClimbPos = currentPos;
            }

            // Stuck while climbing: give up, back off and drop the current goals
            if (climbingTime >= MAX_CLIMB_TIME) {
                this.setClimbing(false);
                this.climbCooldown = CLIMB_COOLDOWN;
                this.climbingTime = 0;
                this.lastClimbPos = null;

                if (!this.method_37908().field_9236) {
                    this.field_6189.method_6340();
                    this.field_6201.method_19048().forEach(goal -> goal.method_6270());
                }
            } else if (this.field_5976) {
                class_243 deltaMovement = this.method_18798();
                boolean shouldApplyClimbMovement = true;

                // On the ground the lift is applied only if a solid block is nearby, so bumping a
                // thin obstacle with nothing solid around does not lift the entity.
                if (this.method_24828()) {
                    if (!this.isCollidingWithBlock()) {
                        shouldApplyClimbMovement = false;
                    }
                }

                if (shouldApplyClimbMovement) {
                    this.method_18800(deltaMovement.field_1352, CLIMB_SPEED, deltaMovement.field_1350);
                }
            }
        } else {
            // Not climbing resets the stuck detection, so each new climb starts counting from
            // zero.
            climbingTime = 0;
            lastClimbPos = null;
        }

        // Plain per-tick distance, for example moving from x 0 to x 0.3 on flat ground stores 0.3.
        class_243 currentPos = this.method_19538();
        this.actualMovementSpeed = currentPos.method_1022(prevPosition);
        this.prevPosition = currentPos;

        // Only the server writes the flag and the tracker syncs it. A climb abandoned this tick
        // stays off, because the cooldown was just set to 40.
        if (!this.method_37908().field_9236) {
            this.setClimbing(shouldClimb && climbCooldown <= 0);
        }
    }

    /**
     * Runs the hunger countdown and the meal timer; the meal ends here, not in the raid goal.
     */
    @Override
    public void method_6007() {
        super.method_6007();

        if (moreCropTicks > 0) {
            // Subtracts a random 0, 1 or 2, then clamps at zero, so for example 1 minus 2 becomes
            // 0 rather than -1.
            moreCropTicks -= field_5974.method_43048(3);

            if (moreCropTicks < 0) {
                moreCropTicks = 0;
            }
        }

        // Keeps the head aimed at the centre of the crop block for every tick of the meal.
        if (eatingAnimationTick > 0) {
            eatingAnimationTick--;

            if (targetCropPos != null) {
                this.method_5988().method_20248(targetCropPos.method_10263() + 0.5, targetCropPos.method_10264() + 0.5, targetCropPos.method_10260() + 0.5);
            }

            // On the last meal tick the eating flag clears on both sides, but only the server
            // damages the crop and forgets its position.
            if (eatingAnimationTick == 0) {
                this.setEating(false);

                if (targetCropPos != null && !this.method_37908().field_9236) {
                    breakCropAtPosition(targetCropPos);
                    targetCropPos = null;
                }
            }
        }
    }

    @Override
    protected class_1408 method_5965(class_1937 level) {
        class_1409 navigation = new class_1409(this, level);
        // Lets the path search go through water, which the ground navigator would skip.
        navigation.method_6354(true);
        this.groundNavigation = navigation;
        return navigation;
    }

    /**
     * Path nodes on a crop-tagged block, or directly above one, score 15, so the navigator prefers
     * walking through crop rows; other positions use the parent score.
     */
    @Override
    public float method_6144(class_2338 pos, class_4538 level) {
        class_2680 stateBelow = level.method_8320(pos.method_10074());
        class_2680 currentState = level.method_8320(pos);

        if (currentState.method_26164(class_3481.field_20341) || stateBelow.method_26164(class_3481.field_20341)) {
            return 15.0F;
        }

        return super.method_6144(pos, level);
    }

    /**
     * Standing in or on farmland or a crop-tagged block gives full speed, so crops and tilled soil
     * never slow the weevil; anything else uses the parent multiplier.
     */
    @Override
    protected float method_23326() {
        final class_2338 pos = this.method_24515();
        final class_2680 state = this.method_37908().method_8320(pos);
        final class_2680 stateBelow = this.method_37908().method_8320(pos.method_10074());

        if (state.method_27852(class_2246.field_10362) || state.method_26164(class_3481.field_20341) ||
                stateBelow.method_27852(class_2246.field_10362) || stateBelow.method_26164(class_3481.field_20341)) {
            return 1.0F;
        }

        return super.method_23326();
    }

    /**
     * No offspring is produced for breeding.
     */
    @Override
    public class_1296 method_5613(class_3218 serverLevel, class_1296 otherParent) {
        return null;
    }

    /**
     * No ambient sound; hurt and death both play the same bug sound.
     */
    @Override
    protected class_3414 method_5994() {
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
        return cache;
    }

    /**
     * One controller with a 5-tick transition, driven by predicate each frame.
     */
    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        controllers.add(
                new AnimationController<>(this, "controller", 5, this::predicate));
    }

    /**
     * Chooses one looping animation by priority: eating wins, then walking while climbing or while
     * moving on the ground, otherwise idle. Moving in the air without climbing therefore shows
     * idle.
     */
    private PlayState predicate(AnimationState<WeevilEntity> event) {
        final boolean eating = isEating();
        final boolean climbing = method_6101();
        final boolean moving = isActuallyMoving();
        final boolean grounded = method_24828();

        if (eating) {
            event.getController().setAnimation(RawAnimation.begin().then("eat", Animation.LoopType.LOOP));
            return PlayState.CONTINUE;
        }

        if (climbing || (moving && grounded)) {
            event.getController().setAnimation(RawAnimation.begin().then("walk", Animation.LoopType.LOOP));
            return PlayState.CONTINUE;
        }

        event.getController().setAnimation(RawAnimation.begin().then("idle", Animation.LoopType.LOOP));
        return PlayState.CONTINUE;
    }

    /**
     * Saves variant, hunger countdown, meal timer and climbing counters; the meal's target crop
     * position and the eating flag are not among them.
     */
    @Override
    public void method_5652(class_2487 tag) {
        super.method_5652(tag);
        tag.method_10569("Variant", this.getVariant().id);
        tag.method_10569("MoreCropTicks", moreCropTicks);
        tag.method_10569("EatingAnimationTick", eatingAnimationTick);
        tag.method_10569("ClimbingTime", climbingTime);
        tag.method_10569("ClimbCooldown", climbCooldown);
    }

    /**
     * Reads back the same keys written on save; absent keys read as 0, which means hungry, no meal
     * and no climb cooldown.
     */
    @Override
    public void method_5749(class_2487 tag) {
        super.method_5749(tag);
        this.setVariant(Variant.byId(tag.method_10550("Variant")));
        moreCropTicks = tag.method_10550("MoreCropTicks");
        eatingAnimationTick = tag.method_10550("EatingAnimationTick");
        climbingTime = tag.method_10550("ClimbingTime");
        climbCooldown = tag.method_10550("ClimbCooldown");
    }

    /**
     * Registers the three synced entries with defaults of no flags, variant id 0 and not eating.
     */
    @Override
    protected void method_5693() {
        super.method_5693();
        this.field_6011.method_12784(DATA_FLAGS_ID, (byte) 0);
        this.field_6011.method_12784(DATA_VARIANT_ID, 0);
        this.field_6011.method_12784(EATING, false);
    }

    @Override
    public class_1310 method_6046() {
        return class_1310.field_6293;
    }

    @Override
    public boolean method_5810() {
        return true;
    }

    /**
     * Climbing is bit 0 of the synced flag byte, which the tick method sets on the server.
     */
    @Override
    public boolean method_6101() {
        return (this.field_6011.method_12789(DATA_FLAGS_ID) & 1) != 0;
    }

    /**
     * Changes only bit 0, so other bits survive; for example flags 0b110 becomes 0b111 when
     * climbing and returns to 0b110 when not.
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
     * Zero jump strength and the forced false below mean the weevil never jumps; it gets over
     * obstacles by climbing.
     */
    @Override
    protected float method_6106() {
        return 0.0F;
    }

    @Override
    public void method_6100(boolean jumping) {
        super.method_6100(false);
    }

    public boolean isEating() {
        return this.field_6011.method_12789(EATING);
    }

    public void setEating(boolean eating) {
        this.field_6011.method_12778(EATING, eating);
    }

    /**
     * Looks at horizontal velocity only, so falling or climbing straight up counts as not moving.
     * For example (0.002, 0, 0.002) gives about 0.0028, below the 0.003 threshold.
     */
    public boolean isActuallyMoving() {
        class_243 delta = this.method_18798();
        double horizontalSpeed = Math.sqrt(delta.field_1352 * delta.field_1352 + delta.field_1350 * delta.field_1350);
        return horizontalSpeed > 0.003;
    }

    /**
     * A block counts as solid when it is neither air nor replaceable. The entity's own block is
     * checked first, then its four horizontal neighbours, then the four neighbours one level down,
     * and the method returns true at the first solid one.
     */
    private boolean isCollidingWithBlock() {
        class_2338 pos = this.method_24515();
        class_2680 state = this.method_37908().method_8320(pos);

        if (!state.method_26215() && !state.method_45474()) {
            return true;
        }

        class_2338 north = pos.method_10095();
        class_2338 south = pos.method_10072();
        class_2338 east = pos.method_10078();
        class_2338 west = pos.method_10067();

        boolean hasAdjacentAtCurrentLevel =
                !this.method_37908().method_8320(north).method_26215() && !this.method_37908().method_8320(north).method_45474() ||
                        !this.method_37908().method_8320(south).method_26215() && !this.method_37908().method_8320(south).method_45474() ||
                        !this.method_37908().method_8320(east).method_26215() && !this.method_37908().method_8320(east).method_45474() ||
                        !this.method_37908().method_8320(west).method_26215() && !this.method_37908().method_8320(west).method_45474();

        if (hasAdjacentAtCurrentLevel) {
            return true;
        }

        class_2338 posBelow = pos.method_10074();
        class_2338 northBelow = posBelow.method_10095();
        class_2338 southBelow = posBelow.method_10072();
        class_2338 eastBelow = posBelow.method_10078();
        class_2338 westBelow = posBelow.method_10067();

        return !this.method_37908().method_8320(northBelow).method_26215() && !this.method_37908().method_8320(northBelow).method_45474() ||
                !this.method_37908().method_8320(southBelow).method_26215() && !this.method_37908().method_8320(southBelow).method_45474() ||
                !this.method_37908().method_8320(eastBelow).method_26215() && !this.method_37908().method_8320(eastBelow).method_45474() ||
                !this.method_37908().method_8320(westBelow).method_26215() && !this.method_37908().method_8320(westBelow).method_45474();
    }

    /**
     * Hungry once the countdown reaches zero; the raid goal reads this when deciding whether to
     * start.
     */
    boolean wantsMoreFood() {
        return moreCropTicks <= 0;
    }

    /**
     * Casts a ray from eye height to the block's centre and reports visibility only if the first
     * block hit is that exact position, so any block in between hides it.
     */
    public boolean canBlockBeSeen(class_2338 pos) {
        class_243 eyePos = new class_243(this.method_23317(), this.method_23320(), this.method_23321());
        class_243 blockVec = class_243.method_24953(pos);

        class_3965 result = this.method_37908().method_17742(new class_3959(
                eyePos, blockVec,
                class_3959.class_3960.field_17558,
                class_3959.class_242.field_1348,
                this
        ));

        return result.method_17777().equals(pos);
    }

    /**
     * Damages a crop only while the block still has the crop tag. If it no longer does, nothing
     * changes and the hunger countdown is not reset.
     */
    private void breakCropAtPosition(class_2338 cropPos) {
        class_1937 level = this.method_37908();
        class_2680 cropState = level.method_8320(cropPos);
        class_2248 block = cropState.method_26204();

        if (cropState.method_26164(class_3481.field_20341)) {
            if (block instanceof class_2302 crop) {
                int age = crop.method_9829(cropState);

                // Fully eaten seedlings are destroyed, grown crops lose one growth stage
                if (age == 0) {
                    level.method_8651(cropPos, true, this);
                } else {
                    // Steps the age down by one with update flag 2, then raises world event 2001
                    // with the old state's raw id. For example an age-3 crop becomes age 2 and
                    // stays in place for another meal.
                    level.method_8652(cropPos, crop.method_9828(age - 1), 2);
                    level.method_20290(2001, cropPos, class_2248.method_9507(cropState));
                }
            } else {
                // Crop-tagged blocks that are not of the age-based crop class are broken outright
                // with drops.
                level.method_8651(cropPos, true, this);
            }

            moreCropTicks = EAT_DELAY;
        }
    }

    /**
     * Walks toward the closest crop between 2 and 10 blocks away, stopping when the crop is gone
     * or the distance leaves that band. After stopping it waits COOLDOWN_TICKS start checks before
     * searching again.
     */
    static class CropTemptGoal extends class_1352 {
        private final WeevilEntity weevil;
        private final double speedModifier;
        private class_2338 targetCropPos;
        private int cooldown;
        /**
         * Horizontal search half-width; together with the fixed 3-block vertical reach this scans
         * 21 by 7 by 21 positions, 3087 block reads per search.
         */
        private static final int SEARCH_RANGE = 10;
        private static final int COOLDOWN_TICKS = 100;

        public CropTemptGoal(WeevilEntity weevil, double speed) {
            this.weevil = weevil;
            this.speedModifier = speed;
            // Claims the movement and look controls, so lower-priority goals that need them are
            // held off while this one runs.
            this.method_6265(EnumSet.of(class_1352.class_4134.field_18405, class_1352.class_4134.field_18406));
        }

        @Override
        public boolean method_6264() {
            if (weevil.isEating()) {
                return false;
            }

            // The cooldown counts down only through start checks, one per check, rather than
            // through the tick.
            if (cooldown > 0) {
                cooldown--;
                return false;
            }

            targetCropPos = findNearbyCrop();
            return targetCropPos != null;
        }

        /**
         * Keeps going only while not eating, the target still has the crop tag and its squared
         * distance stays between 4 and 100, matching the band the search uses.
         */
        @Override
        public boolean method_6266() {
            if (weevil.isEating()) {
                return false;
            }

            if (targetCropPos == null) {
                return false;
            }

            class_2680 state = weevil.method_37908().method_8320(targetCropPos);
            if (!state.method_26164(class_3481.field_20341)) {
                return false;
            }

            double distSq = weevil.method_19538().method_1025(class_243.method_24953(targetCropPos));
            return distSq > 4.0 && distSq < 100.0;
        }

        @Override
        public void method_6269() {
            if (targetCropPos != null) {
                weevil.method_5942().method_6337(
                        targetCropPos.method_10263() + 0.5,
                        targetCropPos.method_10264(),
                        targetCropPos.method_10260() + 0.5,
                        speedModifier
                );
            }
        }

        /**
         * Every stop, whether the crop was reached, lost or eaten, sets the 100-check cooldown and
         * cancels the path.
         */
        @Override
        public void method_6270() {
            targetCropPos = null;
            cooldown = COOLDOWN_TICKS;
            weevil.method_5942().method_6340();
        }

        /**
         * Faces the crop and, once within 2.5 blocks (squared distance 6.25), asks the navigator
         * again for a path to the crop column every tick.
         */
        @Override
        public void method_6268() {
            if (targetCropPos != null) {
                weevil.method_5988().method_20248(
                        targetCropPos.method_10263() + 0.5,
                        targetCropPos.method_10264() + 0.5,
                        targetCropPos.method_10260() + 0.5
                );

                double distSq = weevil.method_19538().method_1025(class_243.method_24953(targetCropPos));
                if (distSq < 6.25) {
                    weevil.method_5942().method_6337(
                            targetCropPos.method_10263() + 0.5,
                            targetCropPos.method_10264(),
                            targetCropPos.method_10260() + 0.5,
                            speedModifier
                    );
                }
            }
        }

        /**
         * Returns the in-band crop with the smallest squared distance to the entity's exact
         * position; ties keep the first found in x, then y, then z order, and null means nothing
         * qualifies.
         */
        @Nullable
        private class_2338 findNearbyCrop() {
            class_2338 weevilPos = weevil.method_24515();
            class_1937 level = weevil.method_37908();
            class_2338 bestCrop = null;
            double closestDist = Double.MAX_VALUE;

            for (int x = -SEARCH_RANGE; x <= SEARCH_RANGE; x++) {
                for (int y = -3; y <= 3; y++) {
                    for (int z = -SEARCH_RANGE; z <= SEARCH_RANGE; z++) {
                        class_2338 checkPos = weevilPos.method_10069(x, y, z);
                        class_2680 state = level.method_8320(checkPos);

                        if (state.method_26164(class_3481.field_20341)) {
                            double distSq = weevil.method_19538().method_1025(class_243.method_24953(checkPos));
                            // Crops within 2 blocks, squared distance 4, are skipped so this goal
                            // does not target what the weevil can already reach; crops past 10
                            // blocks are skipped as the continuation would drop them.
                            if (distSq > 4.0 && distSq < 100.0 && distSq < closestDist) {
                                closestDist = distSq;
                                bestCrop = checkPos;
                            }
                        }
                    }
                }
            }

            return bestCrop;
        }
    }

    /**
     * Moves onto the farmland under a visible crop and starts a meal there; once started, the meal
     * runs until the entity clears the eating flag, and the raid continues with further meals
     * while the crop keeps its tag.
     */
    static class RaidCropsGoal extends class_1367 {
        private final WeevilEntity weevil;
        private boolean wantsToRaid;
        private boolean canRaid;
        private boolean isAtDestination;

        public RaidCropsGoal(WeevilEntity weevil) {
            // Parent settings: speed 1.0, horizontal search range 32 and vertical range 8.
            super(weevil, 1.0, 32, 8);
            this.weevil = weevil;
        }

        /**
         * Returns the farmland position, not the crop, for a crop the weevil can already reach.
         * That means a crop in its own block on farmland, or a crop on farmland in one of the four
         * horizontal neighbours; in each case the crop must be visible.
         */
        private class_2338 findNearbyCrops() {
            final class_2338 currentPos = weevil.method_24515();
            final class_1937 level = weevil.method_37908();

            class_2338 belowPos = currentPos.method_10074();
            if (level.method_8320(belowPos).method_27852(class_2246.field_10362)) {
                final class_2680 cropState = level.method_8320(currentPos);
                if (cropState.method_26164(class_3481.field_20341) && weevil.canBlockBeSeen(currentPos)) {
                    return belowPos;
                }
            }

            if (level.method_8320(currentPos).method_26164(class_3481.field_20341)) {
                if (level.method_8320(belowPos).method_27852(class_2246.field_10362) && weevil.canBlockBeSeen(currentPos)) {
                    return belowPos;
                }
            }

            // Neighbour order is north, south, east, west, and the first match wins.
            for (class_2338 checkPos : new class_2338[]{currentPos.method_10095(), currentPos.method_10072(), currentPos.method_10078(), currentPos.method_10067()}) {
                if (level.method_8320(checkPos).method_27852(class_2246.field_10362)) {
                    final class_2680 cropState = level.method_8320(checkPos.method_10084());
                    if (cropState.method_26164(class_3481.field_20341) && weevil.canBlockBeSeen(checkPos.method_10084())) {
                        return checkPos;
                    }
                }
            }

            return null;
        }

        /**
         * Starts immediately when a crop is already in reach, marking the entity as arrived and
         * clearing the parent's delay. Otherwise it defers to the parent's search, which calls the
         * target check below.
         */
        @Override
        public boolean method_6264() {
            if (weevil.isEating()) {
                return false;
            }

            // A disabled game rule blocks raiding entirely, before hunger is even checked.
            if (!weevil.method_37908().method_8450().method_8355(class_1928.field_19388)) {
                return false;
            }

            // Stored for the target check and continuation, which both read it during this run.
            this.wantsToRaid = weevil.wantsMoreFood();

            if (!this.wantsToRaid) {
                return false;
            }

            final class_2338 nearbyCrop = findNearbyCrops();
            if (nearbyCrop != null) {
                this.field_6512 = nearbyCrop;
                this.canRaid = true;
                this.isAtDestination = true;
                this.field_6518 = 0;
                return true;
            }

            // The parent's delay counter is respected only when no crop is already in reach, and
            // counts down here as the parent's own start check would.
            if (this.field_6518 > 0) {
                this.field_6518--;
                return false;
            }

            this.canRaid = false;
            return super.method_6264();
        }

        @Override
        public boolean method_6266() {
            // Reporting true during a meal keeps the goal alive until the entity ends the eating
            // state.
            if (weevil.isEating()) {
                return true;
            }

            // While hungry but without a raid target, each continuation check scans for a crop in
            // reach and, when found, jumps straight to arrived.
            if (this.wantsToRaid && !this.canRaid) {
                final class_2338 nearbyCrop = findNearbyCrops();
                if (nearbyCrop != null) {
                    this.field_6512 = nearbyCrop;
                    this.canRaid = true;
                    this.isAtDestination = true;
                    return true;
                }
            }
            // Otherwise the raid continues only while a target is valid and the parent agrees.
            return this.canRaid && super.method_6266();
        }

        /**
         * Clearing the arrival flag lets the target check accept new positions on the next search.
         */
        @Override
        public void method_6270() {
            super.method_6270();
            this.isAtDestination = false;
        }

        /**
         * Each tick either walks toward the farmland, counting the parent's trying time up, or
         * marks arrival within 1.5 blocks horizontally, counting it down; once arrived, it starts
         * or waits on a meal.
         */
        @Override
        public void method_6268() {
            if (this.field_6512 == null) {
                return;
            }

            final class_2338 targetCropPos = this.field_6512;

            // During a meal the movement part is skipped; the entity's own tick is holding it
            // still.
            if (!weevil.isEating()) {
                if (!this.isWithinXZDist(targetCropPos, weevil.method_19538(), 1.5)) {
                    this.isAtDestination = false;
                    this.field_6517++;
                    weevil.method_5942().method_6337(
                            targetCropPos.method_10263() + 0.5,
                            targetCropPos.method_10264(),
                            targetCropPos.method_10260() + 0.5,
                            this.field_6514
                    );
                } else {
                    this.isAtDestination = true;
                    this.field_6517--;
                }
            }

            // Arrival here is the isAtDestination flag, not the parent's distance test.
            if (this.method_6295()) {
                final class_1937 level = weevil.method_37908();
                final class_2338 cropPos = targetCropPos.method_10084();
                final class_2680 cropState = level.method_8320(cropPos);

                // The crop is the block above the stored farmland position.
                if (this.canRaid && cropState.method_26164(class_3481.field_20341)) {
                    // A meal starts only when none is running, so repeated ticks during a meal do
                    // not restart the 80-tick timer.
                    if (weevil.eatingAnimationTick == 0 && !weevil.isEating()) {
                        weevil.setEating(true);
                        weevil.eatingAnimationTick = EATING_DURATION;
                        weevil.targetCropPos = cropPos;
                    }

                    // While the timer runs the goal returns early, so canRaid stays true and the
                    // continuation check keeps passing.
                    if (weevil.eatingAnimationTick > 0) {
                        return;
                    }
                }

                // Reached only when the block above no longer has the crop tag, or when canRaid
                // was false. Clearing canRaid and setting the parent's delay to 10 makes the next
                // continuation check fail.
                this.canRaid = false;
                this.field_6518 = 10;
            }
        }

        /**
         * Compares horizontal distance from the block's centre with a strict less-than on squares;
         * for example an offset of (1.0, 1.0) gives 2.0, which is under 2.25, so it is within 1.5.
         */
        private boolean isWithinXZDist(class_2338 blockPos, class_243 posVec, double dist) {
            double dx = blockPos.method_10263() + 0.5 - posVec.field_1352;
            double dz = blockPos.method_10260() + 0.5 - posVec.field_1350;
            return dx * dx + dz * dz < dist * dist;
        }

        /**
         * Arrival is whatever this goal last recorded, so the parent's own range test is not used.
         */
        @Override
        protected boolean method_6295() {
            return this.isAtDestination;
        }

        /**
         * The parent's search calls this for each candidate position; a position qualifies when it
         * is farmland with a visible crop above it.
         */
        @Override
        protected boolean method_6296(class_4538 level, class_2338 pos) {
            final class_2680 farmlandState = level.method_8320(pos);
            // Accepts a target only while hungry and not yet at it, and sets canRaid as a side
            // effect so continuation can proceed; once the weevil is there, the raid ends after the
            // meal.
            if (farmlandState.method_27852(class_2246.field_10362) && this.wantsToRaid && !this.isAtDestination) {
                final class_2680 cropState = level.method_8320(pos.method_10084());
                if (cropState.method_26164(class_3481.field_20341) && weevil.canBlockBeSeen(pos.method_10084())) {
                    this.canRaid = true;
                    return true;
                }
            }
            return false;
        }
    }

    /**
     * Appearance variants with fixed ids 0 to 2 stored in the tracker and in saved data, and
     * lowercase names used for string serialization.
     */
    public enum Variant implements class_3542 {
        ACORN(0, "acorn"),
        COMMON(1, "common"),
        GROUND(2, "ground");

        public static final class_3542.class_7292<Variant> CODEC = class_3542
                .method_28140(Variant::values);
        /**
         * Id-to-variant lookup built from getId over all values; ids outside 0 to 2 are handled by
         * the library's chosen out-of-range mode rather than by an exception here.
         */
        private static final IntFunction<Variant> BY_ID = class_7995.method_47914(Variant::getId, values(),
                class_7995.class_7996.field_41666);
        final int id;
        private final String name;

        Variant(int id, String name) {
            this.id = id;
            this.name = name;
        }

        public int getId() {
            return id;
        }

        public static Variant byId(int id) {
            return BY_ID.apply(id);
        }

        @Override
        public String method_15434() {
            return name;
        }
    }
}

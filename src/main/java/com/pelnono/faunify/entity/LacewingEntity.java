/*
 * A mob that walks, climbs and flies, with each mode kept in entries of field_6011 that are
 * registered in method_5693: FLYING, BACKFLIPPING, and bit 0 of DATA_FLAGS_ID for climbing. Flight
 * starts in one of two ways. setFlying(true) or initiateFlying(false) runs a backflip first, and
 * after BACKFLIP_DURATION ticks FLYING turns on; a fast fall sets FLYING at once. Each method_5773
 * tick advances the backflip, checks for a fall, handles climbing and stuck detection, then
 * tickFlight swaps field_6189 between the ground and flying navigators. LacewingMoveController
 * steers while flying. The two GeckoLib controllers read the same flags to choose animations, and
 * the tag methods save and restore the counters.
 */
package com.pelnono.faunify.entity;

import com.pelnono.faunify.entity.client.IFlyingBug;
import com.pelnono.faunify.entity.goal.BugFlightGoal;
import com.pelnono.faunify.entity.goal.GroundLookAroundGoal;
import com.pelnono.faunify.registry.FaunifySounds;

import net.minecraft.class_1266;
import net.minecraft.class_1282;
import net.minecraft.class_1296;
import net.minecraft.class_1299;
import net.minecraft.class_1308;
import net.minecraft.class_1315;
import net.minecraft.class_1335;
import net.minecraft.class_1347;
import net.minecraft.class_1394;
import net.minecraft.class_1407;
import net.minecraft.class_1408;
import net.minecraft.class_1409;
import net.minecraft.class_1429;
import net.minecraft.class_1936;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2382;
import net.minecraft.class_243;
import net.minecraft.class_2487;
import net.minecraft.class_2680;
import net.minecraft.class_2940;
import net.minecraft.class_2943;
import net.minecraft.class_2945;
import net.minecraft.class_3218;
import net.minecraft.class_3414;
import net.minecraft.class_3532;
import net.minecraft.class_3730;
import net.minecraft.class_5132;
import net.minecraft.class_5134;
import net.minecraft.class_5425;
import net.minecraft.class_5819;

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

public class LacewingEntity extends class_1429 implements GeoEntity, IFlyingBug {

    /**
     * Counted in ticks by backflipTimer in method_5773. When it is reached, BACKFLIPPING clears
     * and FLYING sets.
     */
    private static final int BACKFLIP_DURATION = 34;

    /**
     * A vertical motion below this, while airborne and not method_5799, starts flight with no
     * backflip. For example, -0.5 triggers it and -0.3 does not.
     */
    private static final double FALL_DETECTION_THRESHOLD = -0.4;

    private static final double CLIMB_SPEED = 0.08;
    private static final int MAX_CLIMB_TIME = 20;
    private static final int CLIMB_COOLDOWN = 40;

    /**
     * FLYING and BACKFLIPPING are separate entries. The flying-only checks elsewhere need the
     * backflip excluded on its own.
     */
    private static final class_2940<Boolean> FLYING = class_2945.method_12791(LacewingEntity.class, class_2943.field_13323);

    private static final class_2940<Boolean> BACKFLIPPING = class_2945.method_12791(LacewingEntity.class, class_2943.field_13323);

    /**
     * Only bit 0 is used, as the climbing flag, through method_6101 and setClimbing.
     */
    private static final class_2940<Byte> DATA_FLAGS_ID = class_2945.method_12791(LacewingEntity.class, class_2943.field_13319);

    private final AnimatableInstanceCache cache = new SingletonAnimatableInstanceCache(this);

    /**
     * Runs from 0 to 5, one step per tick, toward the FLYING state. prevFlyProgress holds the
     * value from the tick before, for interpolation in getFlyProgress.
     */
    protected float flyProgress;
    protected float prevFlyProgress;

    /**
     * timeFlying counts ticks spent in flight. groundedFor is a countdown: while it is above 0,
     * tickFlight turns FLYING off.
     */
    public int timeFlying = 0;
    public int groundedFor = 0;
    /**
     * While flying, this adds -0.08 to vertical motion each tick and stops the 0.04 lift that a
     * horizontal collision would give.
     */
    public boolean landingFlag;

    private int backflipTimer = 0;

    /**
     * climbingTime counts ticks spent climbing within the same block, lastClimbPos. climbCooldown
     * blocks climbing for CLIMB_COOLDOWN ticks after the entity is judged stuck.
     */
    private int climbingTime = 0;
    private int climbCooldown = 0;
    private class_2338 lastClimbPos = null;

    /**
     * Both are built in method_5965, and tickFlight assigns one of them to field_6189 each tick.
     */
    private class_1408 groundNavigation;
    private class_1408 flyingNavigation;

    public LacewingEntity(class_1299<? extends class_1429> entityType, class_1937 world) {
        super(entityType, world);
        // Replaces the default class_1335 so that flight steering and backflip freezing take
        // effect.
        this.field_6207 = new LacewingMoveController(this);
    }

    public static class_5132.class_5133 createAttributes() {
        return class_1308.method_26828().method_26868(class_5134.field_23716, 3.0D)
                .method_26868(class_5134.field_23719, 0.2D);
    }

    @Override
    protected void method_5959() {
        // Registered at priorities 0 to 3 in field_6201.
        this.field_6201.method_6277(0, new class_1347(this));
        this.field_6201.method_6277(1, new class_1394(this, 0.8D));
        this.field_6201.method_6277(2, new BugFlightGoal<>(this, 5, 50));
        this.field_6201.method_6277(3, new GroundLookAroundGoal(this));
    }

    public static boolean canSpawn(class_1299<LacewingEntity> entityType, class_1936 level, class_3730 spawnType, class_2338 position, class_5819 random) {
        return class_1429.method_20663(entityType, level, spawnType, position, random);
    }

    @Override
    @Nullable
    public class_1315 method_5943(class_5425 world, class_1266 difficulty, class_3730 spawnReason, @Nullable class_1315 spawnData, @Nullable class_2487 dataTag) {
        // Returns spawnData unchanged and does not call super.
        return spawnData;
    }

    @Override
    public void method_5773() {
        // prevFlyProgress must be copied before tickFlight changes flyProgress, or the
        // interpolation in getFlyProgress would see no change.
        super.method_5773();
        this.prevFlyProgress = this.flyProgress;
        this.tickFlight();

        // During a backflip, motion is set to class_243.field_1353 each tick and the method
        // returns, so fall detection and climbing are skipped. For example, 34 ticks after
        // initiateFlying(false), FLYING turns on.
        if (isBackflipping()) {
            this.backflipTimer++;
            if (this.backflipTimer >= BACKFLIP_DURATION) {
                this.setBackflipping(false);
                this.field_6011.method_12778(FLYING, true);
                this.backflipTimer = 0;
            }
            this.method_18799(class_243.field_1353);
            return;
        }

        // Start flying without a backflip when falling fast enough
        if (!this.method_37908().field_9236 && !isFlying() && !this.method_24828()) {
            if (!this.method_5799() && !isBackflipping()) {
                class_243 motion = this.method_18798();
                // Checked only when not flying and not backflipping. initiateFlying(true) then
                // sets FLYING directly, and clearing groundedFor stops tickFlight from turning it
                // straight off.
                if (motion.field_1351 < FALL_DETECTION_THRESHOLD) {
                    initiateFlying(true);
                    this.groundedFor = 0;
                }
            }
        }

        // Decremented before shouldClimb is computed, so a cooldown of 1 already allows climbing
        // in this tick.
        if (climbCooldown > 0) {
            climbCooldown--;
        }

        // Needs a horizontal collision (field_5976) and a solid block in one of the spots that
        // isCollidingWithBlock checks.
        boolean shouldClimb = this.field_5976 && !isFlying() && !isBackflipping() && isCollidingWithBlock() && climbCooldown <= 0;

        if (this.method_6101() && !isFlying() && !isBackflipping()) {
            class_2338 currentPos = this.method_24515();

            // The count only grows while the block position stays the same. Moving into a new
            // block restarts it at 0 and records the new position.
            if (lastClimbPos != null && lastClimbPos.equals(currentPos)) {
                climbingTime++;
            } else {

                climbingTime = 0;
                lastClimbPos = currentPos;
            }

            // Stuck climbing in the same block for too long: stop and reset goals
            if (climbingTime >= MAX_CLIMB_TIME) {
                // Setting climbCooldown here also makes the final setClimbing call in this tick
                // write false, because that call checks climbCooldown again after this point.
                setClimbing(false);
                climbCooldown = CLIMB_COOLDOWN;
                climbingTime = 0;
                lastClimbPos = null;

                // Stops the current navigation path and calls method_6270 on every goal in
                // field_6201, so that no goal keeps pushing into the wall.
                if (!this.method_37908().field_9236) {
                    this.field_6189.method_6340();
                    this.field_6201.method_19048().forEach(goal -> goal.method_6270());
                }
            } else if (this.field_5976) {
                class_243 deltaMovement = this.method_18798();
                boolean shouldApplyClimbMovement = true;

                // When the entity is on the ground with no solid block near it, the upward push is
                // skipped, and it keeps only the travel motion.
                if (this.method_24828()) {
                    if (!isCollidingWithBlock()) {
                        shouldApplyClimbMovement = false;
                    }
                }

                if (shouldApplyClimbMovement) {
                    // Horizontal motion is kept and vertical motion is replaced with a fixed 0.08,
                    // not added to it.
                    this.method_18800(deltaMovement.field_1352, CLIMB_SPEED, deltaMovement.field_1350);
                }
            }
        } else {

            climbingTime = 0;
            lastClimbPos = null;
        }

        // The flag is written only when field_9236 is false. It uses shouldClimb, which was
        // computed before the stuck check, together with the cooldown as it is now.
        if (!this.method_37908().field_9236) {
            setClimbing(shouldClimb && climbCooldown <= 0);
        }
    }

    @Override
    public void method_6007() {
        super.method_6007();
    }

    public void tickFlight() {
        // Moves one step per tick, so going from 0 to 5 or from 5 to 0 takes five ticks.
        if (isFlying() && this.flyProgress < 5F) {
            this.flyProgress += 1;
        }
        if (!isFlying() && this.flyProgress > 0F) {
            this.flyProgress -= 1;
        }

        // Under method_5799, if vertical motion is below 0.05 it gains 0.1 and horizontal motion
        // is damped by 0.9. For example, y -0.2 becomes -0.1.
        if (this.method_5799()) {
            this.method_5875(false);
            if (!this.method_37908().field_9236) {
                class_243 motion = this.method_18798();
                if (motion.field_1351 < 0.05) {
                    this.method_18800(motion.field_1352 * 0.9, motion.field_1351 + 0.1, motion.field_1350 * 0.9);
                }
            }
        }

        // A backflip keeps the ground navigator and method_5875(false) until FLYING turns on.
        if (isBackflipping()) {
            this.timeFlying = 0;
            this.method_5875(false);
            this.field_6189 = groundNavigation;
            return;
        }

        if (isFlying()) {
            this.timeFlying++;
            if (!this.method_5799()) {
                this.method_5875(true);
            }
            // This switch happens on every tick, so the navigator follows FLYING with a delay of
            // at most one tick.
            this.field_6189 = this.flyingNavigation;

            // A positive groundedFor turns FLYING off on the next tick of flight and is then
            // cleared.
            if (this.groundedFor > 0) {
                this.field_6011.method_12778(FLYING, false);
                this.groundedFor = 0;
            }
        } else {
            this.timeFlying = 0;
            this.method_5875(false);
            this.field_6189 = groundNavigation;
        }

        if (this.groundedFor > 0) {
            this.groundedFor--;
        }

        if (!this.method_37908().field_9236) {
            if (isFlying() && this.method_5805() && !this.method_5782() && !this.method_5799()) {
                // Both vertical nudges apply only while flying, method_5805, not method_5782, and
                // not method_5799.
                if (this.landingFlag) {
                    this.method_18799(this.method_18798().method_1031(0, -0.08, 0));
                }

                // A horizontal collision in flight adds 0.04 upward per tick, which lifts the
                // entity over the obstacle it hit.
                if (this.field_5976 && !this.landingFlag) {
                    this.method_18799(this.method_18798().method_1031(0, 0.04, 0));
                }
            }

            // Landing is automatic only after more than 40 ticks in flight. This stops a takeoff
            // from ending at once while still touching the ground.
            if (isFlying() && this.timeFlying > 40 && this.method_24828()) {
                this.field_6011.method_12778(FLYING, false);
                this.groundedFor = 0;
            }
        }
    }

    @Override
    protected class_1408 method_5965(class_1937 level) {
        // Both navigators are made here. The ground one is returned as the first field_6189, and
        // tickFlight swaps them later.
        this.groundNavigation = new class_1409(this, level);
        this.flyingNavigation = new LacewingFlyingNavigation(this, level, 0.75F);
        return this.groundNavigation;
    }

    @Override
    public void method_6091(class_243 travelVector) {
        if (isBackflipping()) {
            return;
        }

        // When climbing on foot, travel input is scaled by 0.4. For example, (1, 0, 1) becomes
        // (0.4, 0, 0.4). During a backflip, travel is skipped entirely.
        if (this.method_6101() && !isFlying()) {
            class_243 reducedVector = travelVector.method_1021(0.4D);
            super.method_6091(reducedVector);
        } else {
            super.method_6091(travelVector);
        }
    }

    @Override
    protected float method_6106() {
        return 0F;
    }

    @Override
    public void method_6100(boolean jumping) {
        // The argument is replaced with false, whatever the caller passes.
        super.method_6100(false);
    }

    @Nullable
    @Override
    public class_1296 method_5613(class_3218 serverLevel, class_1296 otherParent) {
        return null;
    }

    @Override
    public boolean method_5747(float fallDistance, float damageMultiplier, class_1282 damageSource) {
        // Returns false without calling super while flying or backflipping.
        if (isFlying() || isBackflipping()) {
            return false;
        }
        return super.method_5747(fallDistance, damageMultiplier, damageSource);
    }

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

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        // The first controller handles backflip and flight with a transition of 0. The second
        // handles the ground states with a transition of 5. Each one stops in the states the other
        // covers.
        controllers.add(new AnimationController<>(this, "backflipcontroller", 0, this::backflipPredicate));
        controllers.add(new AnimationController<>(this, "controller", 5, this::predicate));
    }

    private PlayState backflipPredicate(AnimationState<LacewingEntity> event) {
        boolean flying = this.isFlying();
        boolean backflipping = this.isBackflipping();

        // The backflip is checked first because FLYING is still false during it.
        if (backflipping) {
            event.getController().setAnimation(RawAnimation.begin().then("backflip", Animation.LoopType.PLAY_ONCE));
            return PlayState.CONTINUE;
        } else if (flying) {
            event.getController().setAnimation(RawAnimation.begin().then("fly", Animation.LoopType.LOOP));
            return PlayState.CONTINUE;
        }
        return PlayState.STOP;
    }

    private PlayState predicate(AnimationState<LacewingEntity> event) {
        boolean flying = this.isFlying();
        boolean backflipping = this.isBackflipping();
        boolean climbing = this.method_6101();
        boolean moving = this.isActuallyMoving();
        boolean grounded = this.method_24828();

        // This controller stops here so that it does not play over backflipPredicate.
        if (backflipping) return PlayState.STOP;
        if (flying) return PlayState.STOP;

        // Climbing shows "walk" even with no horizontal motion. Motion without touching the ground
        // shows "idle".
        if (climbing || (moving && grounded)) {
            event.getController().setAnimation(RawAnimation.begin().then("walk", Animation.LoopType.LOOP));
            return PlayState.CONTINUE;
        } else {
            event.getController().setAnimation(RawAnimation.begin().then("idle", Animation.LoopType.LOOP));
            return PlayState.CONTINUE;
        }
    }

    @Override
    public void method_5652(class_2487 tag) {
        super.method_5652(tag);
        tag.method_10556("Flying", this.isFlying());
        tag.method_10556("Backflipping", this.isBackflipping());
        tag.method_10569("TimeFlying", this.timeFlying);
        tag.method_10569("GroundedFor", this.groundedFor);
        tag.method_10556("LandingFlag", this.landingFlag);
        tag.method_10569("BackflipTimer", this.backflipTimer);
        tag.method_10569("ClimbingTime", this.climbingTime);
        tag.method_10569("ClimbCooldown", this.climbCooldown);
    }

    @Override
    public void method_5749(class_2487 tag) {
        super.method_5749(tag);
        // FLYING is written directly rather than through setFlying, so loading a flying entity
        // does not start a new backflip. lastClimbPos is not stored, so the first climbing tick
        // after loading restarts climbingTime at 0.
        this.field_6011.method_12778(FLYING, tag.method_10577("Flying"));
        this.setBackflipping(tag.method_10577("Backflipping"));
        this.timeFlying = tag.method_10550("TimeFlying");
        this.groundedFor = tag.method_10550("GroundedFor");
        this.landingFlag = tag.method_10577("LandingFlag");
        this.backflipTimer = tag.method_10550("BackflipTimer");
        this.climbingTime = tag.method_10550("ClimbingTime");
        this.climbCooldown = tag.method_10550("ClimbCooldown");
    }

    @Override
    protected void method_5693() {
        super.method_5693();
        // These are the defaults that every getter and setter of field_6011 in this class reads
        // and writes.
        this.field_6011.method_12784(FLYING, false);
        this.field_6011.method_12784(BACKFLIPPING, false);
        this.field_6011.method_12784(DATA_FLAGS_ID, (byte) 0);
    }

    @Override
    public boolean isFlying() {
        return this.field_6011.method_12789(FLYING);
    }

    @Override
    public void setFlying(boolean flying) {
        // Only a request from false to true, with no backflip running, goes through
        // initiateFlying(false) and the backflip. Every other call writes FLYING as given.
        if (flying && !isFlying() && !isBackflipping()) {
            initiateFlying(false);
            return;
        }
        this.field_6011.method_12778(FLYING, flying);
    }

    public boolean isBackflipping() {
        return this.field_6011.method_12789(BACKFLIPPING);
    }

    public void setBackflipping(boolean backflipping) {
        this.field_6011.method_12778(BACKFLIPPING, backflipping);
    }

    public boolean method_6101() {
        // Tests bit 0 of the flag byte. For example, a byte of 3 reads as climbing and 2 does not.
        return (this.field_6011.method_12789(DATA_FLAGS_ID) & 1) != 0;
    }

    public void setClimbing(boolean climbing) {
        byte flags = this.field_6011.method_12789(DATA_FLAGS_ID);
        if (climbing) {
            flags |= 1;
        } else {
            // -2 clears only bit 0. For example, flags 3 becomes 2, and the other bits are kept.
            flags &= -2;
        }
        this.field_6011.method_12778(DATA_FLAGS_ID, flags);
    }

    public void initiateFlying(boolean skipBackflip) {
        if (isBackflipping() || isFlying()) {
            return;
        }

        // This returns early if a backflip or flight is already running, so repeated calls do not
        // restart backflipTimer.
        if (skipBackflip) {
            this.field_6011.method_12778(FLYING, true);
        } else {
            this.setBackflipping(true);
            this.backflipTimer = 0;
        }
    }

    public float getFlyProgress(float partialTicks) {
        // Interpolates between the last two ticks and scales 0..5 down to 0..1. For example, prev
        // 2, current 3 and partialTicks 0.5 give 2.5 * 0.2 = 0.5.
        return (prevFlyProgress + (flyProgress - prevFlyProgress) * partialTicks) * 0.2F;
    }

    public boolean isActuallyMoving() {
        class_243 delta = this.method_18798();
        double horizontalSpeed = Math.sqrt(delta.field_1352 * delta.field_1352 + delta.field_1350 * delta.field_1350);
        // Only horizontal speed counts. For example, (0.002, y, 0.002) gives about 0.0028, which
        // is not moving.
        return horizontalSpeed > 0.003;
    }

    // True if a solid block is at the current position, beside it, or beside the block below
    private boolean isCollidingWithBlock() {

        class_2338 pos = this.method_24515();

        // A block counts when both method_26215 and method_45474 are false. The same test is used
        // at every position below.
        class_2680 state = this.method_37908().method_8320(pos);
        if (!state.method_26215() && !state.method_45474()) {
            return true;
        }

        class_2338 north = pos.method_10095();
        class_2338 south = pos.method_10072();
        class_2338 east = pos.method_10078();
        class_2338 west = pos.method_10067();

        // The four horizontal neighbours are checked. Diagonals are not.
        boolean hasAdjacentAtCurrentLevel =
                !this.method_37908().method_8320(north).method_26215() && !this.method_37908().method_8320(north).method_45474() ||
                        !this.method_37908().method_8320(south).method_26215() && !this.method_37908().method_8320(south).method_45474() ||
                        !this.method_37908().method_8320(east).method_26215() && !this.method_37908().method_8320(east).method_45474() ||
                        !this.method_37908().method_8320(west).method_26215() && !this.method_37908().method_8320(west).method_45474();

        if (hasAdjacentAtCurrentLevel) {
            return true;
        }

        // The block directly below is not checked, only its four horizontal neighbours.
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

    @Override
    public boolean method_5810() {
        // Returns false only during a backflip.
        return !isBackflipping();
    }

    @Override
    public boolean getLandingFlag() {
        return this.landingFlag;
    }

    @Override
    public void setLandingFlag(boolean flag) {
        this.landingFlag = flag;
    }

    @Override
    public int getGroundedFor() {
        return this.groundedFor;
    }

    private static class LacewingMoveController extends class_1335 {
        private final LacewingEntity lacewing;

        public LacewingMoveController(LacewingEntity lacewing) {
            super(lacewing);
            this.lacewing = lacewing;
        }

        @Override
        public void method_6240() {
            // During a backflip, field_6374 is set to class_1336.field_6377 and no motion is
            // applied, matching the zero motion set in method_5773.
            if (this.lacewing.isBackflipping()) {

                this.field_6374 = class_1336.field_6377;
                return;
            }

            if (this.lacewing.isFlying() && !this.lacewing.method_5799()) {
                // Flight steering applies only when field_6374 is class_1336.field_6378 and not
                // method_5799. Otherwise the super logic runs.
                if (this.field_6374 == class_1336.field_6378) {
                    class_243 toTarget = new class_243(this.field_6370 - this.lacewing.method_23317(),
                            this.field_6369 - this.lacewing.method_23318(),
                            this.field_6367 - this.lacewing.method_23321());
                    double distance = toTarget.method_1033();
                    double width = this.lacewing.method_5829().method_995();

                    // Guards the division by distance when the target is almost reached.
                    if (distance > 0.001D) {
                        // Adds a push of length field_6372 * 0.05 toward the target, whatever the
                        // distance. Then the result is damped by 0.95 and 0.01 is taken off y. For
                        // field_6372 1 and distance 4, the push is 0.05 long.
                        class_243 step = toTarget.method_1021(this.field_6372 * 0.05D / distance);
                        this.lacewing.method_18799(
                                this.lacewing.method_18798().method_1019(step).method_1021(0.95).method_1031(0.0, -0.01, 0.0));

                        // Turning toward the step is done only while the target is at least one
                        // body width away, at a step of 8F through method_15388. 57.295776
                        // converts radians to degrees.
                        if (distance >= width) {
                            float yaw = -(float)class_3532.method_15349(step.field_1352, step.field_1350) * 57.295776F;
                            this.lacewing.method_36456(class_3532.method_15388(this.lacewing.method_36454(), yaw, 8F));
                        }
                    }

                    // Once the target is closer than one body width, the move state is cleared,
                    // and the drift branch takes over on later ticks.
                    if (distance < width) {
                        this.field_6374 = class_1336.field_6377;
                    }
                } else {

                    // Keep drifting forward slowly when there is no move target
                    class_243 currentMotion = this.lacewing.method_18798();
                    double horizontalSpeed = Math.sqrt(currentMotion.field_1352 * currentMotion.field_1352 + currentMotion.field_1350 * currentMotion.field_1350);

                    // The drift is added only when horizontal speed is below 0.05, so it does not
                    // build up once the entity is already moving.
                    if (horizontalSpeed < 0.05) {
                        double yaw = Math.toRadians(this.lacewing.method_36454());
                        // Forward is (-sin yaw, cos yaw). For example, yaw 0 gives (0, 0, 0.02)
                        // and yaw 90 gives about (-0.02, 0, 0).
                        class_243 forwardMotion = new class_243(-Math.sin(yaw) * 0.02, 0.0, Math.cos(yaw) * 0.02);
                        this.lacewing.method_18799(currentMotion.method_1019(forwardMotion));
                    }
                }
            } else {

                super.method_6240();
            }
        }
    }

    private static class LacewingFlyingNavigation extends class_1407 {
        private float distanceModifier;

        public LacewingFlyingNavigation(class_1308 mob, class_1937 level, float distanceModifier) {
            super(mob, level);
            this.distanceModifier = distanceModifier;
        }

        /**
         * Advances the path when the mob is close to the current node, or has already moved past
         * it toward the next one, and then calls method_6346 with the position.
         */
        @Override
        protected void method_6339() {
            class_243 currentPos = this.method_6347();
            this.field_6678.method_20(true);
            this.field_6678.method_15(true);
            class_2382 nodePos = this.field_6681.method_31032();
            double dx = Math.abs(this.field_6684.method_23317() - (nodePos.method_10263() + 0.5D));
            double dy = Math.abs(this.field_6684.method_23318() - nodePos.method_10264());
            double dz = Math.abs(this.field_6684.method_23321() - (nodePos.method_10260() + 0.5D));
            // The horizontal tolerance is width times distanceModifier. For example, width 0.5 and
            // 0.75 give 0.375 on x and z, and y must be within 1.0.
            boolean closeToNode = dx < this.field_6684.method_17681() * this.distanceModifier
                    && dz < this.field_6684.method_17681() * this.distanceModifier && dy < 1.0D;
            if (closeToNode || this.shouldTargetNextNodeInDirection(currentPos)) {
                this.field_6681.method_44();
            }
            this.method_6346(currentPos);
        }

        /**
         * Returns true when a next node exists, the mob is within 2.0 of the current node, and it
         * lies on the next node's side of the current one.
         */
        private boolean shouldTargetNextNodeInDirection(class_243 currentPosition) {
            if (this.field_6681.method_39() + 1 >= this.field_6681.method_38()) {
                return false;
            }
            class_243 nodePos = class_243.method_24955(this.field_6681.method_31032());
            if (!currentPosition.method_24802(nodePos, 2.0D)) {
                return false;
            }
            if (this.field_6681.method_39() + 1 >= this.field_6681.method_38()) {
                return false;
            }
            class_243 nextNodePos = class_243.method_24955(this.field_6681.method_40(this.field_6681.method_39() + 1).method_22879());
            class_243 nextOffset = nextNodePos.method_1020(nodePos);
            class_243 currentOffset = currentPosition.method_1020(nodePos);
            // A positive dot product means the mob is already past the current node. For example,
            // node (0,0,0), next (1,0,0) and position (0.5,0,0) give 0.5, so the path skips ahead.
            return nextOffset.method_1026(currentOffset) > 0.0D;
        }
    }
}

/*
 * A GeckoLib-animated entity whose state lives in two synced data entries: FLYING, and bit 0 of
 * DATA_FLAGS_ID, which method_6101 reads as the climbing flag. Each method_5773 call runs
 * tickFlight, which steps flyProgress and assigns one of the two navigation objects built in
 * method_5965 to field_6189. It then runs a climb timer that clears the flag after MAX_CLIMB_TIME
 * and blocks it for CLIMB_COOLDOWN. While flying, LadybugMoveController steers motion toward its
 * target, and LadybugFlyingNavigation advances path nodes early. The counters are written to and
 * read from a tag under fixed keys, and predicate picks the fly, walk or idle loop from the same
 * state.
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

public class LadybugEntity extends class_1429 implements GeoEntity, IFlyingBug {

    /**
     * Vertical motion below this switches flying on, for example -0.5 triggers and -0.3 does not,
     * but only while method_24828 and method_5799 are both false.
     */
    private static final double FALL_DETECTION_THRESHOLD = -0.4;
    private static final double CLIMB_SPEED = 0.08;
    /**
     * Both limits count method_5773 calls. With a cooldown of 40 set in one call, the flag stays
     * off for the next 39 calls and can return on the 40th, because the decrement runs before
     * shouldClimb is read.
     */
    private static final int MAX_CLIMB_TIME = 20;
    private static final int CLIMB_COOLDOWN = 40;

    /**
     * Written only through setFlying. It decides which navigation is active, whether
     * LadybugMoveController steers, and whether the fly animation plays.
     */
    private static final class_2940<Boolean> FLYING =
            class_2945.method_12791(LadybugEntity.class, class_2943.field_13323);

    /**
     * Only bit 0 is used, as the climbing flag; setClimbing masks that bit alone, so any other
     * bits keep their value.
     */
    private static final class_2940<Byte> DATA_FLAGS_ID =
            class_2945.method_12791(LadybugEntity.class, class_2943.field_13319);

    /**
     * flyProgress moves between 0 and 5 in steps of 1; prevFlyProgress holds the value from before
     * this call's step so getFlyProgress can interpolate.
     */
    protected float flyProgress;
    protected float prevFlyProgress;

    private final AnimatableInstanceCache cache = new SingletonAnimatableInstanceCache(this);

    /**
     * Both are assigned in method_5965, and tickFlight swaps field_6189 between them on every
     * call.
     */
    private class_1408 groundNavigation;
    private class_1408 flyingNavigation;

    /**
     * timeFlying counts tickFlight calls while flying and resets to 0 otherwise. Any positive
     * groundedFor ends flight on the next tickFlight call and counts down by one per call.
     * landingFlag adds a downward push while flying.
     */
    public int timeFlying = 0;
    public int groundedFor = 0;
    public boolean landingFlag;

    /**
     * These track how long the climbing flag has stayed set at one block position.
     */
    private int climbingTime = 0;
    private int climbCooldown = 0;
    private class_2338 lastClimbPos;

    public LadybugEntity(class_1299<? extends class_1429> entityType, class_1937 world) {
        super(entityType, world);
        // Flying movement goes through LadybugMoveController because it replaces field_6207 here.
        this.field_6207 = new LadybugMoveController(this);
    }

    public static class_5132.class_5133 createAttributes() {
        return class_1308.method_26828()
                .method_26868(class_5134.field_23716, 4.0)
                .method_26868(class_5134.field_23719, 0.2);
    }

    @Override
    protected void method_5959() {
        this.field_6201.method_6277(0, new class_1347(this));
        this.field_6201.method_6277(1, new class_1394(this, 0.8));
        this.field_6201.method_6277(2, new BugFlightGoal<>(this, 3, 80));
        this.field_6201.method_6277(3, new GroundLookAroundGoal(this));
    }

    public static boolean canSpawn(class_1299<LadybugEntity> entityType, class_1936 level,
                                   class_3730 spawnType, class_2338 position, class_5819 random) {
        // Delegates wholly to class_1429.method_20663 with no extra condition.
        return class_1429.method_20663(entityType, level, spawnType, position, random);
    }

    @Override
    @Nullable
    public class_1315 method_5943(class_5425 world, class_1266 difficulty,
                                  class_3730 spawnReason, @Nullable class_1315 spawnData,
                                  @Nullable class_2487 dataTag) {
        // Returns spawnData unchanged without calling the superclass version.
        return spawnData;
    }

    @Override
    public void method_5773() {
        super.method_5773();

        // Copied before tickFlight changes flyProgress, so the pair spans exactly one step.
        prevFlyProgress = this.flyProgress;
        this.tickFlight();

        // Start flying when falling fast enough
        if (!this.method_37908().field_9236 && !this.isFlying() && !this.method_24828() && !this.method_5799()) {
            class_243 motion = this.method_18798();
            if (motion.field_1351 < FALL_DETECTION_THRESHOLD) {
                this.setFlying(true);
                // Zeroed so that on the next call tickFlight does not see a leftover groundedFor
                // and turn flying straight back off.
                this.groundedFor = 0;
            }
        }

        // Decremented before shouldClimb is computed, so a cooldown of 1 allows the flag again in
        // this same call.
        if (climbCooldown > 0) {
            climbCooldown--;
        }

        // Read before the climb logic below runs, so the server writes a flag based on this tick's
        // collision; the write reads the cooldown again, so a timeout below still holds.
        boolean shouldClimb = this.field_5976 && !this.isFlying() && hasBlockAdjacent() && climbCooldown <= 0;

        if (this.method_6101() && !this.isFlying()) {
            class_2338 currentPos = this.method_24515();

            // Count ticks spent climbing without leaving the current block
            if (lastClimbPos != null && lastClimbPos.equals(currentPos)) {
                climbingTime++;
            } else {
                climbingTime = 0;
                lastClimbPos = currentPos;
            }

            // Timing out clears the flag, starts the cooldown and resets both trackers. On the
            // side where field_9236 is false, it also calls method_6340 on the current navigation
            // and method_6270 on every entry from method_19048.
            if (climbingTime >= MAX_CLIMB_TIME) {
                this.setClimbing(false);
                climbCooldown = CLIMB_COOLDOWN;
                climbingTime = 0;
                lastClimbPos = null;

                if (!this.method_37908().field_9236) {
                    this.field_6189.method_6340();
                    this.field_6201.method_19048().forEach(goal -> goal.method_6270());
                }
            } else {
                class_243 deltaMovement = this.method_18798();
                boolean shouldApplyClimbMovement = true;

                // On the ground, upward climb motion is applied only while it pushes against a
                // block beside it, so a flag left set on flat ground does not lift the bug.
                if (this.method_24828()) {
                    if (!this.field_5976) {
                        shouldApplyClimbMovement = false;
                    }
                }

                if (shouldApplyClimbMovement) {
                    // Vertical motion is replaced, not added to, so the rise is a fixed 0.08 per
                    // call whatever the previous vertical speed; horizontal parts are kept.
                    this.method_18800(deltaMovement.field_1352, CLIMB_SPEED, deltaMovement.field_1350);
                }
            }
        } else {
            // Resetting here means a later climb always starts counting from zero at its new
            // block.
            climbingTime = 0;
            lastClimbPos = null;
        }

        if (!this.method_37908().field_9236) {
            // The flag is rewritten on every call, so it drops as soon as field_5976 is false or
            // hasBlockAdjacent finds nothing. The repeated cooldown check keeps it off after a
            // timeout earlier in this call.
            this.setClimbing(shouldClimb && climbCooldown <= 0);
        }
    }

    @Override
    public void method_6007() {
        super.method_6007();
    }

    public void tickFlight() {
        // Five flying calls take flyProgress from 0 to 5, and five non-flying calls bring it back
        // to 0.
        if (this.isFlying() && this.flyProgress < 5.0F) {
            this.flyProgress += 1.0F;
        }

        if (!this.isFlying() && this.flyProgress > 0.0F) {
            this.flyProgress -= 1.0F;
        }

        // While method_5799 is true, slow downward or level motion is damped and lifted. For
        // example (0.2, -0.1, 0) becomes (0.18, 0.0, 0), and motion already rising at 0.05 or more
        // is left alone.
        if (this.method_5799()) {
            this.method_5875(false);
            if (!this.method_37908().field_9236) {
                class_243 motion = this.method_18798();
                if (motion.field_1351 < 0.05D) {
                    this.method_18800(motion.field_1352 * 0.9D, motion.field_1351 + 0.1D, motion.field_1350 * 0.9D);
                }
            }
        }

        if (this.isFlying()) {
            this.timeFlying++;

            if (!this.method_5799()) {
                this.method_5875(true);
            }
            this.field_6189 = this.flyingNavigation;
            // A positive groundedFor ends flight immediately, even if the flag was set earlier in
            // this call.
            if (this.groundedFor > 0) {
                this.setFlying(false);
            }
        } else {
            this.timeFlying = 0;
            this.method_5875(false);
            this.field_6189 = this.groundNavigation;
        }

        // The decrement comes after the check above, so a value of 1 ends flight once and then
        // reaches 0.
        if (this.groundedFor > 0) {
            this.groundedFor--;
        }

        if (!this.method_37908().field_9236) {
            if (this.isFlying() && this.method_5805() && !this.method_5782() && !this.method_5799()) {
                // landingFlag pushes down by 0.08 per call. Without it, field_5976 lifts by 0.04
                // instead, so the two pushes never apply together.
                if (this.landingFlag) {
                    this.method_18799(this.method_18798().method_1031(0.0D, -0.08D, 0.0D));
                }
                if (this.field_5976 && !this.landingFlag) {
                    this.method_18799(this.method_18798().method_1031(0.0D, 0.04D, 0.0D));
                }
            }

            // Flight ends on ground contact only after more than 40 flying calls, so touching
            // ground just after takeoff does not end it.
            if (this.isFlying() && this.timeFlying > 40 && this.method_24828()) {
                this.setFlying(false);
            }
        }
    }

    @Override
    protected class_1408 method_5965(class_1937 level) {
        // The 0.75 becomes LadybugFlyingNavigation's distanceModifier. Ground navigation is
        // returned, so that one starts active.
        this.groundNavigation = new class_1409(this, level);
        this.flyingNavigation = new LadybugFlyingNavigation(this, level, 0.75F);
        return this.groundNavigation;
    }

    @Override
    public void method_6091(class_243 travelVector) {
        if (this.method_6101() && !this.isFlying()) {
            // While the bug is climbing and not flying, input is cut to 40 percent; (1, 0, 1)
            // becomes (0.4, 0, 0.4).
            class_243 reducedVector = travelVector.method_1021(0.4);
            super.method_6091(reducedVector);
        } else {
            super.method_6091(travelVector);
        }
    }

    @Override
    protected float method_6106() {
        return 0.0F;
    }

    @Override
    public void method_6100(boolean jumping) {
        // The argument is ignored; super always receives false.
        super.method_6100(false);
    }

    @Nullable
    @Override
    public class_1296 method_5613(class_3218 serverLevel, class_1296 otherParent) {
        // No offspring is produced for any partner.
        return null;
    }

    @Override
    public boolean method_5747(float fallDistance, float damageMultiplier, class_1282 damageSource) {
        // While flying it returns false without consulting super.
        if (!this.isFlying()) {
            return super.method_5747(fallDistance, damageMultiplier, damageSource);
        }
        return false;
    }

    @Nullable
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
        // method_6011 and method_6002 both return BUG_HURT; method_5994 returns null.
        return FaunifySounds.BUG_HURT;
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return this.cache;
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        // GeckoLib blends changes between the loops over the 5 ticks given here, and predicate
        // chooses which loop runs.
        controllers.add(new AnimationController<>(this, "controller", 5, this::predicate));
    }

    private PlayState predicate(AnimationState<LadybugEntity> event) {
        boolean flying = this.isFlying();
        boolean climbing = this.method_6101();
        boolean moving = this.isActuallyMoving();
        boolean grounded = this.method_24828();

        // Flying wins first. Otherwise climbing, or moving while method_24828 is true, gives walk.
        // Moving with method_24828 false and no climbing falls through to idle.
        if (flying) {
            event.getController().setAnimation(RawAnimation.begin().then("fly", Animation.LoopType.LOOP));
        } else if (climbing || (moving && grounded)) {
            event.getController().setAnimation(RawAnimation.begin().then("walk", Animation.LoopType.LOOP));
        } else {
            event.getController().setAnimation(RawAnimation.begin().then("idle", Animation.LoopType.LOOP));
        }

        // CONTINUE is always returned, so the controller never stops.
        return PlayState.CONTINUE;
    }

    @Override
    public void method_5652(class_2487 tag) {
        super.method_5652(tag);
        // method_5749 reads back the same six keys; lastClimbPos is not written.
        tag.method_10556("Flying", this.isFlying());
        tag.method_10569("TimeFlying", this.timeFlying);
        tag.method_10569("GroundedFor", this.groundedFor);
        tag.method_10556("LandingFlag", this.landingFlag);
        tag.method_10569("ClimbingTime", this.climbingTime);
        tag.method_10569("ClimbCooldown", this.climbCooldown);
    }

    @Override
    public void method_5749(class_2487 tag) {
        super.method_5749(tag);
        // Restoring through setFlying updates the synced entry, not just a local field.
        this.setFlying(tag.method_10577("Flying"));
        this.timeFlying = tag.method_10550("TimeFlying");
        this.groundedFor = tag.method_10550("GroundedFor");
        this.landingFlag = tag.method_10577("LandingFlag");
        this.climbingTime = tag.method_10550("ClimbingTime");
        this.climbCooldown = tag.method_10550("ClimbCooldown");
    }

    @Override
    protected void method_5693() {
        super.method_5693();
        // Both entries get starting values here, false and 0, before isFlying or method_6101 read
        // them.
        this.field_6011.method_12784(FLYING, false);
        this.field_6011.method_12784(DATA_FLAGS_ID, (byte) 0);
    }

    @Override
    public boolean method_5810() {
        return true;
    }

    @Override
    public boolean method_6101() {
        // Only bit 0 matters; for example flags 0b0110 read as not climbing.
        return (this.field_6011.method_12789(DATA_FLAGS_ID) & 1) != 0;
    }

    public void setClimbing(boolean climbing) {
        // The read-modify-write keeps the other bits: 0b0110 becomes 0b0111 when climbing is set,
        // and 0b0111 goes back to 0b0110 when it is cleared.
        byte flags = this.field_6011.method_12789(DATA_FLAGS_ID);
        if (climbing) {
            flags |= 1;
        } else {
            flags &= ~1;
        }
        this.field_6011.method_12778(DATA_FLAGS_ID, flags);
    }

    @Override
    public boolean isFlying() {
        return this.field_6011.method_12789(FLYING);
    }

    @Override
    public void setFlying(boolean flying) {
        this.field_6011.method_12778(FLYING, flying);
    }

    public float getFlyProgress(float partialTicks) {
        // Gives 0 to 1. For example, prev 2, current 3 and partialTicks 0.5 give 2.5 × 0.2 = 0.5.
        return (this.prevFlyProgress + (this.flyProgress - this.prevFlyProgress) * partialTicks) * 0.2F;
    }

    public boolean isActuallyMoving() {
        class_243 delta = this.method_18798();
        // Only horizontal speed counts, so falling straight down alone is not moving; (0.002, y,
        // 0.002) gives about 0.0028, under the 0.003 cutoff.
        double horizontalSpeed = Math.sqrt(delta.field_1352 * delta.field_1352 + delta.field_1350 * delta.field_1350);
        return horizontalSpeed > 0.003;
    }

    // Checks the current block, its horizontal neighbours and the neighbours one level below
    private boolean hasBlockAdjacent() {
        class_2338 pos = this.method_24515();
        class_2680 state = this.method_37908().method_8320(pos);

        // A block counts when method_26215 and method_45474 are both false. Checks return at the
        // first hit, and diagonal positions are never examined.
        if (!state.method_26215() && !state.method_45474()) {
            return true;
        }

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

        // The lower ring checks the four horizontal neighbours of posBelow but not posBelow
        // itself.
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

    private static class LadybugMoveController extends class_1335 {

        private final LadybugEntity ladybug;

        public LadybugMoveController(LadybugEntity ladybug) {
            super(ladybug);
            this.ladybug = ladybug;
        }

        @Override
        public void method_6240() {
            // Custom steering applies only while flying and method_5799 is false; otherwise the
            // superclass version runs.
            if (this.ladybug.isFlying() && !this.ladybug.method_5799()) {
                if (this.field_6374 == class_1335.class_1336.field_6378) {
                    class_243 toTarget = new class_243(
                        this.field_6370 - this.ladybug.method_23317(),
                        this.field_6369 - this.ladybug.method_23318(),
                        this.field_6367 - this.ladybug.method_23321()
                    );

                    double distance = toTarget.method_1033();
                    double width = this.ladybug.method_5829().method_995();

                    if (distance > 0.001) {
                        // Each step is field_6372 × 0.05 long whatever the distance. Motion is
                        // then (motion + step) × 0.95 with 0.01 taken from y. From rest with step
                        // (0.05, 0, 0), the result is (0.0475, -0.01, 0).
                        class_243 step = toTarget.method_1021(this.field_6372 * 0.05 / distance);
                        this.ladybug.method_18799(this.ladybug.method_18798().method_1019(step).method_1021(0.95).method_1031(0.0D, -0.01D, 0.0D));

                        if (distance >= width) {
                            // 57.295776 converts the angle from radians to degrees, and 8.0 is
                            // passed to method_15388 with the current yaw. Turning is skipped
                            // within one body width, so the bug does not spin over its target.
                            float yAngle = -(float) class_3532.method_15349(step.field_1352, step.field_1350) * 57.295776F;
                            this.ladybug.method_36456(class_3532.method_15388(this.ladybug.method_36454(), yAngle, 8.0f));
                        }
                    }

                    if (distance < width) {
                        // Once within one width of the target, field_6374 becomes field_6377, so
                        // later calls take the drifting branch below.
                        this.field_6374 = class_1335.class_1336.field_6377;
                    }
                } else {
                    // Keep drifting forward while hovering without a target
                    class_243 currentMotion = this.ladybug.method_18798();
                    double horizontalSpeed = Math.sqrt(currentMotion.field_1352 * currentMotion.field_1352 + currentMotion.field_1350 * currentMotion.field_1350);

                    // Only below a horizontal speed of 0.05 is 0.02 added along the current yaw.
                    // Yaw 0 adds (0, 0, 0.02), and yaw 90 adds (-0.02, 0, 0).
                    if (horizontalSpeed < 0.05) {
                        double yaw = Math.toRadians(this.ladybug.method_36454());
                        class_243 forwardMotion = new class_243(
                            -Math.sin(yaw) * 0.02,
                            0.0,
                            Math.cos(yaw) * 0.02
                        );
                        this.ladybug.method_18799(currentMotion.method_1019(forwardMotion));
                    }
                }
            } else {
                super.method_6240();
            }
        }
    }

    private static class LadybugFlyingNavigation extends class_1407 {
        private float distanceModifier;

        public LadybugFlyingNavigation(class_1308 mob, class_1937 level, float distanceModifier) {
            super(mob, level);
            this.distanceModifier = distanceModifier;
        }

        @Override
        protected void method_6339() {
            class_243 currentPos = this.method_6347();

            this.field_6678.method_20(true);
            this.field_6678.method_15(true);

            class_2382 targetPos = this.field_6681.method_31032();
            // The node's x and z are taken at block centre. For example, a width of 0.5 with
            // modifier 0.75 means dx and dz must both be under 0.375, and dy under 1.
            double dx = Math.abs(this.field_6684.method_23317() - (targetPos.method_10263() + 0.5));
            double dy = Math.abs(this.field_6684.method_23318() - targetPos.method_10264());
            double dz = Math.abs(this.field_6684.method_23321() - (targetPos.method_10260() + 0.5));
            boolean closeToNode = dx < this.field_6684.method_17681() * this.distanceModifier
                    && dz < this.field_6684.method_17681() * this.distanceModifier
                    && dy < 1.0D;

            // At most one node is skipped per call, and method_6346 always runs afterwards with
            // the same position.
            if (closeToNode || this.shouldTargetNextNodeInDirection(currentPos)) {
                this.field_6681.method_44();
            }

            this.method_6346(currentPos);
        }

        // Skips the current node when the mob is already past it towards the next one
        private boolean shouldTargetNextNodeInDirection(class_243 currentPosition) {
            // It never skips the last node, and it needs the method_24802 check with 2.0 to pass
            // for the current node.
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
            class_243 nextNodePos = class_243.method_24955(
                    this.field_6681.method_40(this.field_6681.method_39() + 1).method_22879());
            class_243 nextOffset = nextNodePos.method_1020(nodePos);
            class_243 currentOffset = currentPosition.method_1020(nodePos);
            // A positive dot product means the mob has moved past the node toward the next one.
            // With the node at (0,0,0) and the next at (1,0,0), position (0.5,0,0) gives 0.5 and
            // the node is skipped, while (-0.5,0,0) gives -0.5 and it is kept.
            return nextOffset.method_1026(currentOffset) > 0.0D;
        }
    }
}

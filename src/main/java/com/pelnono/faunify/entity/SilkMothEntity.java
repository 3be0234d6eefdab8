/*
 * Runs a flying insect mob built on class_1429 with GeckoLib animation, switching between grounded
 * and flying states held as synced Boolean flags. Each method_5773 call runs tickFlight, which
 * eases flyProgress and keeps the timeFlying and groundedFor counters; on the server it also
 * launches a grounded moth that is in love or near a player holding the class_1802.field_28659
 * item. Nested goals share state through landingFlag, groundedFor and the flags:
 * LightAttractionGoal draws the moth to bright blocks when method_23886 holds, SilkMothFlightGoal
 * alternates flight and landing, and SilkMothLayEggGoal lands a pregnant moth on a
 * class_3481.field_15503 block and places eggs. SilkMothMoveController and
 * SilkMothFlyingNavigation steer it straight through the air.
 */
package com.pelnono.faunify.entity;

import com.pelnono.faunify.entity.goal.GroundLookAroundGoal;
import com.pelnono.faunify.registry.FaunifyBlocks;
import com.pelnono.faunify.registry.FaunifyEntities;
import com.pelnono.faunify.registry.FaunifySounds;

import java.util.Comparator;
import java.util.EnumSet;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import net.minecraft.class_1266;
import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1282;
import net.minecraft.class_1296;
import net.minecraft.class_1299;
import net.minecraft.class_1308;
import net.minecraft.class_1315;
import net.minecraft.class_1335;
import net.minecraft.class_1341;
import net.minecraft.class_1347;
import net.minecraft.class_1352;
import net.minecraft.class_1391;
import net.minecraft.class_1407;
import net.minecraft.class_1408;
import net.minecraft.class_1429;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1826;
import net.minecraft.class_1856;
import net.minecraft.class_1937;
import net.minecraft.class_1944;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_238;
import net.minecraft.class_2382;
import net.minecraft.class_239;
import net.minecraft.class_243;
import net.minecraft.class_2487;
import net.minecraft.class_2680;
import net.minecraft.class_2940;
import net.minecraft.class_2943;
import net.minecraft.class_2945;
import net.minecraft.class_3218;
import net.minecraft.class_3414;
import net.minecraft.class_3481;
import net.minecraft.class_3532;
import net.minecraft.class_3730;
import net.minecraft.class_3959;
import net.minecraft.class_3965;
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

public class SilkMothEntity extends class_1429 implements GeoEntity {

    /**
     * Read only by SilkMothFlightGoal.method_6264, which grows the bounding box by this much on
     * every side; any player inside makes a grounded, non-flying moth take off at once.
     */
    private static final double PLAYER_DETECTION_RANGE = 4.0;
    /**
     * Four Boolean keys registered on this class, each given a false default in method_5693 and
     * saved and loaded under matching names in method_5652 and method_5749; FLYING is the state
     * that tickFlight, the move controller, the animation predicate and all three goals branch on.
     */
    private static final class_2940<Boolean> FLYING = class_2945.method_12791(SilkMothEntity.class,
            class_2943.field_13323);
    /**
     * When true, method_5974 returns false whatever the distance.
     */
    private static final class_2940<Boolean> FROM_SILKWORM = class_2945.method_12791(SilkMothEntity.class,
            class_2943.field_13323);
    /**
     * Set on both parents by method_24650 and cleared only after SilkMothLayEggGoal places eggs;
     * SilkMothLayEggGoal cannot start or continue without it.
     */
    private static final class_2940<Boolean> IS_PREGNANT = class_2945.method_12791(SilkMothEntity.class,
            class_2943.field_13323);
    /**
     * While true, tickFlight pins flyProgress at 0, the move controller zeroes velocity, and
     * LightAttractionGoal and SilkMothFlightGoal refuse to start or continue.
     */
    private static final class_2940<Boolean> IS_LAYING_EGG = class_2945.method_12791(SilkMothEntity.class,
            class_2943.field_13323);

    private final AnimatableInstanceCache cache = new SingletonAnimatableInstanceCache(this);
    /**
     * Ranges 0 to 5, moving by one per tickFlight call; prevFlyProgress keeps the value from
     * before the latest call so getFlyProgress can interpolate between the two.
     */
    protected float flyProgress;
    protected float prevFlyProgress;

    /**
     * timeFlying counts consecutive tickFlight calls spent flying and resets to 0 on the first
     * non-flying call. groundedFor is a countdown: while above zero, tickFlight cancels flight.
     * landingFlag is a descent request set by SilkMothFlightGoal and SilkMothLayEggGoal;
     * tickFlight then pushes the moth down and withholds its upward nudge.
     */
    public int timeFlying = 0;
    public int groundedFor = 0;
    public boolean landingFlag;

    /**
     * field_6207 is replaced straight after construction, so every movement update goes through
     * SilkMothMoveController rather than the superclass controller.
     */
    public SilkMothEntity(class_1299<? extends class_1429> entityType, class_1937 world) {
        super(entityType, world);
        this.field_6207 = new SilkMothMoveController(this);
    }

    /**
     * Starts from the class_1308.method_26828 builder and sets two attributes, to 3.0 and 0.5.
     */
    public static class_5132.class_5133 createAttributes() {
        return class_1308.method_26828()
                .method_26868(class_5134.field_23716, 3.0)
                .method_26868(class_5134.field_23719, 0.5);
    }

    /**
     * The first argument of method_6277 orders the goals. SilkMothLayEggGoal at 1 declares three
     * control flags, while LightAttractionGoal and SilkMothFlightGoal declare only field_18405.
     * Goals 2 and 4 use speed 0.8, and goal 4 is given the same item that method_6481 accepts.
     */
    @Override
    protected void method_5959() {
        this.field_6201.method_6277(0, new class_1347(this));
        this.field_6201.method_6277(1, new SilkMothLayEggGoal(this));
        this.field_6201.method_6277(2, new class_1341(this, 0.8));
        this.field_6201.method_6277(3, new LightAttractionGoal(this));
        this.field_6201.method_6277(4, new class_1391(this, 0.8, class_1856.method_8091(class_1802.field_28659), false));
        this.field_6201.method_6277(5, new SilkMothFlightGoal(this));
        this.field_6201.method_6277(6, new GroundLookAroundGoal(this));
    }

    /**
     * Checks run in order and the first failure returns false: daytime per method_8530, no sky
     * access at pos, a field_9282 light level above 7 (so 7 passes and 8 fails), or a block below
     * that fails method_26170 for this type.
     */
    public static boolean canSpawn(class_1299<SilkMothEntity> type, class_5425 level, class_3730 spawnReason,
            class_2338 pos, class_5819 random) {
        boolean isDay = level.method_8410().method_8530();
        if (isDay) {
            return false;
        }

        boolean canSeeSky = level.method_8311(pos);
        if (!canSeeSky) {
            return false;
        }

        int blockLight = level.method_8314(class_1944.field_9282, pos);
        if (blockLight > 7) {
            return false;
        }

        class_2338 below = pos.method_10074();
        class_2680 belowState = level.method_8320(below);
        boolean validSpawn = belowState.method_26170(level, below, type);
        if (!validSpawn) {
            return false;
        }
        return true;
    }

    /**
     * Adds nothing to the superclass; kept as an override point.
     */
    @Nullable
    @Override
    public class_1315 method_5943(class_5425 world, class_1266 difficulty, class_3730 spawnReason,
            @Nullable class_1315 spawnData, @Nullable class_2487 dataTag) {
        return super.method_5943(world, difficulty, spawnReason, spawnData, dataTag);
    }

    /**
     * prevFlyProgress is copied before tickFlight changes flyProgress, so getFlyProgress blends
     * the value from the previous call into the new one. The take-off check that follows runs only
     * on the server (field_9236 false) and never while the moth is laying eggs.
     */
    @Override
    public void method_5773() {
        super.method_5773();

        this.prevFlyProgress = this.flyProgress;
        this.tickFlight();

        if (!this.method_37908().field_9236 && !isLayingEgg()) {
            // Check conditions to start flying (only if not already flying)
            if (!isFlying() && this.method_24828()) {
                // Check if player is holding glowberries
                boolean isBeingTempted = false;
                
                // Only check for tempted entity if we're not already flying
                class_238 searchBox = this.method_5829().method_1014(10.0);
                List<class_1657> nearbyPlayers = this.method_37908().method_8390(class_1657.class, searchBox,
                        e -> true);

                for (class_1657 player : nearbyPlayers) {
                    if (player.method_6047().method_31574(class_1802.field_28659)
                            || player.method_6079().method_31574(class_1802.field_28659)) {
                        isBeingTempted = true;
                        break;
                    }
                }

                // Start flying if in love or if a nearby player holds glowberries
                if (this.method_6479() || isBeingTempted) {
                    // landingFlag and groundedFor are cleared along with the take-off; a positive
                    // groundedFor would make the next tickFlight call cancel the flight straight
                    // away.
                    this.setFlying(true);
                    this.landingFlag = false;
                    this.groundedFor = 0;
                }
            }
        }
    }

    /**
     * The laying-egg branch returns before any counter changes, so timeFlying and groundedFor stay
     * frozen while the moth lays. Otherwise flyProgress moves one step toward 5 while flying or
     * toward 0 while not: from 0, five flying calls reach 5, after which getFlyProgress gives 1.0.
     */
    public void tickFlight() {
        if (isLayingEgg()) {
            this.flyProgress = 0.0F;
            this.method_5875(false);
            return;
        }

        if (this.isFlying() && this.flyProgress < 5.0F) {
            this.flyProgress += 1.0F;
        }
        if (!this.isFlying() && this.flyProgress > 0.0F) {
            this.flyProgress -= 1.0F;
        }

        // A positive groundedFor cancels flight in this same call, but the change is only seen on
        // the next call, because this branch has already run method_5875(true).
        if (this.isFlying()) {
            this.timeFlying++;
            this.method_5875(true);
            // Check if we just landed
            if (this.groundedFor > 0) {
                this.setFlying(false);
            }
        } else {
            this.timeFlying = 0;
            this.method_5875(false);
        }

        // Decremented after the check above, so a value of n cancels flight for n further calls.
        if (this.groundedFor > 0) {
            this.groundedFor--;
        }

        if (!this.method_37908().field_9236) {
            // The vertical nudges apply only on the server to a flying moth that passes
            // method_5805 and not method_5782.
            if (this.isFlying() && this.method_5805() && !this.method_5782()) {
                // Apply downward force when landing
                if (this.landingFlag) {
                    // Adds -0.1 to vertical velocity on every call while landing is requested; the
                    // move controller's own pull of -0.01 per call stacks with this.
                    this.method_18799(this.method_18798().method_1031(0, -0.1, 0));
                }

                // The 0.05 lift applies when field_5976 or method_5799 is true and no landing is
                // requested, so a landing moth is not pushed back up.
                if ((this.field_5976 || this.method_5799()) && !this.landingFlag) {
                    this.method_18799(this.method_18798().method_1031(0, 0.05, 0));
                }
            }

            // Force ground check after sufficient flight time
            if (this.isFlying() && this.timeFlying > 40 && this.method_24828()) {
                // Ends flight on ground contact only after more than 40 flying calls; earlier
                // contact, such as just after take-off, does not ground the moth. timeFlying
                // returns to 0 on the next call through the else branch above.
                this.setFlying(false);
            }
        }
    }

    @Override
    protected class_1408 method_5965(class_1937 level) {
        // The 0.75 becomes distanceModifier, so waypoint tolerance is 0.75 times the moth's
        // method_17681.
        return new SilkMothFlyingNavigation(this, level, 0.75f);
    }

    /**
     * A class_1826 whose method_8015 on the stack's tag gives this moth's type makes a
     * SilkwormEntity instead of a moth. On the server the silkworm is placed at the moth's
     * position and yaw, marked with method_7217(true), given a variant and spawned. field_5812 is
     * returned on both sides, so the item is not used further. Other stacks go to the superclass
     * only when method_6481 accepts them; anything else returns field_5811.
     */
    @Override
    public class_1269 method_5992(class_1657 player, class_1268 hand) {
        class_1799 itemStack = player.method_5998(hand);

        if (itemStack.method_7909() instanceof class_1826 spawnEggItem &&
                spawnEggItem.method_8015(itemStack.method_7969()) == this.method_5864()) {

            if (!this.method_37908().field_9236) {
                SilkwormEntity silkworm = new SilkwormEntity(FaunifyEntities.SILKWORM, this.method_37908());
                silkworm.method_5808(this.method_23317(), this.method_23318(), this.method_23321(), this.method_36454(), 0);

                silkworm.method_7217(true);

                // method_43048(100) gives 0 to 99: values 0 to 94 (95 of 100) pick NORMAL and 95
                // to 99 (5 of 100) pick HUNGRY.
                int roll = this.field_5974.method_43048(100);
                if (roll < 95) {
                    silkworm.setVariant(SilkwormEntity.Variant.NORMAL);
                } else {
                    silkworm.setVariant(SilkwormEntity.Variant.HUNGRY);
                }

                this.method_37908().method_8649(silkworm);

                // The stack loses one item unless the player's abilities have field_7477 set.
                if (!player.method_31549().field_7477) {
                    itemStack.method_7934(1);
                }
            }

            return class_1269.field_5812;
        }

        if (this.method_6481(itemStack)) {
            return super.method_5992(player, hand);
        }

        return class_1269.field_5811;
    }

    /**
     * Only this one item passes, and it gates the super.method_5992 path above as well as matching
     * the item given to the goal at priority 4.
     */
    @Override
    public boolean method_6481(class_1799 stack) {
        return stack.method_7909() == class_1802.field_28659;
    }

    /**
     * Returning null means no child entity comes from this method; method_24650 marks pregnancy
     * instead, and eggs come from SilkMothLayEggGoal.
     */
    @Nullable
    @Override
    public class_1296 method_5613(class_3218 level, class_1296 otherParent) {
        return null;
    }

    /**
     * method_49794 is passed null for the child, and then this moth is marked pregnant. The other
     * parent is marked only when it is also a SilkMothEntity, so both may end up running
     * SilkMothLayEggGoal.
     */
    @Override
    public void method_24650(class_3218 level, class_1429 otherParent) {
        this.method_49794(level, otherParent, null);
        this.setIsPregnant(true);
        if (otherParent instanceof SilkMothEntity otherMoth) {
            otherMoth.setIsPregnant(true);
        }
    }

    @Override
    protected class_3414 method_5994() {
        // Returns null, while method_6011 and method_6002 both return FaunifySounds.BUG_HURT.
        return null;
    }

    @Override
    protected class_3414 method_6011(class_1282 source) {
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
        // One GeckoLib controller with a transition length of 5 ticks; predicate chooses the loop
        // on every evaluation.
        controllers.add(new AnimationController<SilkMothEntity>(this, "controller", 5, this::predicate));
    }

    /**
     * "idle" needs both not flying and method_24828; any other case, including a non-flying moth
     * off the ground, plays "fly". Both branches return CONTINUE, so the animation never stops.
     */
    private PlayState predicate(AnimationState<SilkMothEntity> event) {
        if (!this.isFlying() && this.method_24828()) {
            event.getController().setAnimation(RawAnimation.begin().then("idle", Animation.LoopType.LOOP));
            return PlayState.CONTINUE;
        }
        event.getController().setAnimation(RawAnimation.begin().then("fly", Animation.LoopType.LOOP));
        return PlayState.CONTINUE;
    }

    /**
     * The seven keys written here must match the ones method_5749 reads, or a saved moth reloads
     * with different state.
     */
    @Override
    public void method_5652(class_2487 tag) {
        super.method_5652(tag);
        tag.method_10556("Flying", this.isFlying());
        tag.method_10569("TimeFlying", this.timeFlying);
        tag.method_10569("GroundedFor", this.groundedFor);
        tag.method_10556("LandingFlag", this.landingFlag);
        tag.method_10556("FromSilkworm", this.isFromSilkworm());
        tag.method_10556("IsPregnant", this.isPregnant());
        tag.method_10556("IsLayingEgg", this.isLayingEgg());
    }

    /**
     * Flags are restored through their setters, so they go into field_6011 rather than into any
     * local field.
     */
    @Override
    public void method_5749(class_2487 tag) {
        super.method_5749(tag);
        this.setFlying(tag.method_10577("Flying"));
        this.timeFlying = tag.method_10550("TimeFlying");
        this.groundedFor = tag.method_10550("GroundedFor");
        this.landingFlag = tag.method_10577("LandingFlag");
        this.setFromSilkworm(tag.method_10577("FromSilkworm"));
        this.setIsPregnant(tag.method_10577("IsPregnant"));
        this.setLayingEgg(tag.method_10577("IsLayingEgg"));
    }

    @Override
    protected void method_5693() {
        // The superclass registration runs first, then the four keys start false until method_5749
        // or a setter changes them.
        super.method_5693();
        this.field_6011.method_12784(FLYING, false);
        this.field_6011.method_12784(FROM_SILKWORM, false);
        this.field_6011.method_12784(IS_PREGNANT, false);
        this.field_6011.method_12784(IS_LAYING_EGG, false);
    }

    /**
     * Returns true whatever the moth's state.
     */
    @Override
    public boolean method_5810() {
        return true;
    }

    public boolean isFlying() {
        return this.field_6011.method_12789(FLYING);
    }

    public void setFlying(boolean flying) {
        this.field_6011.method_12778(FLYING, flying);
    }

    /**
     * Linear blend between the previous and current values, scaled by 0.2 to map 0 to 5 onto 0 to
     * 1; for example, prev 2, current 3 and partialTicks 0.5 give 2.5 × 0.2 = 0.5.
     */
    public float getFlyProgress(float partialTicks) {
        return (this.prevFlyProgress + (this.flyProgress - this.prevFlyProgress) * partialTicks) * 0.2F;
    }

    /**
     * The empty body means the superclass's handling of these arguments never runs for this moth.
     */
    @Override
    protected void method_5623(double fallDistance, boolean onGround, class_2680 state, class_2338 pos) {
    }

    /**
     * distanceSquared is ignored; the result is true only when the moth is not from a silkworm and
     * both method_16914 and method_5934 are false.
     */
    @Override
    public boolean method_5974(double distanceSquared) {
        return !this.isFromSilkworm() && !this.method_16914() && !this.method_5934();
    }

    public boolean isFromSilkworm() {
        return this.field_6011.method_12789(FROM_SILKWORM);
    }

    public void setFromSilkworm(boolean fromSilkworm) {
        this.field_6011.method_12778(FROM_SILKWORM, fromSilkworm);
    }

    public boolean isPregnant() {
        return this.field_6011.method_12789(IS_PREGNANT);
    }

    public void setIsPregnant(boolean pregnant) {
        this.field_6011.method_12778(IS_PREGNANT, pregnant);
    }

    public boolean isLayingEgg() {
        return this.field_6011.method_12789(IS_LAYING_EGG);
    }

    public void setLayingEgg(boolean laying) {
        this.field_6011.method_12778(IS_LAYING_EGG, laying);
    }

    // Move controller for free flight
    private static class SilkMothMoveController extends class_1335 {
        /**
         * A typed reference so the controller can read the moth's flag getters directly.
         */
        private final SilkMothEntity moth;

        public SilkMothMoveController(SilkMothEntity moth) {
            super(moth);
            this.moth = moth;
        }

        /**
         * Three cases in order. Laying: state set to field_6377, velocity zeroed,
         * method_5875(false). Grounded and not flying: only the state is reset and velocity is
         * left alone. Otherwise movement happens only while the state is field_6378. The
         * superclass version is never called, so none of its ground movement is applied.
         */
        @Override
        public void method_6240() {
            // EMERGENCY: Block ALL movement if laying egg
            if (moth.isLayingEgg()) {
                this.field_6374 = class_1335.class_1336.field_6377;
                moth.method_18799(class_243.field_1353);
                moth.method_5875(false);
                return;
            }
            
            // CRITICAL: If not flying and on ground, NO movement at all
            if (!moth.isFlying() && moth.method_24828()) {
                this.field_6374 = class_1335.class_1336.field_6377;
                // Don't call super.tick() - this prevents MoveControl from setting velocities
                return;
            }

            if (this.field_6374 == class_1335.class_1336.field_6378) {
                // Vector from the moth to the target stored in field_6370, field_6369 and
                // field_6367.
                class_243 toTarget = new class_243(this.field_6370 - moth.method_23317(), 
                        this.field_6369 - moth.method_23318(),
                        this.field_6367 - moth.method_23321());
                double distance = toTarget.method_1033();
                double width = moth.method_5829().method_995();

                // The step is normalised to length speed × 0.05. A distance of 0 would divide
                // by zero, but distance is compared to the width only after this line.
                class_243 step = toTarget.method_1021((this.field_6372 * 0.05D) / distance);
                // New velocity is (old + step) × 0.95, then -0.01 on Y. Ignoring that pull,
                // repeated steps s settle at v = 0.95s/0.05 = 19s, so speed 1.0 (step 0.05) tends
                // toward about 0.95 per call.
                moth.method_18799(moth.method_18798().method_1019(step).method_1021(0.95)
                        .method_1031(0, -0.01, 0));

                // Within one bounding-box width of the target, the controller drops back to
                // field_6377 and stops pushing; the else branch covers every other distance.
                if (distance < width) {
                    this.field_6374 = class_1335.class_1336.field_6377;
                } else if (distance >= width) {
                    // Smooth rotation
                    float yaw = -(float) class_3532.method_15349(step.field_1352, step.field_1350) * (180F / (float) Math.PI);
                    moth.method_36456(class_3532.method_15388(moth.method_36454(), yaw, 8.0f));
                }
            }
        }
    }

    // Custom flying navigation
    private static class SilkMothFlyingNavigation extends class_1407 {

        /**
         * Multiplies method_17681 to give the horizontal tolerance for reaching a node;
         * method_5965 passes 0.75.
         */
        private float distanceModifier;

        public SilkMothFlyingNavigation(class_1308 mob, class_1937 level, float distanceModifier) {
            super(mob, level);
            this.distanceModifier = distanceModifier;
        }

        /**
         * A node counts as reached when the moth is within the tolerance on x and z of the node's
         * block centre and under 1.0 above or below its floor; a moth with method_17681 of 0.5
         * must be within 0.375. By Java precedence this reads closeEnough || (method_48158 &&
         * shouldTargetNextNodeInDirection), so either route advances the path before method_6346
         * runs.
         */
        @Override
        protected void method_6359() {
            class_243 entityPos = this.method_6347();
            float maxDistanceToWaypoint = this.field_6684.method_17681() * distanceModifier;
            class_2382 nodePos = this.field_6681.method_31032();

            double dx = Math.abs(this.field_6684.method_23317() - (nodePos.method_10263() + 0.5D));
            double dy = Math.abs(this.field_6684.method_23318() - nodePos.method_10264());
            double dz = Math.abs(this.field_6684.method_23321() - (nodePos.method_10260() + 0.5D));

            boolean closeEnough = dx < maxDistanceToWaypoint && dz < maxDistanceToWaypoint && dy < 1.0D;

            if (closeEnough ||
                    this.method_48158(this.field_6681.method_40(this.field_6681.method_39()).field_41) &&
                            this.shouldTargetNextNodeInDirection(entityPos)) {
                this.field_6681.method_44();
            }

            this.method_6346(entityPos);
        }

        /**
         * Returns false on the last node or when the moth is 2.0 or more from the current node
         * centre. Otherwise it checks the dot product of node-to-next and node-to-moth; a positive
         * value means the moth is already past the node toward the next one, so skipping ahead
         * avoids turning back.
         */
        private boolean shouldTargetNextNodeInDirection(class_243 currentPosition) {
            if (this.field_6681.method_39() + 1 >= this.field_6681.method_38()) {
                return false;
            } else {
                class_243 nodeCenter = class_243.method_24955(this.field_6681.method_31032());

                if (!currentPosition.method_24802(nodeCenter, 2.0D)) {
                    return false;
                } else {
                    class_243 nextNodeCenter = class_243.method_24955(this.field_6681
                            .method_40(this.field_6681.method_39() + 1).method_22879());
                    class_243 toNextNode = nextNodeCenter.method_1020(nodeCenter);
                    class_243 toCurrent = currentPosition.method_1020(nodeCenter);
                    return toNextNode.method_1026(toCurrent) > 0.0D;
                }
            }
        }
    }

    // Light attraction - single goal for both navigation and orbiting
    private static class LightAttractionGoal extends class_1352 {
        /**
         * lightSourcePos is the chosen bright block, and targetAroundLight the latest navigation
         * destination near it. retargetTimer drops by one on each method_6268 call and gates both
         * re-pathing and rescans. nearLight latches once the moth comes within
         * LIGHT_PROXIMITY_DISTANCE and changes the movement from approaching to orbiting.
         */
        private final SilkMothEntity moth;
        private class_2338 lightSourcePos;
        private class_243 targetAroundLight;
        private int retargetTimer;
        private boolean nearLight;
        private static final double LIGHT_PROXIMITY_DISTANCE = 3.0;

        public LightAttractionGoal(SilkMothEntity moth) {
            // Declares only field_18405, the same single flag as SilkMothFlightGoal.
            this.method_6265(EnumSet.of(class_1352.class_4134.field_18405));
            this.moth = moth;
            this.retargetTimer = 0;
            this.nearLight = false;
        }

        /**
         * Refused while laying eggs, when method_5782 or method_5765 is true, or when method_23886
         * is false. Otherwise it scans for a light and stores both the block and a first approach
         * point, which method_6268 reads without a null check.
         */
        @Override
        public boolean method_6264() {
            if (moth.isLayingEgg()) {
                return false;
            }
            
            // Don't start goal while carrying passengers or riding
            if (moth.method_5782() || moth.method_5765()) {
                return false;
            }
            
            // Only attracted to light at night
            if (!moth.method_37908().method_23886()) {
                return false;
            }
            
            lightSourcePos = findHighestPriorityLightSource();
            if (lightSourcePos != null) {
                targetAroundLight = getApproachPosition(lightSourcePos);
                return true;
            }
            return false;
        }

        /**
         * The goal ends when the target block's method_26213 drops below 8. Once retargetTimer
         * reaches zero it also ends if a fresh scan finds nothing or a different block, so
         * method_6264 can start over with that block.
         */
        @Override
        public boolean method_6266() {
            if (moth.isLayingEgg()) {
                return false;
            }
            
            // Stop once it is no longer night
            if (!moth.method_37908().method_23886()) {
                return false;
            }
            
            if (lightSourcePos == null) {
                return false;
            }
            
            class_2680 currentLightState = moth.method_37908().method_8320(lightSourcePos);
            if (currentLightState.method_26213() < 8) {
                return false;
            }

            // Periodically check if a better light source is available
            if (retargetTimer <= 0) {
                class_2338 newLightSource = findHighestPriorityLightSource();
                if (newLightSource == null) return false;
                if (!newLightSource.equals(lightSourcePos)) {
                    return false; // End current goal to switch to better target
                }
            }

            return true;
        }
        @Override
        public void method_6269() {
            // Forces flight and clears landingFlag and groundedFor so tickFlight neither pushes
            // the moth down nor grounds it; the first retarget wait is 15 to 24 calls.
            this.moth.setFlying(true);
            this.moth.landingFlag = false;
            this.moth.groundedFor = 0;
            this.retargetTimer = 15 + moth.method_6051().method_43048(10);
            this.nearLight = false;
        }

        @Override
        public void method_6270() {
            // Stops navigation through method_6340 and drops both targets, so the next method_6264
            // must scan again.
            this.moth.method_5942().method_6340();
            lightSourcePos = null;
            targetAroundLight = null;
            nearLight = false;
        }

        @Override
        public void method_6268() {
            // landingFlag and groundedFor are cleared on every call, so a landing requested by
            // SilkMothFlightGoal cannot take hold while this goal runs.
            --this.retargetTimer;
            if (!this.moth.isFlying()) {
                this.moth.setFlying(true);
            }
            this.moth.landingFlag = false;
            this.moth.groundedFor = 0;

            // method_24953 gives the centre of the light block, which the yaw calculation aims at.
            class_243 lightCenter = class_243.method_24953(lightSourcePos);
            class_243 mothPos = moth.method_19538();
            
            // Calculate direction to light for body rotation
            double dx = lightCenter.field_1352 - mothPos.field_1352;
            double dz = lightCenter.field_1350 - mothPos.field_1350;
            float targetYaw = -(float) class_3532.method_15349(dx, dz) * (180F / (float) Math.PI);
            
            // Smoothly rotate body to face the light source
            moth.method_36456(class_3532.method_15388(moth.method_36454(), targetYaw, 10.0f));
            // field_6283 is copied from the new yaw so the body turns along with the heading.
            moth.field_6283 = moth.method_36454(); // Keep body yaw in sync

            // Periodically check if a better light source is nearby
            if (moth.field_6012 % 40 == 0) {
                class_2338 brighterLight = findHighestPriorityLightSource();
                if (brighterLight != null && !brighterLight.equals(lightSourcePos)) {
                    // Switch to brighter light source
                    int currentBrightness = moth.method_37908().method_8314(class_1944.field_9282, lightSourcePos);
                    int newBrightness = moth.method_37908().method_8314(class_1944.field_9282, brighterLight);
                    
                    if (newBrightness > currentBrightness) {
                        lightSourcePos = brighterLight;
                        targetAroundLight = getApproachPosition(lightSourcePos);
                        nearLight = false;
                        retargetTimer = 30 + moth.method_6051().method_43048(20);
                    }
                }
            }

            // Measured to the block centre; under 3.0 sets nearLight, and only a switch of light
            // source clears it again while the goal runs.
            double distanceToLight = moth.method_19538().method_1022(class_243.method_24953(lightSourcePos));
            if (distanceToLight < LIGHT_PROXIMITY_DISTANCE) {
                nearLight = true;
            }

            if (nearLight) {
                // Orbiting behavior - stay near the light
                if (retargetTimer <= 0 || moth.method_19538().method_1025(targetAroundLight) < 1.5) {
                    // Set new orbit position
                    targetAroundLight = getOrbitPosition(lightSourcePos);
                    // Re-orbits when the timer has run out or the squared distance to the current
                    // point is under 1.5 (about 1.22 blocks), at speed 0.4, then waits 10 to 24
                    // calls.
                    moth.method_5942().method_6337(targetAroundLight.field_1352, targetAroundLight.field_1351, targetAroundLight.field_1350,
                            0.4F);
                    retargetTimer = 10 + moth.method_6051().method_43048(15);
                }
            } else {
                // Approach the light
                if (retargetTimer <= 0 || moth.method_5942().method_6357()) {
                    // Re-approaches when the timer has run out or method_6357 returns true, at
                    // speed 0.6, then waits 30 to 49 calls.
                    targetAroundLight = getApproachPosition(lightSourcePos);
                    moth.method_5942().method_6337(targetAroundLight.field_1352, targetAroundLight.field_1351, targetAroundLight.field_1350,
                            0.6F);
                    retargetTimer = 30 + moth.method_6051().method_43048(20);
                }
            }
        }

        // Find the light source with the highest light level and prefer closer ones
        private class_2338 findHighestPriorityLightSource() {
            // Scans positions from method_25998 with 15 on each axis, each passed through
            // method_10062. Blocks tagged SILKMOTH_BLACKLIST are dropped, and the rest need
            // method_26213 of at least 8. The minimum of the negated field_9282 light picks the
            // brightest, and ties go to the smaller squared distance: light 14 at ten blocks beats
            // light 12 at two. Returns null when nothing qualifies.
            class_1937 level = moth.method_37908();
            class_2338 mothPos = moth.method_24515();
            return class_2338.method_25998(mothPos, 15, 15, 15).map(class_2338::method_10062).filter(pos -> {
                class_2680 state = level.method_8320(pos);
                if (state.method_26164(FaunifyBlocks.SILKMOTH_BLACKLIST)) {
                    return false;
                }
                return state.method_26213() >= 8;
            }).min(Comparator.comparingInt((class_2338 pos) -> -level.method_8314(class_1944.field_9282, pos))
                    .thenComparingDouble(pos -> pos.method_10262(mothPos))).orElse(null);
        }

        private class_243 getApproachPosition(class_2338 lightPos) {
            // Radius 2 to 4 at a random angle. The offsets are cast to int, which truncates toward
            // zero: radius 3 at 45° gives 2.12, so 2 on each axis. The point therefore never lies
            // farther out than the radius, and y shifts by -1, 0 or 1.
            int radius = 2 + moth.field_5974.method_43048(3);
            double angle = moth.field_5974.method_43058() * Math.PI * 2;
            int xOffset = (int) (Math.cos(angle) * radius);
            int zOffset = (int) (Math.sin(angle) * radius);
            int yOffset = moth.field_5974.method_43048(3) - 1;

            return class_243.method_24953(lightPos.method_10069(xOffset, yOffset, zOffset));
        }

        private class_243 getOrbitPosition(class_2338 lightPos) {
            // Compact orbiting pattern
            int radius = 1 + moth.field_5974.method_43048(2);
            double angle = moth.field_5974.method_43058() * Math.PI * 2;
            double xOffset = Math.cos(angle) * radius;
            double zOffset = Math.sin(angle) * radius;
            int yOffset = moth.field_5974.method_43048(3) - 1;

            // The max clamps a -1 offset to 0, so orbit points sit level with or one block above
            // the light and never below it.
            int finalY = Math.max(lightPos.method_10264() + yOffset, lightPos.method_10264());
            return new class_243(lightPos.method_10263() + xOffset + 0.5, finalY + 0.5, lightPos.method_10260() + zOffset + 0.5);
        }
    }

    // Flight goal
    private static class SilkMothFlightGoal extends class_1352 {
        /**
         * x, y and z hold the destination chosen in method_6264 for method_6269 to use.
         * flyDuration (160 to 240) and restDuration (80 to 160) are compared against currentTimer,
         * which counts method_6268 calls. landingTimer counts calls spent descending toward
         * landingTarget.
         */
        private final SilkMothEntity moth;
        private double x, y, z;
        private int flyDuration;
        private int restDuration;
        private int currentTimer;
        private boolean shouldRest;
        private int landingTimer;
        private class_243 landingTarget;

        public SilkMothFlightGoal(SilkMothEntity moth) {
            this.method_6265(EnumSet.of(class_1352.class_4134.field_18405));
            this.moth = moth;
            // resetTimers draws from moth.method_6051, so moth must be assigned on the line before
            // it.
            resetTimers();
            this.landingTimer = 0;
        }

        /**
         * Draws new durations and clears every phase flag; called again after each completed
         * landing so the next flight gets a fresh length.
         */
        private void resetTimers() {
            flyDuration = 160 + moth.method_6051().method_43048(81);
            restDuration = 80 + moth.method_6051().method_43048(81);
            currentTimer = 0;
            shouldRest = false;
            landingTimer = 0;
        }

        /**
         * A grounded, non-flying moth with any player within PLAYER_DETECTION_RANGE starts at once
         * with reset phase state. Otherwise a non-flying moth gets past the roll below only 1 time
         * in 80, unless shouldRest is already set. A flying moth skips that roll and goes straight
         * to choosing a target.
         */
        @Override
        public boolean method_6264() {
            if (moth.isLayingEgg()) {
                return false;
            }
            
            // Don't start goal while carrying passengers or riding
            if (moth.method_5782() || moth.method_5765()) {
                return false;
            }
            
            // Take off when a player comes close
            if (!moth.isFlying() && moth.method_24828()) {
                class_238 searchBox = moth.method_5829().method_1014(PLAYER_DETECTION_RANGE);
                List<class_1657> nearbyPlayers = moth.method_37908().method_8390(class_1657.class, searchBox,
                        e -> true);
                
                // If getPosition returned null here, control falls through to the roll and
                // getPosition is called a second time.
                if (!nearbyPlayers.isEmpty()) {
                    // Start immediate flight when player approaches
                    shouldRest = false;
                    currentTimer = 0;
                    landingTimer = 0;
                    
                    class_243 target = getPosition();
                    if (target != null) {
                        x = target.field_1352;
                        y = target.field_1351;
                        z = target.field_1350;
                        return true;
                    }
                }
            }

            // Only occasionally start a flight from the ground
            if (!moth.isFlying() && moth.method_6051().method_43048(80) != 0) {
                // A grounded moth that fails the 1-in-80 roll still continues when shouldRest is
                // set, because getPosition then circles a landing spot instead of choosing a new
                // flight point.
                if (!shouldRest)
                    return false;
            }

            class_243 target = getPosition();
            if (target == null)
                return false;

            this.x = target.field_1352;
            this.y = target.field_1351;
            this.z = target.field_1350;
            return true;
        }

        /**
         * While landingFlag is set the goal runs until the moth touches ground or groundedFor
         * becomes positive. Without it, the goal needs flying, a navigation that is not
         * method_6357 and groundedFor at zero or below, so a moth that has just landed ends the
         * goal here.
         */
        @Override
        public boolean method_6266() {
            if (moth.isLayingEgg()) {
                return false;
            }
            
            if (!moth.isFlying() && moth.method_24828() && currentTimer >= restDuration) {
                return false;
            }

            if (moth.landingFlag) {
                return !moth.method_24828() && moth.groundedFor <= 0;
            }

            return moth.isFlying() && !moth.method_5942().method_6357() && moth.groundedFor <= 0;
        }

        @Override
        public void method_6269() {
            this.moth.setFlying(true);
            // Sends navigation to the point stored by method_6264 at speed 0.5.
            this.moth.method_5942().method_6337(x, y, z, 0.5D);
        }

        @Override
        public void method_6270() {
            // Clears landing state and the destination, but currentTimer and shouldRest carry over
            // into the next run of this goal.
            this.moth.method_5942().method_6340();
            this.moth.landingFlag = false;
            this.landingTimer = 0;
            this.landingTarget = null;
            this.x = 0;
            this.y = 0;
            this.z = 0;
            super.method_6270();
        }

        @Override
        public void method_6268() {
            // On the ground the counter still rises, and velocity is zeroed when the block at the
            // moth's position passes method_26215 or method_45474, so the moth stays put instead
            // of sliding.
            if (!moth.isFlying() && moth.method_24828()) {
                currentTimer++;
                class_2338 mothPos = moth.method_24515();
                class_2680 stateAtPos = moth.method_37908().method_8320(mothPos);
                if (stateAtPos.method_26215() || stateAtPos.method_45474()) {
                    moth.method_18799(class_243.field_1353);
                }
                return;
            }
            
            // Flight calls count toward flyDuration; from then on every call asks for a landing
            // and makes sure a landing spot is set.
            currentTimer++;

            if (moth.isFlying()) {
                if (currentTimer >= flyDuration) {
                    shouldRest = true;
                    moth.landingFlag = true;

                    if (landingTarget == null) {
                        landingTarget = findLandingPos();
                    }
                }

                // landingTimer grows by one per call; every 20th call picks a new descent waypoint
                // at speed 0.25, so the path spirals down in steps instead of changing every call.
                if (moth.landingFlag) {
                    if (landingTarget == null) {
                        landingTarget = findLandingPos();
                    }

                    if (landingTarget != null) {
                        landingTimer++;

                        // Descent behavior
                        if (landingTimer % 20 == 0) {
                            class_243 nextPos = getDescentPosition(landingTarget, landingTimer);
                            moth.method_5942().method_6337(nextPos.field_1352, nextPos.field_1351, nextPos.field_1350, 0.25D);
                        }

                        // Check if landed
                        if (moth.method_24828() || (moth.method_23318() - landingTarget.field_1351 < 1.5 && landingTimer > 60)) {
                            // Counts as landed on ground contact, or after more than 60 landing
                            // calls once the moth is less than 1.5 above the target's y. Being
                            // below the target also passes, since the difference is then negative.
                            // Everything resets and new durations are drawn.
                            moth.setFlying(false);
                            currentTimer = 0;
                            shouldRest = false;
                            moth.landingFlag = false;
                            landingTarget = null;
                            landingTimer = 0;
                            resetTimers();
                        }
                    } else {
                        // With no landing spot, the request is dropped; if currentTimer is still
                        // at or past flyDuration, the next call raises landingFlag again.
                        moth.landingFlag = false;
                        shouldRest = false;
                        landingTimer = 0;
                    }
                }
            }

            // Check water/void
            if (isOverWaterOrVoid() || moth.method_5799()) {
                // Runs after the landing logic, so a landing completed in this same call is
                // overridden when the moth is over fluid, over the class_2246.field_10597 block,
                // over the void or in water.
                moth.setFlying(true);
                moth.landingFlag = false;
                shouldRest = false;
                landingTimer = 0;
                landingTarget = null;
            }
        }

        private class_243 getPosition() {
            // Side effect: in the rest case landingTarget is replaced, so method_6268 continues
            // with this new spot.
            if (shouldRest) {
                landingTarget = findLandingPos();
                return getCirclingPosition(landingTarget);
            } else {
                return findFlightPos();
            }
        }

        private class_243 getCirclingPosition(class_243 target) {
            // Simple circling pattern around landing target
            double angle = moth.method_6051().method_43058() * Math.PI * 2;
            double radius = 2.0 + moth.method_6051().method_43058() * 2.0;
            double xOffset = Math.cos(angle) * radius;
            double zOffset = Math.sin(angle) * radius;
            double yOffset = 3.0 + moth.method_6051().method_43058() * 2.0;

            return new class_243(
                    target.field_1352 + xOffset,
                    target.field_1351 + yOffset,
                    target.field_1350 + zOffset);
        }

        // Descent path that maintains some circling
        private class_243 getDescentPosition(class_243 target, int timer) {
            // progress ramps to 1 over 120 landing calls, the angle grows 0.1 rad per call, and
            // the radius shrinks from 2.5 to 1.0. Height drops by progress × 20% of the gap,
            // floored at target + 0.5. At timer 60: progress 0.5, angle 6.0, radius 1.75; from y
            // 70 toward a target at 64.5 (floor 65.0), the result is 70 − 5 × 0.5 × 0.2 = 69.5.
            if (target == null) {
                return moth.method_19538();
            }

            double progress = Math.min(timer / 120.0, 1.0);
            double angle = (timer * 0.1D) % (Math.PI * 2);
            double radius = 2.5D * (1.0D - progress * 0.6D);

            double xOffset = Math.cos(angle) * radius;
            double zOffset = Math.sin(angle) * radius;

            double currentHeight = moth.method_23318();
            double targetHeight = target.field_1351 + 0.5;
            double descentHeight = currentHeight - (currentHeight - targetHeight) * progress * 0.2;

            return new class_243(
                    target.field_1352 + xOffset,
                    Math.max(descentHeight, targetHeight),
                    target.field_1350 + zOffset);
        }

        private class_243 findFlightPos() {
            // method_43048(26) − 13 gives horizontal offsets from -13 to 12 on each axis.
            int range = 13;
            class_243 flightPos = moth.method_19538().method_1031(
                    moth.method_6051().method_43048(range * 2) - range,
                    0,
                    moth.method_6051().method_43048(range * 2) - range);

            if (moth.method_37908().method_8311(class_2338.method_49638(flightPos))) {
                class_243 ground = groundPosition(flightPos);
                // Under open sky the altitude is the ground height plus 4 to 11, since
                // method_43048(8) gives 0 to 7.
                flightPos = new class_243(flightPos.field_1352, ground.field_1351 + 4.0D + moth.method_6051().method_43048(8), flightPos.field_1350);
            } else {
                class_243 ground = groundPosition(flightPos);

                // Under cover it scans up from two blocks above the ground until a block passes
                // method_26216 or method_31600 is reached, then picks 30% to 80% of that gap: with
                // ground at 64.5 and the blocker at 70, y falls between 66.15 and 68.9.
                class_2338 ceiling = class_2338.method_49638(ground).method_10086(2);
                while (ceiling.method_10264() < moth.method_37908().method_31600()
                        && !moth.method_37908().method_8320(ceiling).method_26216(moth.method_37908(), ceiling)) {
                    ceiling = ceiling.method_10084();
                }

                float randCeilVal = 0.3f + moth.method_6051().method_43057() * 0.5f;
                flightPos = new class_243(flightPos.field_1352,
                        ground.field_1351 + (ceiling.method_10264() - ground.field_1351) * randCeilVal,
                        flightPos.field_1350);
            }

            // A ray from method_33571 to the point: when its type is field_1333 the point is used
            // unchanged, otherwise the hit position from method_17784 is returned, so the target
            // stops at the first obstacle.
            class_3965 result = moth.method_37908().method_17742(new class_3959(moth.method_33571(), flightPos,
                    class_3959.class_3960.field_17558, class_3959.class_242.field_1348, moth));
            if (result.method_17783() == class_239.class_240.field_1333)
                return flightPos;
            else
                return result.method_17784();
        }

        /**
         * Starts at the open block groundPosition finds below the moth and climbs while the block
         * is neither method_26215 nor method_45474, stopping at method_31600; the centre of that
         * block is returned.
         */
        private class_243 findLandingPos() {
            class_243 currentPos = moth.method_19538();

            class_243 ground = groundPosition(currentPos);

            class_2338 landingPos = class_2338.method_49638(ground);
            while (landingPos.method_10264() < moth.method_37908().method_31600() &&
                    !moth.method_37908().method_8320(landingPos).method_26215() &&
                    !moth.method_37908().method_8320(landingPos).method_45474()) {
                landingPos = landingPos.method_10084();
            }

            return class_243.method_24953(landingPos);
        }

        /**
         * If the sample point is inside solid ground or fluid, this climbs out. It then drops to
         * the first full block or fluid below and returns the centre of the open block just above
         * it.
         */
        private class_243 groundPosition(class_243 airPosition) {
            // One mutable position is moved in place through both loops, so no new position is
            // created per step.
            class_2338.class_2339 ground = new class_2338.class_2339();
            ground.method_10102(airPosition.field_1352, airPosition.field_1351, airPosition.field_1350);

            // The climb is capped at method_31600, so a column solid to the top ends there instead
            // of looping forever.
            while (ground.method_10264() < moth.method_37908().method_31600()
                    && (moth.method_37908().method_8320(ground).method_26216(moth.method_37908(), ground)
                    || !moth.method_37908().method_8316(ground).method_15769())) {
                ground.method_10100(0, 1, 0);
            }

            // After climbing, the position is on the first open block; one step down starts the
            // descent on the block beneath it, which is solid if the climb moved at all.
            ground.method_10100(0, -1, 0);
            // Stopped by method_31607, so a column with no solid or fluid below yields the centre
            // of the block just above the minimum height.
            while (ground.method_10264() > moth.method_37908().method_31607()
                    && !moth.method_37908().method_8320(ground).method_26216(moth.method_37908(), ground)
                    && moth.method_37908().method_8316(ground).method_15769()) {
                ground.method_10100(0, -1, 0);
            }

            return class_243.method_24953(ground.method_10084());
        }

        /**
         * Walks down while method_22347 holds and there is no fluid, then tests the first block
         * that stops the walk: fluid, the class_2246.field_10597 block, or reaching method_31607
         * all count.
         */
        private boolean isOverWaterOrVoid() {
            class_2338 position = moth.method_24515();
            while (position.method_10264() > moth.method_37908().method_31607()
                    && moth.method_37908().method_22347(position)
                    && moth.method_37908().method_8316(position).method_15769()) {
                position = position.method_10074();
            }

            return !moth.method_37908().method_8316(position).method_15769()
                    || moth.method_37908().method_8320(position).method_27852(class_2246.field_10597)
                    || position.method_10264() <= moth.method_37908().method_31607();
        }
    }

    /**
     * Reserves a target block, flies above it, settles on it in a first phase, then holds still
     * for LAYING_DURATION calls and places SILKWORM_EGGS in the block above. Failed landings are
     * counted, and more than 15 end the attempt.
     */
    private static class SilkMothLayEggGoal extends class_1352 {
        private final SilkMothEntity moth;
        /**
         * searchCooldown counts down on method_6264 calls and blocks searching until it reaches
         * zero. hasLanded picks the phase in method_6268. isLaying makes sure layingTimer resets
         * only when the second phase is entered. repositionTimer paces re-pathing while airborne.
         */
        private class_2338 targetBlockPos;
        private int searchCooldown;
        private int layingTimer;
        private boolean isLaying;
        private boolean hasLanded;
        private int failedLandingAttempts;
        private int repositionTimer;
        /**
         * Static, so every instance of this goal shares it and two moths are not sent to the same
         * block; entries are added when a target is taken, removed in method_6270, and pruned in
         * findNearbyLeaf.
         */
        private static final Set<class_2338> OCCUPIED_LEAF_POSITIONS = new HashSet<>();

        /**
         * Counted in method_6268 calls once the moth has settled on the block.
         */
        private static final int LAYING_DURATION = 40;

        public SilkMothLayEggGoal(SilkMothEntity moth) {
            this.moth = moth;
            // Declares three control flags, where the light and flight goals declare only
            // field_18405.
            this.method_6265(EnumSet.of(class_1352.class_4134.field_18405, class_1352.class_4134.field_18406,
                    class_1352.class_4134.field_18407));
            this.layingTimer = 0;
            this.isLaying = false;
            this.hasLanded = false;
            this.searchCooldown = 0;
            this.failedLandingAttempts = 0;
            this.repositionTimer = 0;
        }

        @Override
        public boolean method_6264() {
            // Pregnancy is the only way in; method_5782 also blocks the start.
            if (!moth.isPregnant())
                return false;
            if (moth.method_5782()) {
                return false;
            }

            // Search cooldown
            if (searchCooldown > 0) {
                // Each refused call lowers the cooldown by one, so 200 after a failed search means
                // 200 further checks before the next scan.
                searchCooldown--;
                return false;
            }

            // Find target
            targetBlockPos = findNearbyLeaf();
            if (targetBlockPos != null) {
                // Reserving the block here, before method_6269 runs, keeps other moths' searches
                // from choosing it.
                OCCUPIED_LEAF_POSITIONS.add(targetBlockPos);
                failedLandingAttempts = 0;
                return true;
            }

            // If no leaves found, wait longer before searching again
            searchCooldown = 200; // Wait 10 seconds instead of constantly searching
            return false;
        }

        @Override
        public boolean method_6266() {
            // Ends once there is no target, pregnancy has been cleared (which happens right after
            // eggs are placed), failures pass 15, or the target block no longer carries
            // class_3481.field_15503.
            if (targetBlockPos == null)
                return false;
            if (!moth.isPregnant()) {
                return false;
            }

            // Give up after too many failed attempts
            if (failedLandingAttempts > 15) {
                return false;
            }

            class_2680 blockState = moth.method_37908().method_8320(targetBlockPos);
            boolean blockValid = blockState.method_26164(class_3481.field_15503);
            if (!blockValid)
                return false;
            return true;
        }

        @Override
        public void method_6269() {
            // Resets all per-attempt state and sends the moth to two blocks above the target
            // centre at speed 0.8 before the landing phase starts.
            this.moth.setFlying(true);
            this.moth.setLayingEgg(false);
            this.moth.landingFlag = false;
            this.layingTimer = 0;
            this.isLaying = false;
            this.hasLanded = false;
            this.failedLandingAttempts = 0;
            this.repositionTimer = 0;

            moth.method_5942().method_6337(
                    targetBlockPos.method_10263() + 0.5,
                    targetBlockPos.method_10264() + 2.0,
                    targetBlockPos.method_10260() + 0.5,
                    0.8);
        }

        @Override
        public void method_6268() {
            if (targetBlockPos == null) {
                return;
            }

            // Re-raises the laying flag on each call once landed, so nothing else clearing it
            // between calls changes the phase.
            if (!moth.isLayingEgg() && hasLanded) {
                moth.setLayingEgg(true);
            }

            // Phase 1: Landing on leaf block
            if (!hasLanded) {
                // The landing point is the top centre of the target block, one block above its
                // floor.
                class_243 exactLandingPos = new class_243(
                        targetBlockPos.method_10263() + 0.5,
                        targetBlockPos.method_10264() + 1.0,
                        targetBlockPos.method_10260() + 0.5);

                class_243 mothPos = moth.method_19538();
                double horizontalDistance = Math.sqrt(
                        Math.pow(mothPos.field_1352 - exactLandingPos.field_1352, 2) +
                                Math.pow(mothPos.field_1350 - exactLandingPos.field_1350, 2));
                double verticalDistance = Math.abs(mothPos.field_1351 - exactLandingPos.field_1351);

                boolean isCenteredHorizontally = horizontalDistance < 0.3;
                boolean isAtCorrectHeight = verticalDistance < 0.5;

                // Already on ground check
                if (moth.method_24828()) {
                    // On the ground, landing is accepted when the block under the moth's feet is
                    // the target or the moth is within 0.3 horizontally of the landing point;
                    // acceptance stops navigation, zeroes velocity and switches to the second
                    // phase.
                    class_2338 mothFeetPos = moth.method_24515().method_10074();
                    boolean onCorrectBlock = mothFeetPos.equals(targetBlockPos);

                    if (onCorrectBlock || isCenteredHorizontally) {
                        moth.setFlying(false);
                        moth.landingFlag = false;
                        moth.method_5942().method_6340();
                        moth.method_18799(class_243.field_1353);
                        moth.method_5875(false);
                        hasLanded = true;
                        failedLandingAttempts = 0;
                        repositionTimer = 0;
                    } else {
                        // Each grounded miss counts as a failure and lifts the moth to two blocks
                        // above the landing point; more than 15 misses end the goal through
                        // method_6266.
                        failedLandingAttempts++;
                        repositionTimer = 0;
                        moth.setFlying(true);
                        moth.method_5875(true);

                        moth.method_5942().method_6337(
                                exactLandingPos.field_1352,
                                exactLandingPos.field_1351 + 2.0,
                                exactLandingPos.field_1350,
                                0.7);
                    }
                }
                // Landing sequence
                else {
                    // Descent starts only within 0.3 horizontally and under 3.0 vertically; the
                    // moth is set to not flying so the move controller's grounded branch can take
                    // over on contact.
                    if (isCenteredHorizontally && verticalDistance < 3.0) {
                        // Close enough to start landing
                        moth.setFlying(false);
                        moth.landingFlag = true;
                        moth.method_5875(false);

                        class_243 currentVelocity = moth.method_18798();
                        double targetDescentSpeed;
                        // Target descent speed by height band: above 2.0 it is -0.08, above 1.0 it
                        // is -0.05, and -0.03 otherwise, so the moth slows as it nears the leaf.
                        if (verticalDistance > 2.0) {
                            targetDescentSpeed = -0.08;
                        } else if (verticalDistance > 1.0) {
                            targetDescentSpeed = -0.05;
                        } else {
                            targetDescentSpeed = -0.03;
                        }

                        // Blends 80% current and 20% target speed: current -0.2 with target -0.05
                        // gives -0.16 − 0.01 = -0.17. The result is clamped at -0.5, and
                        // horizontal speed is cut to 30% on every call.
                        double smoothedYVelocity = currentVelocity.field_1351 * 0.8 + targetDescentSpeed * 0.2;

                        // Kill horizontal movement
                        moth.method_18800(
                                currentVelocity.field_1352 * 0.3, // Strong damping
                                Math.max(smoothedYVelocity, -0.5),
                                currentVelocity.field_1350 * 0.3 // Strong damping
                        );

                        // Add small upward boost near ground to gentle touch
                        if (moth.field_6012 % 8 == 0 && verticalDistance < 1.5) {
                            class_243 vel = moth.method_18798();
                            moth.method_18800(vel.field_1352, vel.field_1351 + 0.02, vel.field_1350);
                        }
                    } else {
                        // Too far horizontally or vertically
                        // Fly higher and reposition
                        moth.setFlying(true);
                        moth.landingFlag = false;
                        moth.method_5875(true);

                        // Outside the descent window the moth flies and re-paths to 1.5 above the
                        // landing point once repositionTimer passes 40 or method_6357 returns
                        // true.
                        repositionTimer++;

                        // Reposition above
                        if (repositionTimer > 40 || moth.method_5942().method_6357()) {
                            moth.method_5942().method_6337(
                                    exactLandingPos.field_1352,
                                    exactLandingPos.field_1351 + 1.5,
                                    exactLandingPos.field_1350,
                                    0.8);
                            repositionTimer = 0;
                        }
                    }
                }
            }
            // Phase 2 laying egg
            else {
                // Force land
                moth.setFlying(false);
                // Each second-phase call stops navigation, zeroes velocity and keeps the laying
                // flag, which also makes the move controller freeze the moth.
                moth.setLayingEgg(true);
                moth.landingFlag = false;
                moth.method_5942().method_6340();

                moth.method_18799(class_243.field_1353);
                moth.method_5875(false);

                class_243 mothPos = moth.method_19538();
                class_243 leafCenter = class_243.method_24953(targetBlockPos);
                // Drift is measured from the block centre on x and z only; beyond 0.8 the moth
                // falls back to the first phase and a failure is counted.
                double horizontalDrift = Math.sqrt(
                        Math.pow(mothPos.field_1352 - leafCenter.field_1352, 2) +
                                Math.pow(mothPos.field_1350 - leafCenter.field_1350, 2));

                // Only abort if REALLY far off
                if (horizontalDrift > 0.8) {
                    // Try to recover
                    hasLanded = false;
                    moth.setLayingEgg(false);
                    failedLandingAttempts++;
                    isLaying = false;
                    layingTimer = 0;
                    return;
                }

                // isLaying is the latch that lets layingTimer restart only on entering this phase,
                // not on every call.
                if (!isLaying) {
                    isLaying = true;
                    layingTimer = 0;
                }

                layingTimer++;

                // After LAYING_DURATION calls, eggs go into the block above the target only if it
                // passes method_26215, using flag 3 in method_8652. Success clears pregnancy,
                // which makes method_6266 end the goal on its next check, and method_6476(0) is
                // called.
                if (layingTimer >= LAYING_DURATION) {
                    class_2338 eggPos = targetBlockPos.method_10084();

                    // Double check
                    if (moth.method_37908().method_8320(eggPos).method_26215()) {
                        moth.method_37908().method_8652(eggPos, FaunifyBlocks.SILKWORM_EGGS.method_9564(), 3);
                        moth.setIsPregnant(false);
                        moth.setLayingEgg(false);
                        moth.method_6476(0);
                    } else {
                        // Abort mission
                        moth.setLayingEgg(false);
                        hasLanded = false;
                        isLaying = false;
                        layingTimer = 0;
                        failedLandingAttempts++;
                    }
                }
            }
        }

        @Override
        public void method_6270() {
            // Releases the shared reservation and sets a 100-call search cooldown; a moth that is
            // still pregnant is put back into flight so it can search again.
            moth.setLayingEgg(false);
            if (targetBlockPos != null) {
                OCCUPIED_LEAF_POSITIONS.remove(targetBlockPos);
            }
            targetBlockPos = null;
            searchCooldown = 100;
            layingTimer = 0;
            isLaying = false;
            hasLanded = false;
            failedLandingAttempts = 0;
            repositionTimer = 0;

            if (moth.isPregnant()) {
                moth.setFlying(true);
            }
        }

        @Nullable
        private class_2338 findNearbyLeaf() {
            class_2338 mothPos = moth.method_24515();

            // Every 100 values of field_6012, reservations with no player within 64 blocks (4096 =
            // 64 squared) are dropped; allMatch on an empty player list is true, so with no
            // players every reservation goes.
            if (moth.field_6012 % 100 == 0) {
                OCCUPIED_LEAF_POSITIONS.removeIf(pos -> {
                    return moth.method_37908().method_18456().stream()
                            .allMatch(player -> player.method_24515().method_10262(pos) > 4096.0);
                });
            }

            // Search for free leaf blocks with open space above
            List<class_2338> validLeaves = class_2338.method_25998(mothPos, 16, 8, 16)
                    .map(class_2338::method_10062)
                    .filter(pos -> {
                        // Skip if occupied
                        if (OCCUPIED_LEAF_POSITIONS.contains(pos)) {
                            return false;
                        }

                        class_2680 state = moth.method_37908().method_8320(pos);
                        if (state.method_26164(class_3481.field_15503)) {
                            class_2338 above = pos.method_10084();
                            class_2680 aboveState = moth.method_37908().method_8320(above);

                            // Strict requirement: Must be air above
                            if (!aboveState.method_26215()) {
                                return false;
                            }

                            // Double-check the air block is not a collision block
                            if (!aboveState.method_26220(moth.method_37908(), above).method_1110()) {
                                return false;
                            }

                            // Check if there's enough space
                            class_2338 aboveAbove = above.method_10084();
                            class_2680 aboveAboveState = moth.method_37908().method_8320(aboveAbove);
                            if (!aboveAboveState.method_26215() && !aboveAboveState.method_45474()) {
                                return false;
                            }
                            return true;
                        }
                        return false;
                    })
                    .collect(Collectors.toList());

            if (validLeaves.isEmpty()) {
                return null;
            }

            // A uniform random choice among the qualifying blocks, so nearby moths are less likely
            // to pick the same one.
            return validLeaves.get(moth.method_6051().method_43048(validLeaves.size()));
        }
    }
}

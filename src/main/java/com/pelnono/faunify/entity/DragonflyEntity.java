/*
 * Implements a flying insect mob whose flight alternates between straight darts and short hovers,
 * then spirals down to land and rests on the ground before taking off again. DartingGoal drives
 * the whole cycle: it sets the synced FLYING and HOVERING flags and the entity-level landingFlag,
 * writes velocity and yaw directly, and passes landing descent points to DragonflyBirdNavigation.
 * DragonflyMoveController reads the same flags to freeze the body on the ground, damp it while
 * hovering, or run the inherited movement only during landing. tickFlight runs after the base
 * update every tick, keeping the animation blend counter, gravity and the client flap sound in
 * step with FLYING, and the geckolib predicate picks the idle or fly loop from that flag. Flags,
 * timers and the variant round-trip through NBT.
 */
package com.pelnono.faunify.entity;

import com.pelnono.faunify.config.FaunifyClientConfig;
import com.pelnono.faunify.entity.goal.GroundLookAroundGoal;
import com.pelnono.faunify.registry.FaunifySounds;

import java.util.EnumSet;
import java.util.List;
import java.util.function.IntFunction;

import net.minecraft.class_1266;
import net.minecraft.class_1282;
import net.minecraft.class_1296;
import net.minecraft.class_1299;
import net.minecraft.class_1308;
import net.minecraft.class_1310;
import net.minecraft.class_1315;
import net.minecraft.class_1335;
import net.minecraft.class_1347;
import net.minecraft.class_1352;
import net.minecraft.class_1407;
import net.minecraft.class_1408;
import net.minecraft.class_1429;
import net.minecraft.class_156;
import net.minecraft.class_1657;
import net.minecraft.class_1936;
import net.minecraft.class_1937;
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
import net.minecraft.class_3532;
import net.minecraft.class_3542;
import net.minecraft.class_3730;
import net.minecraft.class_3959;
import net.minecraft.class_3965;
import net.minecraft.class_5132;
import net.minecraft.class_5134;
import net.minecraft.class_5425;
import net.minecraft.class_5819;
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
 * Flight state lives in two places: FLYING, HOVERING and the variant id are data tracker entries
 * that reach the client, where the animation predicate and the flap sound read them, while
 * landingFlag, timeFlying and groundedFor are plain fields changed by the code that runs the goal.
 */
public class DragonflyEntity extends class_1429 implements GeoEntity {

    /**
     * flyProgress moves one step per tick toward 5 while flying and toward 0 otherwise;
     * prevFlyProgress keeps the previous tick's value so getFlyProgress can interpolate between
     * frames.
     */
    protected float flyProgress, prevFlyProgress;
    /**
     * Counts ticks of the current flight; tickFlight zeroes it on every tick that FLYING is false.
     */
    public int timeFlying = 0;
    /**
     * Countdown lowered once per tick in tickFlight; while it is above zero and no landing is
     * under way, tickFlight clears FLYING each tick, keeping the dragonfly grounded for that many
     * ticks.
     */
    public int groundedFor = 0;

     /**
      * Used by DartingGoal.method_6264 while grounded: a survival player within this many blocks
      * of the bounding box forces takeoff, whereas the larger PLAYER_SCARE_RANGE governs fleeing
      * once airborne.
      */
     private static final double PLAYER_DETECTION_RANGE = 4.0;

    /**
     * The one airborne switch read by tickFlight, the move controller, the goal and the animation
     * predicate; writes go through setFlying so both sides see them.
     */
    private static final class_2940<Boolean> FLYING = class_2945.method_12791(
        DragonflyEntity.class,
        class_2943.field_13323
    );

    /**
     * Holds Variant.id rather than the enum so it fits an integer entry; getVariant maps it back
     * through Variant.byId.
     */
    private static final class_2940<Integer> DATA_VARIANT_ID = class_2945.method_12791(
            DragonflyEntity.class,
            class_2943.field_13327
    );

    /**
     * Set by the goal between darts; while true the move controller only damps velocity.
     */
    private static final class_2940<Boolean> HOVERING = class_2945.method_12791(
        DragonflyEntity.class,
        class_2943.field_13323
    );

    //Geckolib
    private final AnimatableInstanceCache cache = new SingletonAnimatableInstanceCache(this);

    /**
     * True from the tick the goal decides to land until touchdown or until no landing spot is
     * found. While set, tickFlight pushes down instead of lifting, the move controller lets
     * navigation steer, the goal skips darting, and method_6270 keeps the per-flight fields.
     */
    public boolean landingFlag;

    /**
     * Ticks between flap sounds; a flight of 35 ticks plays the sound at ticks 10, 20 and 30.
     */
    private static final int CONTINUOUS_FLAP_INTERVAL = 10;
    /**
     * Only advances on the client, and is reset whenever FLYING is false so every flight starts a
     * full interval before its first flap.
     */
    private int continuousFlapTimer = 0;


    /**
     * The custom move controller is installed after the superclass constructor so that the flags,
     * not default steering, decide how the body moves.
     */
    public DragonflyEntity(class_1299<? extends class_1429> entityType, class_1937 world) {
        super(entityType, world);
        this.field_6207 = new DragonflyMoveController(this);
    }

    /**
     * Attribute set for the entity type: the base mob attributes with two values overridden, to
     * 3.0 and 0.6.
     */
    public static class_5132.class_5133 createAttributes() {
        return class_1308.method_26828().method_26868(class_5134.field_23716, 3.0D).method_26868(class_5134.field_23719, 0.6D);
    }

    /**
     * Three goals in priority order; DartingGoal at priority 1 owns flight, landing and resting,
     * and GroundLookAroundGoal sits below it.
     */
    protected void method_5959() {
        this.field_6201.method_6277(0, new class_1347(this));
        this.field_6201.method_6277(1, new DartingGoal(this));
        this.field_6201.method_6277(2, new GroundLookAroundGoal(this));
    }

    /**
     * Spawn rule delegated to the superclass's animal spawn check, with no dragonfly-specific
     * conditions.
     */
    public static boolean canSpawn(class_1299<DragonflyEntity> type, class_1936 world, class_3730 spawnType, class_2338 pos, class_5819 random) {
        return class_1429.method_20663(type, world, spawnType, pos, random);
    }

    /**
     * Chooses a variant uniformly from Variant.values() before the superclass runs, and replaces a
     * null spawnData with fresh passive data so the returned object is never null; the
     * superclass's return value is not used.
     */
    @Nullable
    @Override
    public class_1315 method_5943(class_5425 world, class_1266 difficulty, class_3730 spawnReason, @Nullable class_1315 spawnData, @Nullable class_2487 dataTag) {
        this.setVariant(class_156.method_27173(DragonflyEntity.Variant.values(), world.method_8409()));
        super.method_5943(world, difficulty, spawnReason, spawnData, dataTag);
        if (spawnData == null) {
            spawnData = new class_1296.class_4697(false);
        }
        return spawnData;
    }

    /**
     * prevFlyProgress is copied before tickFlight changes flyProgress; in the other order
     * getFlyProgress would always interpolate between two equal values.
     */
    @Override
public void method_5773() {
    super.method_5773();
    prevFlyProgress = flyProgress;
    this.tickFlight();
}

    /**
     * Runs every tick on both sides; the sound part only runs on the client and the velocity
     * nudges only on the server.
     */
    public void tickFlight() {
        // Example: on takeoff flyProgress goes 0, 1, 2, 3, 4, 5 over five ticks and stays there;
        // after landing it falls back by one per tick.
        if (this.isFlying() && this.flyProgress < 5.0f) this.flyProgress += 1.0f;
        if (!this.isFlying() && this.flyProgress > 0.0f) this.flyProgress -= 1.0f;

        if (this.isFlying()) {
            timeFlying++;
            // Disables gravity while airborne so only the goal and the nudges below move the body
            // vertically; the else branch turns gravity back on.
            this.method_5875(true);
            // groundedFor cancels flight on any flying tick, but not in the middle of a landing,
            // which the goal finishes itself.
            if (this.groundedFor > 0 && !this.landingFlag) this.setFlying(false);
            
            if (this.method_37908().field_9236) {
                continuousFlapTimer++;

                // The flap sound plays every CONTINUOUS_FLAP_INTERVAL ticks, and only on the
                // client side, where the player's phobia-friendly setting is read.
                if (continuousFlapTimer >= CONTINUOUS_FLAP_INTERVAL) {
                    if (!FaunifyClientConfig.dragonflyPhobiaFriendly) {
                        this.method_37908().method_8486(this.method_23317(), this.method_23318(), this.method_23321(),
                                FaunifySounds.BUG_FLY_FAST_TACKY, this.method_5634(), 0.1f, 0.8f, false);
                    }
                    // Resetting after each check restarts the interval whether or not the sound
                    // played, so toggling the phobia setting does not change the timing.
                    continuousFlapTimer = 0;
                }
            }
        } else {
            this.timeFlying = 0;
            this.method_5875(false);
            continuousFlapTimer = 0;
        }

        // Decremented whether or not the dragonfly is flying, so the countdown keeps running on
        // the ground.
        if (this.groundedFor > 0) this.groundedFor--;
        // Server side only, and only for a living, airborne dragonfly without passengers; these
        // nudges add to whatever velocity is already present this tick.
        if (!this.method_37908().field_9236 && this.isFlying() && this.method_5805() && !this.method_5782()) {
            if (landingFlag) {
                // A fixed 0.06 downward push per tick keeps a landing descent going even though
                // gravity is off.
                this.method_18799(this.method_18798().method_1031(0.0, -0.06, 0.0));
            }
            // On horizontal collision or in water, and outside a landing, 0.05 of lift per tick
            // helps the body rise past the obstacle.
            if ((this.field_5976 || this.method_5799()) && !landingFlag) {
                this.method_18799(this.method_18798().method_1031(0.0, 0.05, 0.0));
            }
        }
    }

    /**
     * The 0.75 factor scales the node-reached distance in DragonflyBirdNavigation.method_6339.
     */
    protected class_1408 method_5965(class_1937 world) {
        return new DragonflyBirdNavigation(this, world, 0.75f);
    }

    public boolean method_5810() {
        return true;
    }

    protected float method_6106() {
        return 0.0f;
    }

    @Override
    public void method_6100(boolean jumping) {
        super.method_6100(false);
    }

    /**
     * Returns null for any partner, so no offspring is created.
     */
    @Nullable
    public class_1296 method_5613(class_3218 serverWorld, class_1296 otherParent) {
        return null;
    }

    /**
     * Returns false for every fall, so the dragonfly never takes fall damage.
     */
    @Override
    public boolean method_5747(float fallDistance, float damageMultiplier, class_1282 damageSource) {
        return false;
    }


    /**
     * No ambient sound; the only continuous sound is the client flap in tickFlight.
     */
    @Nullable
    protected class_3414 method_5994() {
        return null;
    }

    protected class_3414 method_6011(class_1282 damageSource) {
        return FaunifySounds.BUG_HURT;
    }

    /**
     * Death reuses the hurt sound.
     */
    @Nullable
    protected class_3414 method_6002() {
        return FaunifySounds.BUG_HURT;
    }

    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return this.cache;
    }

    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        // One controller whose predicate is polled by geckolib; the 5 is the transition length
        // between the idle and fly loops.
        controllers.add(new AnimationController<>(this, "controller", 5, this::predicate));
    }

    /**
     * Both branches return CONTINUE, so one of the two loops is always playing, chosen only from
     * FLYING.
     */
    private PlayState predicate(AnimationState<DragonflyEntity> event) {
        if (!this.isFlying()) {
            event.getController().setAnimation(RawAnimation.begin().then("idle", Animation.LoopType.LOOP));
            return PlayState.CONTINUE;
        }
        event.getController().setAnimation(RawAnimation.begin().then("fly", Animation.LoopType.LOOP));
        return PlayState.CONTINUE;
    }

    /**
     * Keys written here must match those read in method_5749; the variant is stored by its numeric
     * id, not its name.
     */
    public void method_5652(class_2487 nbt) {
        super.method_5652(nbt);
        nbt.method_10556("Flying", this.isFlying());
        nbt.method_10569("TimeFlying", this.timeFlying);
        nbt.method_10569("GroundedFor", this.groundedFor);
        nbt.method_10556("LandingFlag", this.landingFlag);
         nbt.method_10569("ContinuousFlapTimer", this.continuousFlapTimer);
        nbt.method_10569("Variant", this.getVariant().id);
        nbt.method_10556("Hovering", isHovering());
    }


    /**
     * Flags go through the setters so the tracker entries are updated; a tag without these keys
     * reads back false and zero, giving a grounded, non-landing dragonfly with the variant that
     * byId returns for 0.
     */
    public void method_5749(class_2487 nbt) {
        super.method_5749(nbt);
        this.setFlying(nbt.method_10577("Flying"));
        this.timeFlying = nbt.method_10550("TimeFlying");
        this.groundedFor = nbt.method_10550("GroundedFor");
        this.landingFlag = nbt.method_10577("LandingFlag");
        this.continuousFlapTimer = nbt.method_10550("ContinuousFlapTimer");
        this.setVariant(DragonflyEntity.Variant.byId(nbt.method_10550("Variant")));
        setHovering(nbt.method_10577("Hovering"));
    }

    @Override
    public class_1310 method_6046() {
        return class_1310.field_6293;
    }

    @Override
    protected void method_5693() {
        // Entries must be registered here before any getter runs; the defaults are grounded, not
        // hovering, variant id 0.
        super.method_5693();
        this.field_6011.method_12784(FLYING, false);
        this.field_6011.method_12784(DATA_VARIANT_ID, 0);
        this.field_6011.method_12784(HOVERING, false);
    }

    public DragonflyEntity.Variant getVariant() {
        return DragonflyEntity.Variant.byId(this.field_6011.method_12789(DATA_VARIANT_ID));
    }

    public void setVariant(DragonflyEntity.Variant variant) {
        this.field_6011.method_12778(DATA_VARIANT_ID, variant.id);
    }

    public boolean isFlying() {
        return this.field_6011.method_12789(FLYING);
    }

    public void setFlying(boolean flying) {
        this.field_6011.method_12778(FLYING, flying);
    }

    public boolean isHovering() {
        return field_6011.method_12789(HOVERING);
    }

    public void setHovering(boolean hovering) {
        field_6011.method_12778(HOVERING, hovering);
    }

    /**
     * Interpolates between the last and current flyProgress, then scales 0..5 to 0..1. Example:
     * prev 2, current 3, partialTicks 0.5 gives 2.5 * 0.2 = 0.5.
     */
    public float getFlyProgress(float partialTicks) {
        return (prevFlyProgress + (flyProgress - prevFlyProgress) * partialTicks) * 0.2f;
    }

    /**
     * Flying navigation with its own node-advance rule: a node counts as reached when the mob is
     * close to it horizontally and vertically, or when it has passed the node on the way to the
     * next one.
     */
    private static class DragonflyBirdNavigation extends class_1407 {
        private float distanceModifier;

        public DragonflyBirdNavigation(class_1308 mob, class_1937 world, float distanceModifier) {
            super(mob, world);
            this.distanceModifier = distanceModifier;
        }

        @Override
        protected void method_6339() {
            class_243 currentPos = this.method_6347();

            // Both node maker options are set to true on every follow step rather than once.
            this.field_6678.method_20(true);
            this.field_6678.method_15(true);

            class_2382 nodePos = this.field_6681.method_31032();
            // x and z are measured from the node's block centre (+0.5), y from its base, because
            // nodes are block positions.
            double dx = Math.abs(this.field_6684.method_23317() - (nodePos.method_10263() + 0.5));
            double dy = Math.abs(this.field_6684.method_23318() - nodePos.method_10264());
            double dz = Math.abs(this.field_6684.method_23321() - (nodePos.method_10260() + 0.5));

            // Horizontal tolerance is the mob width times distanceModifier; with a width of 0.8
            // and the 0.75 factor, the mob must be within 0.6 blocks on both x and z and under 1
            // block vertically.
            boolean closeToNode = dx < this.field_6684.method_17681() * this.distanceModifier
                    && dz < this.field_6684.method_17681() * this.distanceModifier
                    && dy < 1.0;

            // Advancing the path here before the inherited step lets the next move aim at the
            // following node.
            if (closeToNode || this.shouldTargetNextNodeInDirection(currentPos)) {
                this.field_6681.method_44();
            }

            // The same position is passed on to the inherited follow-up step after any advance.
            this.method_6346(currentPos);
        }

        /**
         * Returns true when the mob is within 2 blocks of the current node and already on the far
         * side of it toward the next node: the dot product of (next - node) and (mob - node) is
         * positive. Example: node at x=0, next at x=5, mob at x=1 gives 5 * 1 > 0, so the node is
         * skipped.
         */
        private boolean shouldTargetNextNodeInDirection(class_243 currentPosition) {
            // With no node after the current one there is nothing to skip to.
            if (this.field_6681.method_39() + 1 >= this.field_6681.method_38()) {
                return false;
            }

            class_243 nodeVec = class_243.method_24955(this.field_6681.method_31032());
            if (!currentPosition.method_24802(nodeVec, 2.0)) {
                return false;
            }

            class_243 nextNodeVec = class_243.method_24955(this.field_6681.method_40(this.field_6681.method_39() + 1).method_22879());
            class_243 nextOffset = nextNodeVec.method_1020(nodeVec);
            class_243 currentOffset = currentPosition.method_1020(nodeVec);

            return nextOffset.method_1026(currentOffset) > 0.0;
        }
    }

    /**
     * Replaces default steering with three flag-driven cases: grounded and not flying zeroes
     * velocity, hovering damps it, and landing runs the inherited logic toward the navigation
     * target. In any other flying state it changes nothing, so the goal's direct velocity writes
     * stand.
     */
    private static class DragonflyMoveController extends class_1335 {
        private final DragonflyEntity dragonfly;

        public DragonflyMoveController(DragonflyEntity dragonfly) {
            super(dragonfly);
            this.dragonfly = dragonfly;
        }

        @Override
        public void method_6240() {
            if (!dragonfly.isFlying() && dragonfly.method_24828()) {
                // Puts the controller back in its idle state so no earlier move target is pursued
                // after the return.
                this.field_6374 = class_1336.field_6377;
                dragonfly.method_18799(class_243.field_1353);
                return;
            }

            if (dragonfly.isHovering()) {
                // Damping of 0.6 per tick horizontally and 0.8 vertically; after five hovering
                // ticks horizontal speed is 0.6^5, about 8% of where it started.
                dragonfly.method_18799(dragonfly.method_18798().method_18805(0.6, 0.8, 0.6));
                this.field_6374 = class_1336.field_6377;
                return;
            }

            if (dragonfly.landingFlag) {
                super.method_6240();
                return;
            }
        }
    }

    /**
     * Runs the flight cycle: takeoff, alternating dart and hover phases, a landing once
     * currentTimer reaches flyDuration, and a ground rest of restDuration ticks. currentTimer is
     * shared between flight and rest, and is zeroed at forced takeoff, at touchdown and on every
     * flying tick with a player near.
     */
    private static class DartingGoal extends class_1352 {

        private final DragonflyEntity dragonfly;
        
        // Timing properties
        private int flyDuration;
        /**
         * Ticks the dragonfly stays grounded after a landing before method_6266 lets the goal end.
         */
        private int restDuration;
        /**
         * Counts flight ticks while airborne and rest ticks while grounded; method_6264 and
         * method_6266 compare it to restDuration, method_6268 to flyDuration.
         */
        private int currentTimer;
        /**
         * Set at touchdown, it marks a rest in progress; method_6264 then refuses to start until
         * currentTimer reaches restDuration.
         */
        private boolean shouldRest;

        /**
         * MIN is added to nextInt(MAX - MIN), so every MAX is exclusive: scared hovers last 2 to 4
         * ticks and scared darts 5 to 11 ticks.
         */
        private static final int MIN_HOVER_TIME_SCARED = 2;      // Very short pauses when scared
        private static final int MAX_HOVER_TIME_SCARED = 5;
        private static final int MIN_DART_TIME_SCARED = 5;       // Short darts when scared
        private static final int MAX_DART_TIME_SCARED = 12;
        
        // Landing properties
        private int landingTimer;
        /**
         * Chosen once per landing by findLandingPos and cleared at touchdown; the descent spirals
         * around it.
         */
        private class_243 landingTarget;

        // Movement properties
        private boolean isDarting;
        /**
         * Hover ticks left; when it reaches zero and the body is slow and facing targetYaw, a new
         * dart begins.
         */
        private int hoverTimer;
        /**
         * dartTimer counts down from maxDartTime; their ratio drives the speed easing and the
         * first-half obstacle check.
         */
        private int dartTimer;
        private int maxDartTime;
        /**
         * Endpoint a dart stops at once within 0.5 blocks; it always passes through
         * validateDartTarget before use.
         */
        private class_243 dartTarget;
        private class_243 dartDirection; // Store the dart direction
        /**
         * Yaw chosen during a hover, randomly or away from a player, and turned toward before the
         * next dart.
         */
        private float targetYaw;
        /**
         * Ensures targetYaw is chosen only once per hover.
         */
        private boolean hasPickedDirection;
        /**
         * Refreshed on every airborne tick by findNearestPlayer; non-null means scared mode.
         */
        private class_1657 nearestPlayer;
        private int fleeTimer;

        //  Movement constants
        private static final int MIN_HOVER_TIME = 20;
        /**
         * Normal hovers last 20 to 39 ticks and normal darts 8 to 19 ticks, by the same
         * exclusive-bound rule.
         */
        private static final int MAX_HOVER_TIME = 40;
        private static final int MIN_DART_TIME = 8;
        private static final int MAX_DART_TIME = 20;

    

    // Height constraints
    private static final double MAX_HEIGHT_ABOVE_GROUND = 3.0;
    /**
     * Band kept by enforceHeightLimits and validateDartTarget, measured from groundPosition's
     * result.
     */
    private static final double MIN_HEIGHT_ABOVE_GROUND = 1.5;

    // Movement constants
    private static final double DART_SPEED_INITIAL = 0.55;
    /**
     * Normal darts ease from 0.55 down to 0.08 per tick over the dart; scared darts hold 0.7 the
     * whole way.
     */
    private static final double DART_SPEED_FINAL = 0.08;
    private static final double DART_SPEED_SCARED = 0.7;
    private static final double VELOCITY_STOP_THRESHOLD = 0.03;
    /**
     * Degrees per tick when turning toward targetYaw while hovering.
     */
    private static final float ROTATION_SPEED = 6f;
    private static final float ROTATION_SPEED_SCARED = 12f;
    /**
     * Also the base of scared dart distance, giving 6 to 10 blocks.
     */
    private static final double PLAYER_SCARE_RANGE = 6.0;
        
        public DartingGoal(DragonflyEntity dragonfly) {
            // Claims the movement control, so a goal needing the same control cannot run alongside
            // it.
            this.method_6265(EnumSet.of(class_1352.class_4134.field_18405));
            this.dragonfly = dragonfly;
            this.flyDuration = 200 + dragonfly.method_6051().method_43048(160);  // 10-18 seconds
            this.restDuration = 30 + dragonfly.method_6051().method_43048(30);   // 1.5-3 seconds
            this.currentTimer = 0;
            this.shouldRest = false;
            this.landingTimer = 0;
            // Initialize movement variables
            this.hoverTimer = 0;
            this.dartTimer = 0;
            this.maxDartTime = 0;
            this.isDarting = false;
            this.dartDirection = null;
            this.hasPickedDirection = false;
            this.nearestPlayer = null;
            this.fleeTimer = 0;
        }

        /**
         * An airborne dragonfly always starts. A grounded one starts at once for a nearby survival
         * player, waits while a rest is unfinished, starts as soon as a finished rest is pending,
         * and otherwise starts on about one check in 100.
         */
        @Override
        public boolean method_6264() {
            // Don't start while carrying passengers or riding
            if (dragonfly.method_5782() || dragonfly.method_5765()) {
                return false;
            }

            // Check for nearby survival players to force takeoff
        if (!dragonfly.isFlying() && dragonfly.method_24828()) {
            // The bounding box is grown by PLAYER_DETECTION_RANGE on every side before the entity
            // query.
            class_238 searchBox = dragonfly.method_5829().method_1014(PLAYER_DETECTION_RANGE);
            List<class_1657> nearbyPlayers = dragonfly.method_37908().method_8390(
                class_1657.class, 
                searchBox, 
                p -> true
            );
            
            boolean hasSurvivalPlayers = false;
            for (class_1657 player : nearbyPlayers) {
                // Creative and spectator players never force takeoff.
                if (!player.method_7337() && !player.method_7325()) {
                    hasSurvivalPlayers = true;
                    break;
                }
            }
            
            if (hasSurvivalPlayers) {
                // Force takeoff - start goal immediately
                shouldRest = false;  // Don't stay grounded
                // Clearing the timers here means the forced flight gets its full flyDuration.
                currentTimer = 0;
                landingTimer = 0;
                return true;
            }
            
            // Normal grounded checks
            if (shouldRest && currentTimer < restDuration) {
                return false;
            }
            
            // Without a pending rest, a grounded dragonfly takes off at random, roughly once per
            // 100 checks.
            if (!shouldRest && dragonfly.method_6051().method_43048(100) != 0) {
                return false;
            }
            
            return true;
        }

        // If already flying or in air, start the goal
        return true;
}

        /**
         * Each start opens with a dart along the current heading rather than a hover; nothing is
         * reset when a landing is in progress.
         */
        @Override
        public void method_6269() {
            // Don't start new flight if we're landing
            if (!dragonfly.landingFlag) {
                dragonfly.setFlying(true);
                dragonfly.setHovering(false);
                this.isDarting = true;
                
                // Check if we're in "scared mode"
            boolean isScared = isPlayerNearby();
            
            // Set dart timer based on mode
            if (isScared) {
                // nearestPlayer here is whatever the last tick left; after a normal stop or a
                // touchdown it is null, so the first dart uses normal timing even when a player
                // forced the takeoff.
                this.dartTimer = MIN_DART_TIME_SCARED + dragonfly.method_6051().method_43048(MAX_DART_TIME_SCARED - MIN_DART_TIME_SCARED);
            } else {
                this.dartTimer = MIN_DART_TIME + dragonfly.method_6051().method_43048(MAX_DART_TIME - MIN_DART_TIME);
            }
            this.maxDartTime = this.dartTimer;
                this.hasPickedDirection = false;

                // Dart along the current heading
            float yaw = dragonfly.method_36454();
            float pitch = -10 + dragonfly.method_6051().method_43057() * 20; // -10 to +10 degrees
            this.dartDirection = getDirectionFromRotation(yaw, pitch);
            
            // Calculate a target distance
            double distance = 4.0 + dragonfly.method_6051().method_43058() * 4.0; // 4-8 blocks
            // Target = position + direction * distance; with distance 6 and direction (0, 0, 1) it
            // lies 6 blocks along z.
            this.dartTarget = dragonfly.method_19538().method_1019(dartDirection.method_1021(distance));
            
            // Make sure target is valid
            this.dartTarget = validateDartTarget(dartTarget);
            }
        }

        @Override
public void method_6270() {
    dragonfly.method_5942().method_6340();
    
    // Don't reset hovering and target if we're landing
    if (!dragonfly.landingFlag) {
        dragonfly.setHovering(false);
        this.isDarting = false;
        this.hoverTimer = 0;
        this.dartTimer = 0;
        this.maxDartTime = 0;
        this.landingTimer = 0;
        this.landingTarget = null;
        this.dartTarget = null;
        this.dartDirection = null;
        this.hasPickedDirection = false;
        this.nearestPlayer = null;
        this.fleeTimer = 0;
    }
    
    // The superclass stop runs last, after the fields are reset.
    super.method_6270();
}

@Override
public void method_6268() {
    // Check if grounded and should be completely static
    if (dragonfly.isFlying() || !dragonfly.method_24828()) {
        // Not grounded - proceed with flight/landing logic below
    } else {
        // Grounded - completely static behavior
        currentTimer++;
        // The grounded branch, after counting a rest tick for method_6266, looks at the block at
        // the feet; either way the tick ends here, so no flight logic runs on the ground.
        class_2338 bugPos = dragonfly.method_24515();
        class_2680 stateAtPos = dragonfly.method_37908().method_8320(bugPos);
        
        // If the block at our position is air or replaceable, freeze in place
        if (stateAtPos.method_26215() || stateAtPos.method_45474()) {
            // Absolutely zero movement
            dragonfly.method_18799(class_243.field_1353);
            return; // Exit immediately - no rotation, no movement, nothing
        }
        
        // When the feet block is neither air nor replaceable the tick ends without zeroing
        // velocity.
        return;
    }
    
    // Flight clock, compared to flyDuration below to decide when to land.
    currentTimer++;
    
    // Simple collision recovery
    if (dragonfly.field_5976 && dragonfly.isFlying() && !dragonfly.landingFlag) {
        // Recovery is skipped during a landing, where touching blocks is expected.
        handleCollisionRecovery();
    }
    
    // Check for being in water
    if (dragonfly.method_5799()) {
        // Water adds 0.15 of lift per tick and forces FLYING on with gravity off, even during a
        // landing.
        dragonfly.method_18799(dragonfly.method_18798().method_1031(0.0, 0.15, 0.0));
        dragonfly.setFlying(true);
        dragonfly.method_5875(true);
    }
    
    // SIMPLE height control - just maintain good height
    enforceHeightLimits();
    
    // Check for nearby players
    nearestPlayer = findNearestPlayer();
    // Zeroing currentTimer on every tick a survival player is within range postpones landing until
    // flyDuration ticks after the player leaves.
    if (nearestPlayer != null && dragonfly.isFlying() && !dragonfly.landingFlag) {
        currentTimer = 0; // Keep flying if player nearby
    }
    
    // Check flight duration
    if (dragonfly.isFlying() && !dragonfly.landingFlag && currentTimer >= flyDuration) {
        // A landing starts only over solid ground; the return skips flight logic, and the landing
        // branch takes over from the next tick.
        if (!isOverWaterOrVoid()) {
            shouldRest = true;
            dragonfly.landingFlag = true;
            dragonfly.setHovering(false);
            this.isDarting = false;
            
            if (landingTarget == null) {
                landingTarget = findLandingPos();
            }
            return;
        }
        // Over water or void the attempt is postponed: currentTimer drops to half of flyDuration,
        // so with flyDuration 300 the next attempt comes 150 ticks later.
        currentTimer = flyDuration / 2;
    }
    
    // Flight behavior
    if (dragonfly.isFlying() && !dragonfly.landingFlag) {

         // Scared mode uses the player found this tick, unlike method_6269.
         boolean isScared = (nearestPlayer != null);
        
        if (isDarting) {
            dartTimer--;
            // The obstacle check below runs only while more than half of the dart remains, looking
            // 2 blocks ahead from the eyes; a new direction gets a fresh 4-block target.
            dragonfly.setHovering(false);
            
            // Check if we're going to hit something and need to change direction
            if (dartDirection != null) {
                // Look ahead in dart direction to avoid obstacles
                if (dartTimer > this.maxDartTime / 2 && 
                    isObstacleAhead(dartDirection, 2.0)) {
                    // Try to avoid obstacle
                    class_243 avoidDirection = findAvoidanceDirection(dartDirection);
                    if (avoidDirection != null) {
                        this.dartDirection = avoidDirection;
                        // Recalculate target based on new direction
                        this.dartTarget = dragonfly.method_19538().method_1019(dartDirection.method_1021(4.0));
                        this.dartTarget = validateDartTarget(dartTarget);
                    }
                }

                 // Progressive slowdown
            double progress = 1.0 - ((double)this.dartTimer / this.maxDartTime);
            // Smoothstep easing of progress. Example with maxDartTime 10 and dartTimer 5: progress
            // 0.5, smoothProgress 0.5, normal speed 0.55 + (0.08 - 0.55) * 0.5 = 0.315.
            double smoothProgress = progress * progress * (3 - 2 * progress);
            
            double currentSpeed;
            if (isScared) {
                currentSpeed = DART_SPEED_SCARED;
            } else {
                currentSpeed = DART_SPEED_INITIAL + 
                    (DART_SPEED_FINAL - DART_SPEED_INITIAL) * smoothProgress;
            }

                
                    class_243 dartVelocity = dartDirection.method_1021(currentSpeed);
                    // Velocity is replaced outright each dart tick, with the eased speed along the
                    // unit dartDirection.
                    dragonfly.method_18799(dartVelocity);
                    
                    // Rotate to match dart direction
                    float targetYaw = (float)(class_3532.method_15349(
                        dartVelocity.field_1350, dartVelocity.field_1352) * 
                        (180.0 / Math.PI)) - 90;

                        // Yaw is atan2(z, x) in degrees minus 90, matching
                        // getDirectionFromRotation: moving along +z gives atan2(1, 0) = 90, so yaw
                        // 0. Turn speed is 15 degrees per tick on normal darts and 12 on scared
                        // ones.
                        float rotSpeed = isScared ? ROTATION_SPEED_SCARED : 15f;
            dragonfly.method_36456(class_3532.method_15388(
        dragonfly.method_36454(), targetYaw, rotSpeed
    ));
                    
                    // Stop when close to the target or when the timer runs out
            if (dartTarget != null) {
                // The dart ends within 0.5 blocks of the target or when dartTimer reaches zero,
                // whichever comes first.
                double distanceToTarget = dragonfly.method_19538().method_1022(dartTarget);
                // Stop if we're close OR timer ran out
                if (distanceToTarget < 0.5 || dartTimer <= 0) {
                    this.isDarting = false;
                    this.dartDirection = null;
                    this.hasPickedDirection = false;
                    dragonfly.setHovering(true);
                    
                    // Set appropriate hover time
                    if (isScared) {
                        this.hoverTimer = MIN_HOVER_TIME_SCARED + dragonfly.method_6051().method_43048(MAX_HOVER_TIME_SCARED - MIN_HOVER_TIME_SCARED);
                    } else {
                        this.hoverTimer = MIN_HOVER_TIME + dragonfly.method_6051().method_43048(MAX_HOVER_TIME - MIN_HOVER_TIME);
                    }
                    
                    // Clearing the target means the next dart computes a new one from the hover's
                    // chosen direction.
                    this.dartTarget = null;
                }
            } else if (dartTimer <= 0) {
                // No target - stop when timer runs out
                this.isDarting = false;
                this.dartDirection = null;
                this.hasPickedDirection = false;
                dragonfly.setHovering(true);
                
                // Set hover time
                if (isScared) {
                    this.hoverTimer = MIN_HOVER_TIME_SCARED + dragonfly.method_6051().method_43048(MAX_HOVER_TIME_SCARED - MIN_HOVER_TIME_SCARED);
                } else {
                    this.hoverTimer = MIN_HOVER_TIME + dragonfly.method_6051().method_43048(MAX_HOVER_TIME - MIN_HOVER_TIME);
                }
            }
        }
        } else {
            // HOVERING - randomly pick a dart direction
            hoverTimer--;
            // The hover branch runs every flying tick that is not darting, including the ticks
            // right after collision recovery.
            dragonfly.setHovering(true);
            
            // Apply slight drag while hovering
            class_243 velocity = dragonfly.method_18798();
            // speed below is taken from the velocity read before this damping, so it lags one tick
            // behind.
            dragonfly.method_18799(velocity.method_18805(0.75, 0.88, 0.75));
            
            // Check if we've basically stopped
            double speed = Math.sqrt(velocity.field_1352 * velocity.field_1352 + 
                                   velocity.field_1350 * velocity.field_1350);
            
            // Pick a direction once the hover is nearly over
            if (!hasPickedDirection && hoverTimer < (isScared ? 3: 30)) {
                // Normal hovers of 20 to 39 ticks pass below 30 early, so the direction is usually
                // picked near the start; scared hovers pick only in their last 2 ticks.
                if (isScared && nearestPlayer != null) {
                    // FLEE FROM PLAYER
                    this.targetYaw = getFleeYaw(nearestPlayer);
                } else {
                    // Normal random direction
                    this.targetYaw = dragonfly.method_6051().method_43057() * 360.0f;
                }
                // Set here so targetYaw stays fixed for the rest of the hover.
                this.hasPickedDirection = true;
            }
            
            // Rotate towards chosen direction
            if (hasPickedDirection) {
                float currentYaw = dragonfly.method_36454();
                // The difference is wrapped into -180..180 before abs, so 350 and 10 degrees are
                // 20 apart, not 340.
                float yawDifference = Math.abs(class_3532.method_15393(targetYaw - currentYaw));

                float rotSpeed = isScared ? ROTATION_SPEED_SCARED : ROTATION_SPEED;
                dragonfly.method_36456(class_3532.method_15388(currentYaw, targetYaw, rotSpeed));
                
                // Start dart when ready
                if (hoverTimer <= 0 && speed < 0.03 && yawDifference < 20.0f) {
                    // A dart starts only when the hover is over, horizontal speed is under 0.03,
                    // and the yaw is within 20 degrees of targetYaw; until all three hold the
                    // hover continues with hoverTimer below zero.
                    this.isDarting = true;
                    dragonfly.setHovering(false);
                    // Set dart timer based on mode
            if (isScared) {
                this.dartTimer = MIN_DART_TIME_SCARED + dragonfly.method_6051().method_43048(MAX_DART_TIME_SCARED - MIN_DART_TIME_SCARED);
            } else {
                this.dartTimer = MIN_DART_TIME + dragonfly.method_6051().method_43048(MAX_DART_TIME - MIN_DART_TIME);
            }
                    this.maxDartTime = this.dartTimer;
                    this.hasPickedDirection = false;
                    
                    // Pick dart direction with slight randomness
                    float pitch = -10 + dragonfly.method_6051().method_43057() * 20;
                    // Built from targetYaw, not the current yaw, so the up-to-20-degree facing
                    // error is not carried into the dart.
                    this.dartDirection = getDirectionFromRotation(this.targetYaw, pitch);
                    
                    // Check for obstacles
                    if (isObstacleAhead(dartDirection, 3.0)) {
                        // Looks 3 blocks ahead at dart start, farther than the 2 blocks used
                        // mid-dart; a new direction also updates targetYaw.
                        class_243 avoidDirection = findAvoidanceDirection(dartDirection);
                        if (avoidDirection != null) {
                            this.dartDirection = avoidDirection;
                            // Recalculate yaw for rotation
                            this.targetYaw = (float)(class_3532.method_15349(
                                dartDirection.field_1350, dartDirection.field_1352) * 
                                (180.0 / Math.PI)) - 90;
                        }
                    }
                    
                // Calculate approximate target distance for dart
            double distance;
            if (isScared) {
                // Scared mode: longer darts (6-10 blocks)
                distance = PLAYER_SCARE_RANGE + dragonfly.method_6051().method_43058() * 4.0;
            } else {
                // Normal mode: regular darts (4-8 blocks)
                distance = 4.0 + dragonfly.method_6051().method_43058() * 4.0;
            }
                    this.dartTarget = dragonfly.method_19538().method_1019(dartDirection.method_1021(distance));
                    // The target is always clamped into the height band and pulled back from walls
                    // before it is used.
                    this.dartTarget = validateDartTarget(dartTarget);
                }
                        }
            // A scared hover whose direction has not been picked yet picks the flee yaw at once
            // and cuts any remaining hover longer than 3 ticks down to 1 to 3 ticks.
            if (isScared && !hasPickedDirection) {
                this.targetYaw = getFleeYaw(nearestPlayer);
                this.hasPickedDirection = true;
                if (this.hoverTimer > 3) {
                this.hoverTimer = 1 + dragonfly.method_6051().method_43048(3);
                }
            }
        }
    }

    
    // LANDING BEHAVIOR
    if (dragonfly.landingFlag) {
        // Also covers landings resumed after a stop or loaded with landingFlag set.
        if (landingTarget == null) {
            landingTarget = findLandingPos();
        }

        

        if (landingTarget != null) {
            // Sweeping descent
            landingTimer++;
            
            // Every 12 ticks the navigation gets the next point on the spiral at speed 0.4;
            // between those ticks the move controller follows the last point.
            if (landingTimer % 12 == 0) {
                class_243 nextPos = getDescentPosition(landingTarget, landingTimer);
                dragonfly.method_5942().method_6337(
                    nextPos.field_1352, 
                    nextPos.field_1351, 
                    nextPos.field_1350, 
                    0.4f
                );
            }

            // Check if landed
            double distanceToLanding = dragonfly.method_23318() - landingTarget.field_1351;
            // Touchdown is being on the ground, or, after 60 landing ticks, being less than 0.5
            // above the target height; being below the target also counts.
            if (dragonfly.method_24828() || (distanceToLanding < 0.5 && landingTimer > 60)) {
                // Completely stop movement
                dragonfly.method_18799(class_243.field_1353);
                // Clearing FLYING with gravity back on makes tickFlight and the move controller
                // treat the dragonfly as grounded from the next tick.
                dragonfly.setFlying(false);
                dragonfly.setHovering(false);
                dragonfly.method_5875(false);
                dragonfly.landingFlag = false;
                
                // Reset landing-related values
                landingTarget = null;
                landingTimer = 0;
                isDarting = false;
                hoverTimer = 0;
                dartTimer = 0;
                maxDartTime = 0;
                dartDirection = null;
                hasPickedDirection = false;
                nearestPlayer = null;
                fleeTimer = 0;
                
                // Reset flight cycle
                currentTimer = 0;
                // Starts the rest: method_6266 now keeps the goal running until the grounded
                // branch has counted restDuration ticks.
                shouldRest = true;
            
                // Set NEW flight duration for next cycle
            flyDuration = 200 + dragonfly.method_6051().method_43048(160);
            restDuration = 30 + dragonfly.method_6051().method_43048(30);
            }
        } else {
            // Can't find landing spot
            dragonfly.landingFlag = false;
            // Without a target the landing is abandoned and the dragonfly keeps flying with no
            // rest pending.
            shouldRest = false;
            landingTimer = 0;
        }
    }
}

        
/**
 * While landing, runs until on the ground; on the ground with a rest pending, runs until
 * restDuration rest ticks have been counted; otherwise runs as long as FLYING is set.
 */
@Override
public boolean method_6266() {
    // If landing, continue until grounded
    if (dragonfly.landingFlag) {
        return !dragonfly.method_24828();
    }
    
    // If grounded and should rest, let it rest for the set duration
    if (!dragonfly.isFlying() && dragonfly.method_24828() && shouldRest) {
        return currentTimer < restDuration;  // Keep resting until duration complete
    }
    
    // Otherwise continue if flying
    return dragonfly.isFlying();
}

// Find the nearest survival player
private class_1657 findNearestPlayer() {
    // The box is the bounding box grown by PLAYER_SCARE_RANGE, so distance counts from the box,
    // not the centre.
    class_238 searchBox = dragonfly.method_5829().method_1014(PLAYER_SCARE_RANGE);
    List<class_1657> nearbyPlayers = dragonfly.method_37908().method_8390(
        class_1657.class, 
        searchBox, 
        p -> true
    );
    
    // A non-empty list can still give null when every player found is creative or spectator.
    if (nearbyPlayers.isEmpty()) {
        return null;
    }
    
    class_1657 nearest = null;
    double nearestDist = Double.MAX_VALUE;
    
    for (class_1657 player : nearbyPlayers) {
        if (!player.method_7337() && !player.method_7325()) {
            // Squared distances are compared, which keeps the same order without a square root.
            double dist = dragonfly.method_5858(player);
            if (dist < nearestDist) {
                nearestDist = dist;
                nearest = player;
            }
        }
    }
    
    return nearest;
}

// Calculate the yaw pointing away from the player
private float getFleeYaw(class_1657 player) {
    // Yaw toward the player plus 180, wrapped. Example: player at +x gives atan2(0, 1) = 0, yaw
    // -90, flee yaw 90; getDirectionFromRotation(90, 0) is (-1, 0, 0), directly away.
    class_243 toPlayer = player.method_19538().method_1020(dragonfly.method_19538());
    float yawToPlayer = (float)(class_3532.method_15349(toPlayer.field_1350, toPlayer.field_1352) * 
                                (180.0 / Math.PI)) - 90;
    return class_3532.method_15393(yawToPlayer + 180.0f); // Opposite direction
}

// Helper to get direction from rotation
private class_243 getDirectionFromRotation(float yaw, float pitch) {
    // Degree-to-radian factor. Positive pitch points down because yDir is -sin(pitch): pitch 45
    // gives y of about -0.71, and yaw 0, pitch 0 gives (0, 0, 1).
    float yawRad = yaw * 0.017453292f;
    float pitchRad = pitch * 0.017453292f;
    
    double xDir = -Math.sin(yawRad) * Math.cos(pitchRad);
    double yDir = -Math.sin(pitchRad);
    double zDir = Math.cos(yawRad) * Math.cos(pitchRad);
    
    return new class_243(xDir, yDir, zDir).method_1029(); // Normalize
}

// Make sure dart target is valid
private class_243 validateDartTarget(class_243 target) {
    // Three passes: clamp height into the band, pull back from any block between the eyes and the
    // target, and if that result is still blocked, fall back to a point 2 blocks out from the
    // current position.
    class_243 currentPos = dragonfly.method_19538();
    class_243 targetGround = groundPosition(target);
    double targetHeightAboveGround = target.field_1351 - targetGround.field_1351;
    
    // Fix height
    if (targetHeightAboveGround < MIN_HEIGHT_ABOVE_GROUND) {
        // Clamping leaves a 0.3 margin inside the band: a target too low is moved to ground + 1.8,
        // one too high to ground + 2.7.
        target = new class_243(target.field_1352, 
                               targetGround.field_1351 + MIN_HEIGHT_ABOVE_GROUND + 0.3, 
                               target.field_1350);
    } else if (targetHeightAboveGround > MAX_HEIGHT_ABOVE_GROUND) {
        target = new class_243(target.field_1352, 
                               targetGround.field_1351 + MAX_HEIGHT_ABOVE_GROUND - 0.3, 
                               target.field_1350);
    }
    
    // Check for block collision
    class_3965 result = dragonfly.method_37908().method_17742(
        new class_3959(dragonfly.method_33571(), target, 
                      class_3959.class_3960.field_17558,
                      class_3959.class_242.field_1348, dragonfly)
    );
    
    // The ray runs from the eyes against block collision shapes with fluids not counted; a hit
    // moves the target 1.5 blocks back from the hit along the feet-to-target direction.
    if (result.method_17783() != class_239.class_240.field_1333) {
        class_243 hitPos = result.method_17784();
        class_243 direction = target.method_1020(currentPos).method_1029();
        target = hitPos.method_1020(direction.method_1021(1.5));
        
        // Re-adjust height after collision check
        class_243 safeGround = groundPosition(target);
        // Compares the hit point with the ground under the pulled-back target: under 2 blocks
        // gives the high end of the band (ground + 2.7), otherwise the low end (ground + 1.8).
        double heightAtHit = hitPos.field_1351 - safeGround.field_1351;
        if (heightAtHit < 2.0) {
            target = new class_243(target.field_1352, 
                                   safeGround.field_1351 + MAX_HEIGHT_ABOVE_GROUND - 0.3, 
                                   target.field_1350);
        } else {
            target = new class_243(target.field_1352, 
                                   safeGround.field_1351 + MIN_HEIGHT_ABOVE_GROUND + 0.3, 
                                   target.field_1350);
        }
        
        // Final safety check
        class_3965 recheck = dragonfly.method_37908().method_17742(
            new class_3959(dragonfly.method_33571(), target, 
                          class_3959.class_3960.field_17558,
                          class_3959.class_242.field_1348, dragonfly)
        );
        
        // Still blocked: the target becomes 2 blocks from the current position along the same
        // direction, at ground + 2.0 there, with no further check.
        if (recheck.method_17783() != class_239.class_240.field_1333) {
            class_243 shortDirection = direction.method_1021(2.0);
            target = currentPos.method_1019(shortDirection);
            class_243 shortGround = groundPosition(target);
            target = new class_243(target.field_1352, 
                                   shortGround.field_1351 + MIN_HEIGHT_ABOVE_GROUND + 0.5, 
                                   target.field_1350);
        }
    }
    
    return target;
}

/**
 * Above 3.5 blocks over ground adds 0.12 of downward velocity and ends any upward dart in a
 * 20-tick hover; below 1.3 blocks adds 0.08 of lift, except during a landing where descent is
 * wanted.
 */
private void enforceHeightLimits() {
    class_243 currentPos = dragonfly.method_19538();
    class_243 groundPos = groundPosition(currentPos);
    double heightAboveGround = currentPos.field_1351 - groundPos.field_1351;
    
    if (heightAboveGround > MAX_HEIGHT_ABOVE_GROUND + 0.5) {
        dragonfly.method_18799(dragonfly.method_18798().method_1031(0.0, -0.12, 0.0));
        
        // If darting upward, stop immediately
        if (isDarting && dartTarget != null && dartTarget.field_1351 > currentPos.field_1351) {
            this.isDarting = false;
            this.dartDirection = null;
            this.hasPickedDirection = false;
            dragonfly.setHovering(true);
            this.hoverTimer = MIN_HOVER_TIME;
            this.dartTarget = null;
        }
    } else if (heightAboveGround < MIN_HEIGHT_ABOVE_GROUND - 0.2 && !dragonfly.landingFlag) {
        dragonfly.method_18799(dragonfly.method_18798().method_1031(0.0, 0.08, 0.0));
    }
}

// Simple descent for landing
private class_243 getDescentPosition(class_243 target, int timer) {
    // A null target yields the current position, so navigation is sent to where the dragonfly
    // already is.
    if (target == null) return dragonfly.method_19538();
    
    // progress reaches 1 after 120 landing ticks; angle grows 0.1 radians per tick, and the radius
    // shrinks from 2.5 to 1.0 blocks.
    double progress = Math.min(timer / 120.0, 1.0);
    double angle = (timer * 0.1) % (Math.PI * 2);
    double radius = 2.5 * (1.0 - progress * 0.6);
    
    double xOffset = Math.cos(angle) * radius;
    double zOffset = Math.sin(angle) * radius;
    
    double currentHeight = dragonfly.method_23318();
    double targetHeight = target.field_1351 + 0.5;
    // Each point lowers the height by a progress-weighted 20% of the remaining gap, never below
    // target + 0.5. Example at timer 60: progress 0.5, angle 6.0 rad, radius 1.75, and the point
    // drops 10% of the gap.
    double descentHeight = currentHeight - (currentHeight - targetHeight) * progress * 0.2;
    
    return new class_243(
        target.field_1352 + xOffset,
        Math.max(descentHeight, targetHeight),
        target.field_1350 + zOffset
    );
}

/**
 * Starts at the ground block under the dragonfly and climbs while the block is neither air nor
 * replaceable, stopping at the world top; returns the centre of that block's x and z at its base
 * y.
 */
private class_243 findLandingPos() {
    class_243 currentPos = dragonfly.method_19538();
    class_243 ground = groundPosition(currentPos);
    
    class_2338 landingPos = class_2338.method_49638(ground);
    while (landingPos.method_10264() < dragonfly.method_37908().method_31600() && 
           !dragonfly.method_37908().method_8320(landingPos).method_26215() && 
           !dragonfly.method_37908().method_8320(landingPos).method_45474()) {
        landingPos = landingPos.method_10084();
    }
    
    return new class_243(landingPos.method_10263() + 0.5, landingPos.method_10264(), landingPos.method_10260() + 0.5);
}

private boolean isPlayerNearby() {
    return nearestPlayer != null;
}


/**
 * Cancels the dart and the target, then moves down when a 1.5-block ray below is clear, otherwise
 * turns by 90 to 270 degrees and reverses horizontal velocity at half strength; the 5 to 14 tick
 * hover that follows leads to a new direction.
 */
private void handleCollisionRecovery() {
    // Stop everything
    this.isDarting = false;
    dragonfly.setHovering(true);
    this.dartDirection = null;
    this.hasPickedDirection = false;
    this.dartTarget = null;
    
    // Just go down or change direction
    class_243 currentPos = dragonfly.method_19538();
    class_243 downPos = currentPos.method_1031(0, -1.5, 0);
    
    class_3965 downCheck = dragonfly.method_37908().method_17742(
        new class_3959(currentPos, downPos, 
                      class_3959.class_3960.field_17558,
                      class_3959.class_242.field_1348, dragonfly)
    );
    
    if (downCheck.method_17783() == class_239.class_240.field_1333) {
        // Can go down - do it
        dragonfly.method_18799(dragonfly.method_18798().method_18805(0.3, 0.3, 0.3).method_1031(0, -0.15, 0));
    } else {
        // Can't go down - just change direction
        float newYaw = dragonfly.method_36454() + 90 + dragonfly.method_6051().method_43057() * 180;
        dragonfly.method_36456(newYaw);
        dragonfly.method_18799(dragonfly.method_18798().method_18805(-0.5, 0.5, -0.5));
    }
    
    // Hover for a bit to recover
    this.hoverTimer = 5 + dragonfly.method_6051().method_43048(10);
}

/**
 * Probes from the eyes against block collision shapes, fluids not counted; any hit means blocked.
 */
private boolean isObstacleAhead(class_243 direction, double distance) {
    class_243 startPos = dragonfly.method_33571();
    class_243 endPos = startPos.method_1019(direction.method_1021(distance));
    
    class_3965 result = dragonfly.method_37908().method_17742(
        new class_3959(startPos, endPos, 
                      class_3959.class_3960.field_17558,
                      class_3959.class_242.field_1348, dragonfly)
    );
    
    return result.method_17783() != class_239.class_240.field_1333;
}

/**
 * Tries 24 directions in order of growing turn, pairing each yaw offset with the four pitches as
 * absolute values, so upward -20 is tried before downward 20, each probed 3 blocks ahead. If all
 * are blocked it tries 45 degrees down for 2 blocks, and finally returns the reverse level heading
 * without probing, so the result is never null.
 */
private class_243 findAvoidanceDirection(class_243 currentDirection) {
    float baseYaw = (float)(class_3532.method_15349(
        currentDirection.field_1350, currentDirection.field_1352) * 
        (180.0 / Math.PI)) - 90;
    
    // Try different offsets
    float[] yawOffsets = {-45, 45, -90, 90, -135, 135};
    float[] pitchOffsets = {-20, 20, -30, 30};
    
    for (float yawOffset : yawOffsets) {
        for (float pitchOffset : pitchOffsets) {
            float testYaw = baseYaw + yawOffset;
            class_243 testDirection = getDirectionFromRotation(testYaw, pitchOffset);
            
            if (!isObstacleAhead(testDirection, 3.0)) {
                return testDirection;
            }
        }
    }
    
    // If all else fails, try pointing down
    class_243 downDirection = getDirectionFromRotation(baseYaw, 45);
    if (!isObstacleAhead(downDirection, 2.0)) {
        return downDirection;
    }
    
    return getDirectionFromRotation(baseYaw + 180, 0); // Turn around
}

private class_243 groundPosition(class_243 airPosition) {
    // The mutable position is reused for both scans and never escapes this method.
    class_2338.class_2339 ground = new class_2338.class_2339();
    ground.method_10102(airPosition.field_1352, airPosition.field_1351, airPosition.field_1350);
    
    // First, move up through open space until a solid block or fluid is reached
    boolean movedUp = false;
    while (ground.method_10264() < dragonfly.method_37908().method_31600() && 
           !dragonfly.method_37908().method_8320(ground).method_26216(dragonfly.method_37908(), ground) &&
           dragonfly.method_37908().method_8316(ground).method_15769()) {
        ground.method_10100(0, 1, 0); // Move up
        movedUp = true;
    }
    
    // Now move down to find ground
    ground.method_10100(0, -1, 0);
    // Stops on the first block below that is solid or holds fluid, or at the world's bottom
    // height.
    while (ground.method_10264() > dragonfly.method_37908().method_31607() && 
           !dragonfly.method_37908().method_8320(ground).method_26216(dragonfly.method_37908(), ground) && 
           dragonfly.method_37908().method_8316(ground).method_15769()) {
        ground.method_10100(0, -1, 0);
    }
    
    // One block above where we stopped if we moved up, otherwise one below
    return class_243.method_24953(movedUp ? ground.method_10084() : ground.method_10074());
}

/**
 * Scans down from the feet through air blocks without fluid; the result is true when the scan
 * stops on fluid, on one specific block type, or at the world's bottom height.
 */
private boolean isOverWaterOrVoid() {
    class_2338 position = dragonfly.method_24515();
    while (position.method_10264() > dragonfly.method_37908().method_31607() && 
           dragonfly.method_37908().method_22347(position) && 
           dragonfly.method_37908().method_8316(position).method_15769()) {
        position = position.method_10074();
    }
    return !dragonfly.method_37908().method_8316(position).method_15769() || 
           dragonfly.method_37908().method_8320(position).method_27852(class_2246.field_10597) || 
           position.method_10264() <= dragonfly.method_37908().method_31607();
}

        
    }

    /**
     * Ids 0 to 4 follow declaration order; the id goes into the tracker and NBT, and the lowercase
     * name is the string form used by CODEC.
     */
    public static enum Variant implements class_3542 {
        WHITETAIL(0, "whitetail"),
        DARNER(1, "darner"),
        SKIMMER(2, "skimmer"),
        DAMSEL(3, "damsel"),
        PETALTAIL(4, "petaltail");

        public static final class_3542.class_7292<DragonflyEntity.Variant> CODEC = class_3542.method_28140(DragonflyEntity.Variant::values);
        /**
         * Built from getId over values(), with the out-of-range mode given as the third argument
         * deciding what ids outside 0..4 map to.
         */
        private static final IntFunction<DragonflyEntity.Variant> BY_ID = class_7995.method_47914(DragonflyEntity.Variant::getId, values(), class_7995.class_7996.field_41666);

        final int id;
        private final String name;

        private Variant(int id, String name) {
            this.id = id;
            this.name = name;
        }

        public int getId() {
            return this.id;
        }

        /**
         * The single path from a stored integer back to a variant, used by getVariant and
         * method_5749.
         */
        public static DragonflyEntity.Variant byId(int id) {
            return BY_ID.apply(id);
        }

        public String method_15434() {
            return this.name;
        }
    }
}

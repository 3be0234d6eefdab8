/*
 * Defines a water creature that wanders to random nearby water positions, climbs solid blocks it
 * runs into, can be scooped into a bucket item, and drives GeckoLib walk or idle animations. The
 * climbing state is bit 1 of a synced byte: method_5773 sets it from collision checks, and
 * method_6101, method_6091 and the animation predicate read it. method_5773 also counts calls
 * spent climbing within one block; at the limit it clears the flag, starts a cooldown and stops
 * navigation and goals. Climb counters, the bucket flag and position are saved to and restored
 * from a tag.
 */
package com.pelnono.faunify.entity;

import com.pelnono.faunify.registry.FaunifyItems;
import com.pelnono.faunify.registry.FaunifySounds;

import net.minecraft.class_1266;
import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1282;
import net.minecraft.class_1296;
import net.minecraft.class_1299;
import net.minecraft.class_1308;
import net.minecraft.class_1315;
import net.minecraft.class_1352;
import net.minecraft.class_1408;
import net.minecraft.class_1412;
import net.minecraft.class_1480;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_1936;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_243;
import net.minecraft.class_2487;
import net.minecraft.class_2680;
import net.minecraft.class_2940;
import net.minecraft.class_2943;
import net.minecraft.class_2945;
import net.minecraft.class_3414;
import net.minecraft.class_3417;
import net.minecraft.class_3486;
import net.minecraft.class_3730;
import net.minecraft.class_5132;
import net.minecraft.class_5134;
import net.minecraft.class_5425;
import net.minecraft.class_5761;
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

public class LeafSheepEntity extends class_1480 implements GeoEntity, class_5761 {
    /**
     * Vertical velocity used while climbing; it replaces the current y component rather than
     * adding to it.
     */
    private static final double CLIMB_SPEED = 0.1;
    /**
     * The stuck limit: climbingTime reaches 20 on the 21st consecutive call in one block, because
     * the first call in a new block resets the count to 0.
     */
    private static final int MAX_CLIMB_TIME = 20;
    /**
     * Cooldown set after the stuck handling and lowered by one per method_5773 call, so climbing
     * stays blocked until 40 further decrements bring it to 0.
     */
    private static final int CLIMB_COOLDOWN = 40;

    /**
     * Position seen on the previous method_5773 call; it starts at the zero vector, so the first
     * distance is measured from the origin.
     */
    private class_243 prevPosition = class_243.field_1353;
    /**
     * Straight-line distance between the positions of the last two method_5773 calls.
     */
    private double actualMovementSpeed = 0.0;
    private int climbingTime = 0;
    private int climbCooldown = 0;
    /**
     * Block position where the current climb count started; null when not climbing or just after a
     * stuck reset.
     */
    private class_2338 lastClimbPos = null;
    /**
     * Synced byte whose lowest bit marks climbing; setClimbing leaves the other bits unchanged.
     */
    private static final class_2940<Byte> DATA_FLAGS_ID = class_2945.method_12791(LeafSheepEntity.class, class_2943.field_13319);
    /**
     * Synced bucket flag, read and written through method_6453 and method_6454.
     */
    private static final class_2940<Boolean> FROM_BUCKET = class_2945.method_12791(LeafSheepEntity.class, class_2943.field_13323);
    private final AnimatableInstanceCache cache = new SingletonAnimatableInstanceCache(this);

    public LeafSheepEntity(class_1299<? extends class_1480> entityType, class_1937 world) {
        super(entityType, world);
    }

    /**
     * Starts from the class_1308 base builder and sets two attributes, to 2.0 and 0.25.
     */
    public static class_5132.class_5133 createAttributes() {
        return class_1308.method_26828()
                .method_26868(class_5134.field_23716, 2.0D)
                .method_26868(class_5134.field_23719, 0.25D);
    }

    @Override
    protected void method_5959() {
        // Registers only this wander goal, at priority 1, with a speed modifier of 0.5.
        this.field_6201.method_6277(1, new LeafSheepEntity.WaterBoundRandomWanderGoal(this, 0.5));
    }

    // Spawns only in water, at most 64 blocks below sea level
    public static boolean canLeafSheepSpawn(class_1299<LeafSheepEntity> type, class_1936 world, class_3730 spawnReason, class_2338 pos, class_5819 random) {
        // Any world that is not a class_5425 gives false. The height range is inclusive at both
        // ends: if method_8615 returns 63, y from -1 through 63 passes.
        if (world instanceof class_5425 serverWorld) {
            return world.method_8316(pos).method_15767(class_3486.field_15517)
                    && pos.method_10264() >= serverWorld.method_8615() - 64
                    && pos.method_10264() <= serverWorld.method_8615();
        }
        return false;
    }

    @Override
    @Nullable
    public class_1315 method_5943(class_5425 world, class_1266 difficulty, class_3730 spawnReason, @Nullable class_1315 spawnData, @Nullable class_2487 dataTag) {
        super.method_5943(world, difficulty, spawnReason, spawnData, dataTag);
        // A spawnData passed in is returned unchanged; only when none is given is a new class_4697
        // built with false.
        if (spawnData == null) {
            spawnData = new class_1296.class_4697(false);
        }
        return spawnData;
    }

    @Override
    public void method_5773() {
        super.method_5773();

        // The cooldown stops at 0 and never goes negative.
        if (this.climbCooldown > 0) {
            this.climbCooldown--;
        }

        // Computed before the stuck check below, using the cooldown as just decremented in this
        // call.
        boolean shouldClimb = this.field_5976 && this.isCollidingWithBlock() && this.climbCooldown <= 0;

        // Stuck detection runs only while the climb flag is set. method_24515 gives a block
        // position, so small moves within one block still count as the same spot.
        if (this.method_6101()) {
            class_2338 currentPos = this.method_24515();

            // Staying in the same block extends the count; a new block restarts it at 0 and
            // records that block.
            if (this.lastClimbPos != null && this.lastClimbPos.equals(currentPos)) {
                this.climbingTime++;
            } else {
                this.climbingTime = 0;
                this.lastClimbPos = currentPos;
            }

            // Stuck climbing in one spot for too long: stop, cool down and drop current goals
            if (this.climbingTime >= MAX_CLIMB_TIME) {
                this.setClimbing(false);
                this.climbCooldown = CLIMB_COOLDOWN;
                this.climbingTime = 0;
                this.lastClimbPos = null;

                // Navigation and goal stops run only where field_9236 is false; the setClimbing
                // call above runs on both sides.
                if (!this.method_37908().field_9236) {
                    this.field_6189.method_6340();
                    // Calls method_6270 on every entry from method_19048, so the wander goal must
                    // pick a new target through method_6264 afterwards.
                    this.field_6201.method_19048().forEach(goal -> goal.method_6270());
                }
            } else if (this.field_5976) {
                // Keeps horizontal velocity and sets y to CLIMB_SPEED, e.g. (0.05, -0.08, 0.02)
                // becomes (0.05, 0.1, 0.02).
                class_243 deltaMovement = this.method_18798();
                boolean shouldApplyClimbMovement = true;

                // On the ground with no solid block nearby, no upward push is applied.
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
            // Leaving the climb state clears the counter, so a later climb starts a fresh count.
            this.climbingTime = 0;
            this.lastClimbPos = null;
        }

        class_243 currentPos = this.method_19538();
        this.actualMovementSpeed = currentPos.method_1022(this.prevPosition);
        this.prevPosition = currentPos;

        if (!this.method_37908().field_9236) {
            this.setClimbing(shouldClimb);
        }

        // Adds method_5799 to the shouldClimb conditions; this is the value left in the flag when
        // the call ends.
        if (!this.method_37908().field_9236) {
            this.setClimbing(this.field_5976 && this.method_5799() && this.isCollidingWithBlock() && this.climbCooldown <= 0);
        }
    }

    @Override
    public void method_6007() {
        super.method_6007();
    }

    @Override
    public void method_6091(class_243 travelVector) {
        // While climbing and method_5799 is true, the travel vector is scaled by 0.4, e.g. (0.0,
        // 0.0, 1.0) becomes (0.0, 0.0, 0.4).
        if (this.method_6101() && this.method_5799()) {
            // Slower movement while climbing underwater
            class_243 reducedVector = travelVector.method_1021(0.4);
            super.method_6091(reducedVector);
        } else {
            super.method_6091(travelVector);
        }
    }

    @Override
    protected class_1408 method_5965(class_1937 world) {
        return new class_1412(this, world);
    }

    @Override
    public class_1269 method_5992(class_1657 player, class_1268 hand) {
        // Tries the class_5761 helper first and falls back to the superclass result when its
        // Optional is empty. orElse takes an already computed argument, so super.method_5992 runs
        // on every call.
        return class_5761.method_35169(player, hand, this).orElse(super.method_5992(player, hand));
    }

    @Override
    protected class_3414 method_6011(class_1282 damageSource) {
        return FaunifySounds.LEAFSHEEP_HURT;
    }

    @Override
    protected class_3414 method_6002() {
        return FaunifySounds.LEAFSHEEP_HURT;
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return cache;
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        // A single controller named "controller" with a 5-tick transition, driven by predicate.
        controllers.add(new AnimationController<>(this, "controller", 5, this::predicate));
    }

    /**
     * Loops walk while climbing, or while moving horizontally on the ground; every other case,
     * including swimming off the ground, loops idle. It always returns CONTINUE.
     */
    private PlayState predicate(AnimationState<LeafSheepEntity> event) {
        boolean climbing = this.method_6101();
        boolean moving = this.isActuallyMoving();
        boolean grounded = this.method_24828();

        if (climbing || (moving && grounded)) {
            event.getController().setAnimation(RawAnimation.begin().then("walk", Animation.LoopType.LOOP));
            return PlayState.CONTINUE;
        }
        event.getController().setAnimation(RawAnimation.begin().then("idle", Animation.LoopType.LOOP));
        return PlayState.CONTINUE;
    }

    @Override
    public void method_5652(class_2487 tag) {
        super.method_5652(tag);
        tag.method_10549("PosX", this.method_23317());
        tag.method_10549("PosY", this.method_23318());
        tag.method_10549("PosZ", this.method_23321());
        tag.method_10556("FromBucket", this.method_6453());
        tag.method_10569("ClimbingTime", this.climbingTime);
        tag.method_10569("ClimbCooldown", this.climbCooldown);
    }

    @Override
    public void method_5749(class_2487 tag) {
        // Counters are read without a presence check, while position is applied only when all
        // three keys exist.
        super.method_5749(tag);
        this.climbingTime = tag.method_10550("ClimbingTime");
        this.climbCooldown = tag.method_10550("ClimbCooldown");
        if (tag.method_10545("PosX") && tag.method_10545("PosY") && tag.method_10545("PosZ")) {
            double posX = tag.method_10574("PosX");
            double posY = tag.method_10574("PosY");
            double posZ = tag.method_10574("PosZ");
            this.method_23327(posX, posY, posZ);
        }
        this.method_6454(tag.method_10577("FromBucket"));
    }

    @Override
    protected void method_5693() {
        // Defaults: no flag bits set (not climbing) and not from a bucket.
        super.method_5693();
        this.field_6011.method_12784(DATA_FLAGS_ID, (byte) 0);
        this.field_6011.method_12784(FROM_BUCKET, false);
    }

    @Override
    public boolean method_6094() {
        return true;
    }

    public boolean method_6101() {
        // Tests the lowest bit (value 1) of the synced byte.
        return (this.field_6011.method_12789(DATA_FLAGS_ID) & 1) != 0;
    }

    /**
     * Changes only the lowest bit, e.g. 0b0110 becomes 0b0111 with true and goes back to 0b0110
     * with false.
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

    @Override
    protected float method_6106() {
        return 0.0F;
    }

    @Override
    public void method_6100(boolean jumping) {
        // Passes false whatever argument arrives, so this call never sets a jumping state.
        super.method_6100(false);
    }

    public boolean method_6453() {
        return this.field_6011.method_12789(FROM_BUCKET);
    }

    @Override
    public void method_6454(boolean fromBucket) {
        this.field_6011.method_12778(FROM_BUCKET, fromBucket);
    }

    @Override
    public void method_6455(class_1799 bucket) {
        // Delegates to the shared class_5761 helper with this entity and the bucket stack.
        class_5761.method_35167(this, bucket);
    }

    @Override
    public void method_35170(class_2487 tag) {
        // Delegates tag reading to the shared class_5761 helper.
        class_5761.method_35168(this, tag);
    }

    @Override
    public class_1799 method_6452() {
        // A new stack of the leaf sheep bucket item on each call.
        return new class_1799(FaunifyItems.LEAF_SHEEP_BUCKET);
    }

    public class_3414 method_35171() {
        return class_3417.field_14568;
    }

    public boolean isActuallyMoving() {
        class_243 delta = method_18798();
        // Uses only the x and z velocity; e.g. (0.002, 0.5, 0.002) gives about 0.0028, below
        // 0.003, so vertical motion alone never counts as moving.
        double horizontalSpeed = Math.sqrt(delta.field_1352 * delta.field_1352 + delta.field_1350 * delta.field_1350);
        return horizontalSpeed > 0.003;
    }

    // True if a solid block is at the current position, next to it, or diagonally below it
    private boolean isCollidingWithBlock() {
        // A block counts as solid when method_26215 and method_45474 are both false. Checks
        // short-circuit: own block first, then its four horizontal neighbours, then the four
        // horizontal neighbours of the block below; the block directly below is not tested.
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

    /**
     * Wander goal that only targets water: it picks a water position near the entity and hands it
     * to method_5942 at the stored speed modifier.
     */
    static class WaterBoundRandomWanderGoal extends class_1352 {
        private final LeafSheepEntity leafSheep;
        private final double speedModifier;

        public WaterBoundRandomWanderGoal(LeafSheepEntity mob, double speedModifier) {
            this.leafSheep = mob;
            this.speedModifier = speedModifier;
        }

        @Override
        public boolean method_6264() {
            // Starts only when method_6357 is true and, in method_6266, keeps running while it is
            // false, so a new target is chosen only after the previous move finishes.
            if (!this.leafSheep.method_5942().method_6357()) {
                return false;
            }

            class_243 targetPos = getWaterPosition();
            if (targetPos == null) {
                return false;
            }

            // The move order is issued here at start time, so method_6264 returning true means
            // navigation already has a target.
            this.leafSheep.method_5942().method_6337(targetPos.field_1352, targetPos.field_1351, targetPos.field_1350, this.speedModifier);
            return true;
        }

        @Override
        public boolean method_6266() {
            return !this.leafSheep.method_5942().method_6357();
        }

        // Tries up to 10 random nearby positions and returns the first one in water
        @Nullable
        protected class_243 getWaterPosition() {
            class_5819 random = this.leafSheep.method_6051();
            for (int i = 0; i < 10; i++) {
                // method_43048(21) gives 0 to 20, so x and z offsets span -10 to 10 and y spans -7
                // to 7; a roll of 3 on x gives -7.
                int xOffset = random.method_43048(21) - 10;
                int yOffset = random.method_43048(15) - 7;
                int zOffset = random.method_43048(21) - 10;

                class_2338 targetPos = this.leafSheep.method_24515().method_10069(xOffset, yOffset, zOffset);
                if (this.leafSheep.method_37908().method_8316(targetPos).method_15767(class_3486.field_15517)) {
                    // method_24953 turns the block position into a vector; null after all misses
                    // makes method_6264 return false.
                    return class_243.method_24953(targetPos);
                }
            }
            return null;
        }
    }

}

/*
 * Defines a class_1429 entity whose per-call method_5773 adds upward velocity while method_5799 is
 * true, sets or clears a synced climbing bit, and forces climbing off after it has stayed in one
 * block position too long. The climbing bit and a variant id live in two synced data entries
 * registered in method_5693. The GeckoLib animation predicate reads the climbing bit and the
 * horizontal velocity to pick a looping "walk" or "idle" animation. The variant, climb counter and
 * cooldown are written to and read back from tags under named keys in method_5652 and method_5749.
 */
package com.pelnono.faunify.entity;

import com.pelnono.faunify.entity.goal.GroundLookAroundGoal;
import com.pelnono.faunify.registry.FaunifySounds;

import java.util.function.IntFunction;

import net.minecraft.class_1266;
import net.minecraft.class_1282;
import net.minecraft.class_1296;
import net.minecraft.class_1299;
import net.minecraft.class_1308;
import net.minecraft.class_1313;
import net.minecraft.class_1315;
import net.minecraft.class_1347;
import net.minecraft.class_1394;
import net.minecraft.class_1408;
import net.minecraft.class_1409;
import net.minecraft.class_1429;
import net.minecraft.class_156;
import net.minecraft.class_1936;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_243;
import net.minecraft.class_2487;
import net.minecraft.class_2680;
import net.minecraft.class_2940;
import net.minecraft.class_2943;
import net.minecraft.class_2945;
import net.minecraft.class_3218;
import net.minecraft.class_3414;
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

public class LeafInsectEntity extends class_1429 implements GeoEntity {
    private static final float BUOYANCY = 0.03f;
    private static final double CLIMB_SPEED = 0.1;
    /**
     * Consecutive method_5773 calls, spent at one block position with the climbing bit set, after
     * which climbing is forced off.
     */
    private static final int MAX_CLIMB_TIME = 20;
    /**
     * Value loaded into climbCooldown on a forced stop; it drops by one per method_5773 call, and
     * the bit cannot be set again until it reaches 0.
     */
    private static final int CLIMB_COOLDOWN = 40;

    /**
     * Bit 0 of this byte is the climbing flag; method_6101 reads it and setClimbing writes it
     * while keeping the other bits.
     */
    private static final class_2940<Byte> DATA_FLAGS_ID = class_2945.method_12791(LeafInsectEntity.class,
            class_2943.field_13319);
    /**
     * Holds Variant.id, which getVariant decodes through Variant.byId.
     */
    private static final class_2940<Integer> DATA_VARIANT_ID = class_2945.method_12791(LeafInsectEntity.class,
            class_2943.field_13327);

    private final AnimatableInstanceCache cache = new SingletonAnimatableInstanceCache(this);
    private class_1408 groundNavigation;
    /**
     * Position from the previous method_5773 call. Before the first call it holds
     * class_243.field_1353, so the first distance is measured from that constant.
     */
    private class_243 prevPosition = class_243.field_1353;

    private double actualMovementSpeed = 0;
    /**
     * Counts consecutive climbing calls at lastClimbPos. lastClimbPos is null whenever no climb is
     * being timed.
     */
    private int climbingTime = 0;
    private int climbCooldown = 0;
    private class_2338 lastClimbPos;

    public LeafInsectEntity(class_1299<? extends class_1429> entityType, class_1937 world) {
        super(entityType, world);
        method_5941(class_7.field_9, 16.0f);
        method_5941(class_7.field_3, -1.0f);
    }

    public static class_5132.class_5133 createAttributes() {
        return class_1308.method_26828()
                .method_26868(class_5134.field_23716, 3.0)
                .method_26868(class_5134.field_23719, 0.2);
    }

    @Override
    protected void method_5959() {
        field_6201.method_6277(0, new class_1347(this));
        field_6201.method_6277(1, new class_1394(this, 0.7));
        field_6201.method_6277(2, new GroundLookAroundGoal(this));
    }

    /**
     * Delegates wholly to class_1429.method_20663 and adds no checks of its own.
     */
    public static boolean canSpawn(class_1299<LeafInsectEntity> entityType, class_1936 level, class_3730 spawnType,
            class_2338 position, class_5819 random) {
        return class_1429.method_20663(entityType, level, spawnType, position, random);
    }

    @Override
    @Nullable
    public class_1315 method_5943(class_5425 world, class_1266 difficulty, class_3730 spawnReason,
            @Nullable class_1315 spawnData, @Nullable class_2487 dataTag) {
        // Picks one of the three variants at random from the world's random source before the
        // super call. A spawnData passed in is returned as is; only a null one is replaced with a
        // new class_4697(false).
        setVariant(class_156.method_27173(Variant.values(), world.method_8409()));
        super.method_5943(world, difficulty, spawnReason, spawnData, dataTag);
        if (spawnData == null) {
            spawnData = new class_1296.class_4697(false);
        }
        return spawnData;
    }

    @Override
    public void method_5773() {
        super.method_5773();

        if (method_5799()) {
            class_243 motion = method_18798();
            // Adds 0.03 to the vertical velocity on every call while method_5799 is true, so the
            // effect accumulates across calls.
            method_18800(motion.field_1352, motion.field_1351 + BUOYANCY, motion.field_1350);
        }

        if (climbCooldown > 0) {
            climbCooldown--;
        }

        // Computed before the timer block below, using the cooldown after this call's decrement. A
        // cooldown of 1 becomes 0 here, so climbing can be allowed in that same call.
        boolean shouldClimb = field_5976 && isCollidingWithBlock() && climbCooldown <= 0;

        if (method_6101()) {
            class_2338 currentPos = method_24515();

            // Staying in the same block position raises the count by one, and entering a new block
            // restarts it at 0 there. In a stuck climb, the first call records the position and
            // the count reaches 20 on the 21st call, which triggers the forced stop.
            if (lastClimbPos != null && lastClimbPos.equals(currentPos)) {
                climbingTime++;
            } else {
                climbingTime = 0;
                lastClimbPos = currentPos;
            }

            if (climbingTime >= MAX_CLIMB_TIME) {
                setClimbing(false);
                climbCooldown = CLIMB_COOLDOWN;
                climbingTime = 0;
                lastClimbPos = null;

                // Runs only where method_37908().field_9236 is false. It calls method_6340 on
                // field_6189 and method_6270 on every goal from method_19048.
                if (!method_37908().field_9236) {
                    field_6189.method_6340();
                    field_6201.method_19048().forEach(goal -> goal.method_6270());
                }
            } else if (field_5976) {
                class_243 velocity = method_18798();
                boolean shouldApplyClimb = true;

                if (method_24828()) {
                    if (!isCollidingWithBlock()) {
                        shouldApplyClimb = false;
                    }
                }

                if (shouldApplyClimb) {
                    method_18800(velocity.field_1352, CLIMB_SPEED, velocity.field_1350);
                }
            }
        } else {
            // With the bit clear, the timer is dropped so the next climb starts counting from 0.
            climbingTime = 0;
            lastClimbPos = null;
        }

        // Track movement speed
        class_243 currentPos = method_19538();
        // Straight-line distance moved between two consecutive method_5773 calls.
        actualMovementSpeed = currentPos.method_1022(prevPosition);
        prevPosition = currentPos;

        if (!method_37908().field_9236) {
            // The second cooldown check matters in the call that forced climbing off. shouldClimb
            // was computed with the old cooldown, but the cooldown is now 40, so the bit stays
            // clear.
            setClimbing(shouldClimb && climbCooldown <= 0);
        }
    }

    /**
     * Only delegates to super, as do the next two overrides.
     */
    @Override
    public void method_6007() {
        super.method_6007();
    }

    @Override
    public void method_6091(class_243 travelVector) {
        super.method_6091(travelVector);
    }

    @Override
    public void method_5784(class_1313 moverType, class_243 movement) {
        super.method_5784(moverType, movement);
    }

    @Override
    protected class_1408 method_5965(class_1937 level) {
        // The navigation passes true to method_6354 and is kept in groundNavigation as well as
        // returned.
        var navigation = new class_1409(this, level);
        navigation.method_6354(true);
        groundNavigation = navigation;
        return navigation;
    }

    @Override
    public class_1296 method_5613(class_3218 serverLevel, class_1296 otherParent) {
        // Returns null for every partner, so no offspring object is produced here.
        return null;
    }

    @Override
    protected class_3414 method_5994() {
        return null;
    }

    @Override
    protected class_3414 method_6011(class_1282 damageSource) {
        // The same BUG_HURT sound is returned here and by method_6002, while method_5994 returns
        // null.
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
        // A single GeckoLib controller named "controller", with a 10-tick transition, whose state
        // comes from predicate on every evaluation.
        controllers.add(new AnimationController<>(this, "controller", 10, this::predicate));
    }

    private PlayState predicate(AnimationState<LeafInsectEntity> event) {
        boolean climbing = this.method_6101();
        boolean actuallyMoving = this.isActuallyMoving();
        boolean onGround = this.method_24828();

        // Uses "walk" when climbing, or when horizontal speed is above 0.003 while method_24828 is
        // true; otherwise "idle". For example, velocity (0.002, y, 0.002) gives about 0.00283, so
        // a grounded, non-climbing entity shows idle. Both branches return CONTINUE.
        if (climbing || (actuallyMoving && onGround)) {
            event.getController().setAnimation(RawAnimation.begin().then("walk", Animation.LoopType.LOOP));
            return PlayState.CONTINUE;
        }

        event.getController().setAnimation(RawAnimation.begin().then("idle", Animation.LoopType.LOOP));
        return PlayState.CONTINUE;
    }

    @Override
    public void method_5652(class_2487 tag) {
        super.method_5652(tag);
        // lastClimbPos is not stored, so on the first method_5773 call after loading, both
        // branches reset climbingTime to 0. Only the cooldown really carries over.
        tag.method_10569("Variant", this.getVariant().id);
        tag.method_10569("ClimbingTime", this.climbingTime);
        tag.method_10569("ClimbCooldown", this.climbCooldown);
    }

    @Override
    public void method_5749(class_2487 tag) {
        super.method_5749(tag);
        this.setVariant(Variant.byId(tag.method_10550("Variant")));
        this.climbingTime = tag.method_10550("ClimbingTime");
        this.climbCooldown = tag.method_10550("ClimbCooldown");
    }

    @Override
    protected void method_5693() {
        super.method_5693();
        // Defaults are no flags set (not climbing) and variant id 0, which is GREEN.
        field_6011.method_12784(DATA_FLAGS_ID, (byte) 0);
        field_6011.method_12784(DATA_VARIANT_ID, 0);
    }

    @Override
    public boolean method_5810() {
        // Returns true unconditionally.
        return true;
    }

    public boolean method_6101() {
        return (field_6011.method_12789(DATA_FLAGS_ID) & 1) != 0;
    }

    public void setClimbing(boolean climbing) {
        byte flags = field_6011.method_12789(DATA_FLAGS_ID);
        if (climbing) {
            flags |= 1;
        } else {
            // -2 is all ones except bit 0, so only the climbing bit is cleared; for example, flags
            // 3 become 2.
            flags &= -2;
        }
        this.field_6011.method_12778(DATA_FLAGS_ID, flags);
    }

    @Override
    protected float method_6106() {
        // Always 0.0f.
        return 0.0f;
    }

    @Override
    public void method_6100(boolean jumping) {
        // Passes false to super whatever argument it receives.
        super.method_6100(false);
    }

    public Variant getVariant() {
        return Variant.byId(field_6011.method_12789(DATA_VARIANT_ID));
    }

    public void setVariant(Variant variant) {
        field_6011.method_12778(DATA_VARIANT_ID, variant.id);
    }

    public boolean isActuallyMoving() {
        class_243 movement = this.method_18798();
        // Only the x and z velocity count, so a straight-up climb at 0.1 reads as not moving. The
        // predicate still shows walk through the climbing check.
        double horizontalSpeed = Math.sqrt(movement.field_1352 * movement.field_1352 +
                movement.field_1350 * movement.field_1350);
        return horizontalSpeed > 0.003;
    }

    /**
     * Checks the block at the entity's position, then its four horizontal neighbours, then the
     * four horizontal neighbours of the block below, and returns true at the first match. A block
     * counts when both method_26215 and method_45474 are false. The block directly below is never
     * checked.
     */
    private boolean isCollidingWithBlock() {
        class_2338 pos = this.method_24515();
        class_2680 feetBlock = method_37908().method_8320(pos);

        if (!feetBlock.method_26215() && !feetBlock.method_45474()) {
            return true;
        }

        class_2338 northPos = pos.method_10095();
        class_2338 southPos = pos.method_10072();
        class_2338 eastPos = pos.method_10078();
        class_2338 westPos = pos.method_10067();

        // && binds tighter than ||, so each pair tests one neighbour, and the expression is true
        // if any of the four neighbours counts.
        boolean hasAdjacentSolid = !method_37908().method_8320(northPos).method_26215() &&
                !method_37908().method_8320(northPos).method_45474() ||
                !method_37908().method_8320(southPos).method_26215() &&
                        !method_37908().method_8320(southPos).method_45474() ||
                !method_37908().method_8320(eastPos).method_26215() &&
                        !method_37908().method_8320(eastPos).method_45474() ||
                !method_37908().method_8320(westPos).method_26215() &&
                        !method_37908().method_8320(westPos).method_45474();

        if (hasAdjacentSolid) {
            return true;
        }

        class_2338 belowPos = pos.method_10074();
        class_2338 belowNorth = belowPos.method_10095();
        class_2338 belowSouth = belowPos.method_10072();
        class_2338 belowEast = belowPos.method_10078();
        class_2338 belowWest = belowPos.method_10067();

        return !method_37908().method_8320(belowNorth).method_26215() &&
                !method_37908().method_8320(belowNorth).method_45474() ||
                !method_37908().method_8320(belowSouth).method_26215() &&
                        !method_37908().method_8320(belowSouth).method_45474() ||
                !method_37908().method_8320(belowEast).method_26215() &&
                        !method_37908().method_8320(belowEast).method_45474() ||
                !method_37908().method_8320(belowWest).method_26215() &&
                        !method_37908().method_8320(belowWest).method_45474();
    }

    /**
     * Ids 0 to 2 equal the declaration order. The lowercase names come from method_15434, and
     * CODEC is built over all three values.
     */
    public enum Variant implements class_3542 {
        GREEN(0, "green"),
        YELLOW(1, "yellow"),
        BROWN(2, "brown");

        public static final class_3542.class_7292<Variant> CODEC = class_3542.method_28140(Variant::values);

        /**
         * Lookup from id to constant built with getId. How ids outside 0 to 2 resolve depends on
         * class_7995.class_7996.field_41666.
         */
        private static final IntFunction<Variant> BY_ID = class_7995.method_47914(Variant::getId, values(),
                class_7995.class_7996.field_41666);

        /**
         * Package-private so that setVariant and method_5652 can read it directly.
         */
        final int id;
        private final String name;

        private Variant(int id, String name) {
            this.id = id;
            this.name = name;
        }

        public int getId() {
            return this.id;
        }

        public static Variant byId(int id) {
            return BY_ID.apply(id);
        }

        public String method_15434() {
            return this.name;
        }
    }
}

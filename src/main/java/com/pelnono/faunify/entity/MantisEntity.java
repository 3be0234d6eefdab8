/*
 * A prey-hunting creature with server-synced state for variant, climbing, attack and stalking,
 * driven each tick and mirrored into two GeckoLib animation layers. The method_5773 tick updates
 * the climbing bit from wall contact, decides stalking from the current target's distance, and
 * counts down the attack window that method_6121 opens on a successful hit. The two animation
 * predicates read only synced values (method_6510, isStalking, method_6101), so they can run on
 * the client. Saved NBT restores the same synced values, and method_5693 must register a default
 * for every key before any of them is read.
 */
package com.pelnono.faunify.entity;

import com.mojang.serialization.Codec;
import com.pelnono.faunify.entity.goal.GroundLookAroundGoal;
import com.pelnono.faunify.registry.FaunifySounds;

import java.util.function.IntFunction;

import net.minecraft.class_1266;
import net.minecraft.class_1282;
import net.minecraft.class_1296;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1308;
import net.minecraft.class_1309;
import net.minecraft.class_1315;
import net.minecraft.class_1347;
import net.minecraft.class_1366;
import net.minecraft.class_1394;
import net.minecraft.class_1399;
import net.minecraft.class_1400;
import net.minecraft.class_1429;
import net.minecraft.class_1657;
import net.minecraft.class_1936;
import net.minecraft.class_1937;
import net.minecraft.class_1959;
import net.minecraft.class_1972;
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
import net.minecraft.class_4466;
import net.minecraft.class_5132;
import net.minecraft.class_5134;
import net.minecraft.class_5425;
import net.minecraft.class_5819;
import net.minecraft.class_6880;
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

public class MantisEntity extends class_1429 implements GeoEntity {
    /**
     * Number of ticks the attacking flag stays set after a hit; method_5773 counts it down to
     * zero.
     */
    private static final int ATTACK_ANIMATION_DURATION = 10;
    private static final int ATTACK_HIT_DELAY = 10;

    private static final float BUOYANCY = 0.03F;
    private static final double CLIMB_SPEED = 0.04D;

    /**
     * Each key from method_12791 gets its own slot in this class's synced data, and method_5693
     * gives each one a default. DATA_FLAGS_ID keeps the climbing state in bit 0.
     */
    private static final class_2940<Integer> DATA_VARIANT_ID = class_2945.method_12791(MantisEntity.class, class_2943.field_13327);

    public static final class_2940<Boolean> ORCHID_VARIANT = class_2945.method_12791(MantisEntity.class, class_2943.field_13323);
    private static final class_2940<Byte> DATA_FLAGS_ID = class_2945.method_12791(MantisEntity.class, class_2943.field_13319);
    private static final class_2940<Boolean> ATTACKING = class_2945.method_12791(MantisEntity.class, class_2943.field_13323);
    private static final class_2940<Boolean> STALKING = class_2945.method_12791(MantisEntity.class, class_2943.field_13323);

    private final AnimatableInstanceCache cache = new SingletonAnimatableInstanceCache(this);

    /**
     * Greater than zero only during the window after a landed hit. At zero, the server clears any
     * leftover attacking flag.
     */
    private int attackAnimationTick = 0;
    private class_1297 pendingAttackTarget = null;

    public MantisEntity(class_1299<? extends class_1429> entityType, class_1937 world) {
        super(entityType, world);
    }

    public static class_5132.class_5133 createAttributes() {
        // The value given to field_23721 (2.0) is read back in method_6121 as the damage dealt per
        // hit.
        return class_1308.method_26828()
                .method_26868(class_5134.field_23716, 4.0)
                .method_26868(class_5134.field_23719, 0.2)
                .method_26868(
                        class_5134.field_23721,
                        2.0
                );
    }

    @Override
    protected void method_5959() {
        // Lower numbers take priority, so the stalk goal (speed 0.6, keeps chasing an unseen
        // target) outranks wandering and looking around.
        field_6201.method_6277(0, new class_1347(this));
        field_6201.method_6277(1, new MantisEntity.StalkGoal(this, 0.6, true));
        field_6201.method_6277(2, new class_1394(this, 1.0));
        field_6201.method_6277(3, new GroundLookAroundGoal(this));

        field_6185.method_6277(1, new class_1399(this));
        // Several prey types share priority 5 or 6, so they compete equally within that tier. The
        // class_4466 goal at 7 ranks last.
        field_6185.method_6277(2, new class_1400(this, BeetleEntity.class, true));
        field_6185.method_6277(3, new class_1400(this, LadybugEntity.class, true));
        field_6185.method_6277(6, new class_1400(this, SilkMothEntity.class, true));
        field_6185.method_6277(6, new class_1400(this, SilkwormEntity.class, true));
        field_6185.method_6277(6, new class_1400(this, WeevilEntity.class, true));
        field_6185.method_6277(4, new class_1400(this, LacewingEntity.class, true));
        field_6185.method_6277(5, new class_1400(this, StickbugEntity.class, true));
        field_6185.method_6277(5, new class_1400(this, LeafInsectEntity.class, true));
        field_6185.method_6277(5, new class_1400(this, GrasshopperEntity.class, true));
        field_6185.method_6277(5, new class_1400(this, BeeflyEntity.class, true));
        field_6185.method_6277(5, new class_1400(this, RolyPolyEntity.class, true));
        field_6185.method_6277(6, new class_1400(this, MillipedeHeadEntity.class, true));
        field_6185.method_6277(6, new class_1400(this, MillipedeBodyEntity.class, true));
        field_6185.method_6277(6, new class_1400(this, MillipedeTailEntity.class, true));
        field_6185.method_6277(7, new class_1400(this, class_4466.class, true));
    }

    public static boolean canSpawn(class_1299<MantisEntity> entityType, class_1936 level, class_3730 spawnType, class_2338 position, class_5819 random) {
        return class_1429.method_20663(entityType, level, spawnType, position, random);
    }

    @Override
    @Nullable
    public class_1315 method_5943(class_5425 world, class_1266 difficulty, class_3730 spawnReason, @Nullable class_1315 spawnData, @Nullable class_2487 dataTag) {
        // Set default variant
        setVariant(Variant.GREEN);
        super.method_5943(world, difficulty, spawnReason, spawnData, dataTag);

        if (isInCherryGrove()) {
            setOrchidVariant(true);
        } else {
            setOrchidVariant(false);
        }

        // A null spawn group is replaced with a fresh class_1296.class_4697(false), so callers
        // always get a non-null value back.
        if (spawnData == null) {
            spawnData = new class_1296.class_4697(false);
        }

        return spawnData;
    }

    @Override
    public void method_5773() {
        super.method_5773();

        // Adds 0.03 to vertical velocity on each tick that method_5799 holds. For example, a y
        // velocity of -0.08 becomes -0.05.
        if (method_5799()) {
            class_243 motion = this.method_18798();
            this.method_18800(motion.field_1352, motion.field_1351 + BUOYANCY, motion.field_1350);
        }

        // While the climbing bit is set and field_5976 is true, vertical velocity is replaced by a
        // fixed 0.04 and horizontal motion is kept.
        if (method_6101() && field_5976) {
            class_243 deltaMovement = this.method_18798();

            boolean shouldApplyClimbMovement = true;

            // On the ground next to no solid block, the upward push is skipped, so touching
            // something that doesn't count as a wall does not lift the body.
            if (method_24828()) {
                if (!isCollidingWithBlock()) {
                    shouldApplyClimbMovement = false;
                }
            }

            if (shouldApplyClimbMovement) {
                this.method_18800(deltaMovement.field_1352, CLIMB_SPEED, deltaMovement.field_1350);
            }
        }

        // Climbing and stalking are decided only on the server. The synced data then carries them
        // to clients for the animation predicates.
        if (!this.method_37908().field_9236) {
            this.setClimbing(this.field_5976 && isCollidingWithBlock());

            class_1309 target = this.method_5968();
            // Stalking needs a target farther than 2.0 blocks and no attack in progress. A target
            // at 1.5 blocks, or any hit in the last 10 ticks, turns stalking off.
            boolean shouldStalk = target != null && this.method_5739(target) > 2.0 && attackAnimationTick == 0;
            this.setStalking(shouldStalk);
        }

        // After a hit the counter runs 10, 9, …, 1, 0. On the tick it reaches zero, the attacking
        // flag and the stored target are cleared.
        if (attackAnimationTick > 0) {
            attackAnimationTick--;

            if (attackAnimationTick == 0) {
                method_19540(false);
                pendingAttackTarget = null;
            }
        } else if (method_6510() && !this.method_37908().field_9236) {
            method_19540(false);
        }
    }

    @Override
    public void method_6007() {
        super.method_6007();
    }

    @Override
    public void method_6091(class_243 travelVector) {
        // While climbing, the travel input is scaled by 0.4. For example, (1, 0, 1) becomes (0.4,
        // 0, 0.4), which slows wall movement.
        if (method_6101()) {
            class_243 reducedVector = travelVector.method_1021(0.4);
            super.method_6091(reducedVector);
        } else {
            super.method_6091(travelVector);
        }
    }

    @Nullable
    @Override
    public class_1296 method_5613(class_3218 serverLevel, class_1296 otherParent) {
        // Always returns null for the requested child.
        return null;
    }

    @Override
    public boolean method_6121(class_1297 target) {
        // Damage equals the field_23721 attribute, 2.0 by default. The attack window and sound
        // start only when method_5643 on the target returns true.
        boolean hit = target.method_5643(this.method_48923().method_48812(this), (float)this.method_26825(class_5134.field_23721));
        if (hit) {
            method_19540(true);

            attackAnimationTick = ATTACK_ANIMATION_DURATION;
            pendingAttackTarget = target;

            method_5783(FaunifySounds.MANTIS_ATTACK, 1.0F, 1.0F);
        }
        return hit;
    }

    @Override
    public boolean method_5643(class_1282 source, float amount) {
        // The attacking player is passed to method_5980 whether or not super accepted the damage.
        boolean result = super.method_5643(source, amount);
        if (source.method_5529() instanceof class_1657 player) {
            this.method_5980(player);
        }
        return result;
    }

    @Nullable
    protected class_3414 method_5994() {
        return null;
    }

    @Nullable
    protected class_3414 method_6011(class_1282 damageSource) {
        return FaunifySounds.BUG_HURT;
    }

    @Nullable
    protected class_3414 method_6002() {
        return FaunifySounds.BUG_HURT;
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return cache;
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        // The int argument is the GeckoLib transition length in ticks: 5 for the body layer and 3
        // for the arm layer.
        controllers.add(
                new AnimationController<>(
                        this,
                        "controller",
                        5,
                        this::predicate
                ));

        controllers.add(new AnimationController<>(this, "armController", 3, this::armPredicate));
    }

    /**
     * Checks run in priority order: attack, a still-running attack clip, sneak, idle, then walk.
     * Climbing without horizontal motion still plays walk.
     */
    private PlayState predicate(AnimationState<MantisEntity> event) {
        boolean moving = isActuallyMoving();
        boolean climbing = method_6101();

        if (method_6510()) {
            event.getController().setAnimation(RawAnimation.begin().then("attack", Animation.LoopType.PLAY_ONCE));
            return PlayState.CONTINUE;
        }

        // Once the flag clears, the PLAY_ONCE attack clip is left to finish instead of being cut
        // off by sneak or idle.
        if (event.getController().getAnimationState() == AnimationController.State.RUNNING &&
                event.getController().getCurrentAnimation() != null &&
                event.getController().getCurrentAnimation().animation().name().equals("attack")) {
            return PlayState.CONTINUE;
        }

        if (isStalking()) {
            event.getController().setAnimation(RawAnimation.begin().then("sneak", Animation.LoopType.LOOP));
            return PlayState.CONTINUE;
        }

        if (!climbing && !moving) {
            event.getController().setAnimation(RawAnimation.begin().then("idle", Animation.LoopType.LOOP));
            return PlayState.CONTINUE;
        }

        event.getController().setAnimation(RawAnimation.begin().then("walk", Animation.LoopType.LOOP));
        return PlayState.CONTINUE;
    }

    /**
     * The arm layer plays only during an attack or while stalking. Otherwise it returns STOP and
     * leaves the arms to the body layer.
     */
    private PlayState armPredicate(AnimationState<MantisEntity> event) {
        if (method_6510()) {
            event.getController().setAnimation(RawAnimation.begin().then("attackarms", Animation.LoopType.PLAY_ONCE));
            return PlayState.CONTINUE;
        }

        if (event.getController().getAnimationState() == AnimationController.State.RUNNING &&
                event.getController().getCurrentAnimation() != null &&
                event.getController().getCurrentAnimation().animation().name().equals("attackarms")) {
            return PlayState.CONTINUE;
        }

        if (isStalking()) {
            event.getController().setAnimation(RawAnimation.begin().then("sneakarms", Animation.LoopType.LOOP));
            return PlayState.CONTINUE;
        }

        return PlayState.STOP;
    }

    @Override
    public void method_5652(class_2487 tag) {
        super.method_5652(tag);
        // The stored keys "Variant", "IsOrchidVariant", "Attacking" and "Stalking" must match
        // those read in method_5749.
        tag.method_10569("Variant", getVariant().id);
        tag.method_10556("IsOrchidVariant", field_6011.method_12789(ORCHID_VARIANT));
        tag.method_10556("Attacking", method_6510());
        tag.method_10556("Stalking", isStalking());
    }

    @Override
    public void method_5749(class_2487 tag) {
        super.method_5749(tag);
        // Unknown ids go to Variant.byId, so the BY_ID fallback decides the result.
        setVariant(Variant.byId(tag.method_10550("Variant")));
        field_6011.method_12778(ORCHID_VARIANT, tag.method_10577("IsOrchidVariant"));
        method_19540(tag.method_10577("Attacking"));
        setStalking(tag.method_10577("Stalking"));
    }

    @Override
    protected void method_5693() {
        super.method_5693();
        // Every synced key declared above needs a default here before any getter reads it.
        this.field_6011.method_12784(ORCHID_VARIANT, false);
        this.field_6011.method_12784(DATA_VARIANT_ID, 0);
        this.field_6011.method_12784(DATA_FLAGS_ID, (byte)0);
        this.field_6011.method_12784(ATTACKING, false);
        this.field_6011.method_12784(STALKING, false);
    }

    public boolean method_5810() {
        return true;
    }

    protected float method_6106() {
        return 0.0F;
    }

    @Override
    public void method_6100(boolean jumping) {
        // The argument is ignored, and super always receives false.
        super.method_6100(false);
    }

    public boolean method_6101() {
        return (this.field_6011.method_12789(DATA_FLAGS_ID) & 1) != 0;
    }

    public void setClimbing(boolean climbing) {
        byte flags = this.field_6011.method_12789(DATA_FLAGS_ID);
        if (climbing) {
            // Bit 0 is set with OR 1 and cleared with AND -2 (all bits but the lowest). For
            // example, flags 0b101 become 0b100 when climbing ends, and other bits are kept.
            flags = (byte)(flags | 1);
        } else {
            flags = (byte)(flags & -2);
        }
        this.field_6011.method_12778(DATA_FLAGS_ID, flags);
    }

    public Variant getVariant() {
        return Variant.byId(this.field_6011.method_12789(DATA_VARIANT_ID));
    }

    public void setVariant(Variant variant) {
        this.field_6011.method_12778(DATA_VARIANT_ID, variant.id);
    }

    // Orchid variant spawns in cherry groves
    public boolean isInCherryGrove() {
        // Looks up the biome at the block under the entity's current position, so the result
        // depends on where the entity stands when called.
        class_6880<class_1959> biomeHolder = this.method_37908().method_23753(this.method_24515());
        return biomeHolder.method_40225(class_1972.field_42720);
    }

    public boolean isOrchidVariant() {
        // Returns true only when the synced orchid value is present and true.
        return this.field_6011.method_12789(ORCHID_VARIANT) != null && this.field_6011.method_12789(ORCHID_VARIANT);
    }

    public void setOrchidVariant(boolean isOrchid) {
        this.field_6011.method_12778(ORCHID_VARIANT, isOrchid);
    }

    public boolean isActuallyMoving() {
        class_243 delta = this.method_18798();
        // Only horizontal velocity counts. With x and z both at 0.002, the speed is about 0.0028,
        // which stays under 0.003 and reads as not moving.
        double horizontalSpeed = Math.sqrt(delta.field_1352 * delta.field_1352 + delta.field_1350 * delta.field_1350);
        return horizontalSpeed > 0.003;
    }

    public boolean method_6510() {
        return this.field_6011.method_12789(ATTACKING);
    }

    public void method_19540(boolean attacking) {
        this.field_6011.method_12778(ATTACKING, attacking);
    }

    public boolean isStalking() {
        return this.field_6011.method_12789(STALKING);
    }

    public void setStalking(boolean stalking) {
        this.field_6011.method_12778(STALKING, stalking);
    }

    /**
     * A block counts as solid here when both method_26215 and method_45474 are false on its state.
     * If the entity's own block is solid, the answer is true at once.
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

            // With nothing solid beside the entity at its own height, the four side neighbours one
            // level below are checked. The block directly below is never tested.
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
     * A class_1366 goal whose only change is the attack reach.
     */
    private static class StalkGoal extends class_1366 {
        public StalkGoal(MantisEntity mantis, double speedModifier, boolean followingTargetEvenIfNotSeen) {
            super(mantis, speedModifier, followingTargetEvenIfNotSeen);
        }

        @Override
        // Attack reach grows with the target's width
        protected double method_6289(class_1309 target) {
            // For example, a target 0.6 wide gives a reach of 2.6.
            return 2.0 + target.method_17681();
        }
    }

    public enum Variant implements class_3542 {
        GREEN(0, "green"),
        ORCHID(1, "orchid");

        /**
         * CODEC serializes each constant by its method_15434 name ("green" or "orchid"). BY_ID
         * maps the numeric id used in synced data and NBT back to a constant.
         */
        public static final Codec<MantisEntity.Variant> CODEC = class_3542.method_28140(MantisEntity.Variant::values);
        private static final IntFunction<MantisEntity.Variant> BY_ID = class_7995.method_47914(MantisEntity.Variant::getId, values(), class_7995.class_7996.field_41666);
        final int id;
        private final String name;

        Variant(final int id, final String name) {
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

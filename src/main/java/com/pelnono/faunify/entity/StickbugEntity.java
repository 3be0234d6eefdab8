package com.pelnono.faunify.entity;

import com.pelnono.faunify.entity.goal.GroundLookAroundGoal;
import com.pelnono.faunify.registry.FaunifySounds;

import java.util.function.IntFunction;

import net.minecraft.class_1266;
import net.minecraft.class_1282;
import net.minecraft.class_1296;
import net.minecraft.class_1299;
import net.minecraft.class_1308;
import net.minecraft.class_1310;
import net.minecraft.class_1313;
import net.minecraft.class_1315;
import net.minecraft.class_1347;
import net.minecraft.class_1394;
import net.minecraft.class_1408;
import net.minecraft.class_1409;
import net.minecraft.class_1429;
import net.minecraft.class_156;
import net.minecraft.class_1657;
import net.minecraft.class_1936;
import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2387;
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

public class StickbugEntity extends class_1429 implements GeoEntity {

    private static final float CAMOUFLAGE_BLEND_SPEED = 0.015f;
    private static final float MAX_CAMOUFLAGE_BLEND = 1.0f;

    // Movement constants
    private static final float BUOYANCY = 0.03f;
    private static final double CLIMB_SPEED = 0.1;

    // Flags for climbing state
    private static final class_2940<Byte> DATA_FLAGS_ID = class_2945.method_12791(StickbugEntity.class,
        class_2943.field_13319);

    // Synced variant id
    private static final class_2940<Integer> DATA_VARIANT_ID = class_2945.method_12791(StickbugEntity.class,
        class_2943.field_13327);

    // Party bug and watching state sync
    private static final class_2940<Boolean> PARTY_BUG = class_2945.method_12791(StickbugEntity.class,
        class_2943.field_13323);
    private static final class_2940<Boolean> BEING_WATCHED = class_2945.method_12791(StickbugEntity.class,
        class_2943.field_13323);

    // Synced camouflage blend value (0.0 = normal, 1.0 = fully camouflaged)
    private static final class_2940<Float> CAMOUFLAGE_BLEND = class_2945.method_12791(StickbugEntity.class,
        class_2943.field_13320);

    // Geckolib animation cache
    private final AnimatableInstanceCache cache = new SingletonAnimatableInstanceCache(this);
    private class_1408 groundNavigation;
    private class_243 prevPosition = class_243.field_1353;
    private double actualMovementSpeed = 0.0;

    // Climbing stuck detection
    private int climbingTime = 0;
    private static final int MAX_CLIMB_TIME = 20; // 1 second at 20 ticks per second
    private int climbCooldown = 0; // Cooldown after climbing before can climb again
    private static final int CLIMB_COOLDOWN = 40; // 2 seconds
    private class_2338 lastClimbPos; // Track position to detect stuck climbing

    // Jukebox tracking for party bug movement
    @Nullable private class_2338 jukebox;

    public StickbugEntity(class_1299<? extends class_1429> entityType, class_1937 world) {
        super(entityType, world);
        // Configure pathfinding penalties
        method_5941(class_7.field_9, 16.0f); // Usable but strongly avoided
        method_5941(class_7.field_3, -1f); // Never pathed through
    }

    public static class_5132.class_5133 createAttributes() {
        return class_1308.method_26828()
            .method_26868(class_5134.field_23716, 5.0)
            .method_26868(class_5134.field_23719, 0.15); // Very slow movement
    }

    @Override
    protected void method_5959() {
        // Minimal goals for a shy stickbug
        this.field_6201.method_6277(0, new class_1347(this));
        this.field_6201.method_6277(1, new class_1394(this, 0.8) {
            @Override
            public boolean method_6264() {
                // Can't move when frozen by player watching or dancing
                if (isFrozenInPlace()) {
                    return false;
                }
                return super.method_6264();
            }

            @Override
            public boolean method_6266() {
                // Stop moving if somehow started frozen
                if (isFrozenInPlace()) {
                    return false;
                }
                return super.method_6266();
            }
        });
        this.field_6201.method_6277(2, new GroundLookAroundGoal(this));
    }

    public static boolean canSpawn(class_1299<StickbugEntity> entityType, class_1936 level,
        class_3730 spawnType, class_2338 position, class_5819 random) {
        return class_1429.method_20663(entityType, level, spawnType, position, random);
    }

    @Override
    @Nullable
    public class_1315 method_5943(class_5425 world, class_1266 difficulty,
        class_3730 spawnReason, @Nullable class_1315 spawnData, @Nullable class_2487 dataTag) {
        // Random variant selection
        this.setVariant(class_156.method_27173(Variant.values(), world.method_8409()));

        super.method_5943(world, difficulty, spawnReason, spawnData, dataTag);
        // When no spawn data is passed in, a fresh group-data object with false is returned so the
        // spawner has one to reuse for the rest of the group.
        if (spawnData == null) {
            spawnData = new class_1296.class_4697(false);
        }
        return spawnData;
    }

    @Override
    public void method_5773() {
        // Store frozen state before tick to prevent any movement updates
        boolean frozen = this.isFrozenInPlace();

        // Update watching state FIRST so super.method_5773() respects it
        if (!this.method_37908().field_9236) {
            // Server-side: Check if being looked at by player
            this.setBeingWatched(this.isBeingLookedAtByPlayer());
        }

        // Call super to handle normal entity behavior
        super.method_5773();

        // Snap tiny horizontal drift to zero while frozen
        if (frozen && !this.method_37908().field_9236) {
            class_243 currentDelta = this.method_18798();
            // Only clear horizontal momentum that is already nearly stopped
            if (Math.abs(currentDelta.field_1352) < 0.01 && Math.abs(currentDelta.field_1350) < 0.01) {
                this.method_18800(0, currentDelta.field_1351, 0);
            }
        }

        // Float upward while in water
        if (this.method_5799()) {
            class_243 motion = this.method_18798();
            this.method_18800(motion.field_1352, motion.field_1351 + BUOYANCY, motion.field_1350);
        }

        // Update climbing logic
        // Decrement climb cooldown
        if (this.climbCooldown > 0) {
            this.climbCooldown--;
        }

        // Climb walls when colliding horizontally next to a block (and not on cooldown)
        boolean shouldClimb = this.field_5976 && this.isCollidingWithBlock() && this.climbCooldown <= 0;

        // If currently climbing, check if stuck or should stop
        if (this.method_6101()) {
            class_2338 currentPos = this.method_24515();

            // Check if stickbug is stuck at same position
            if (this.lastClimbPos != null && this.lastClimbPos.equals(currentPos)) {
                this.climbingTime++;
            } else {
                // Moved to new position, reset timer
                this.climbingTime = 0;
                this.lastClimbPos = currentPos;
            }

            // Stop climbing if stuck for too long
            if (this.climbingTime >= MAX_CLIMB_TIME) {
                // Giving up is sticky: once the bug has held the same block for MAX_CLIMB_TIME
                // ticks (20, about 1 second), climbing is cleared and CLIMB_COOLDOWN (40 ticks)
                // blocks shouldClimb, so the end-of-tick setClimbing cannot turn it straight back
                // on.
                this.setClimbing(false);
                this.climbCooldown = CLIMB_COOLDOWN; // Prevent re-climbing immediately
                this.climbingTime = 0;
                this.lastClimbPos = null;

                // Reset navigation to try different path
                if (!this.method_37908().field_9236) {
                    this.field_6189.method_6340();
                    // Stopping every goal drops the current wander target as well as the path, so
                    // the next goal start can pick a new direction instead of pushing into the
                    // same wall.
                    this.field_6201.method_19048().forEach(goal -> goal.method_6270());
                }
            } else if (this.field_5976) {
                // Move upward along the wall
                class_243 deltaMovement = this.method_18798();

                // Check if stickbug should dismount - only if on ground AND no block to climb
                boolean shouldApplyClimbMovement = true;
                // On the ground, climb motion is kept only when a wall or solid block is still
                // next to the bug, so a bug that lands beside open ground stops lifting itself.
                if (this.method_24828()) {
                    // On ground - only keep climbing if there's a block to climb
                    if (!this.isCollidingWithBlock()) {
                        // On ground with nothing to climb, stop climbing movement
                        shouldApplyClimbMovement = false;
                    }
                }

                if (shouldApplyClimbMovement) {
                    // Vertical speed is set, not added, so the climb rate stays at CLIMB_SPEED
                    // (0.1 blocks per tick) whatever gravity did this tick.
                    this.method_18800(deltaMovement.field_1352, CLIMB_SPEED, deltaMovement.field_1350);
                }
            }
        } else {
            // Not climbing, reset tracking
            this.climbingTime = 0;
            this.lastClimbPos = null;
        }

        // Update camouflage blend
        updateCamouflageBlend();

        // Track actual movement speed
        class_243 currentPos = this.method_19538();
        // This is the distance moved since the last tick, including pushes and falls, not just the
        // velocity.
        this.actualMovementSpeed = currentPos.method_1022(this.prevPosition);
        this.prevPosition = currentPos;

        // Update climbing state based on wall collision
        // NOTE: Jukebox-based dance state is updated in method_6007() during AI tick
        if (!this.method_37908().field_9236) {
            // Climbing is applied last, from shouldClimb computed before the climb block ran; the
            // cooldown is read again so a stuck-climb reset earlier in this tick is kept.
            this.setClimbing(shouldClimb && this.climbCooldown <= 0);
        }
    }

    @Override
    public void method_6007() {
        // Check for nearby jukeboxes playing records and explicitly stop/start groovin'
        if (!this.method_37908().field_9236) {
            boolean foundPlayingJukebox = false;
            class_2338 nearestJukebox = null;

            // Search for nearby jukeboxes
            class_2338 pos = this.method_24515();
            // The box spans 9 blocks on each side, 729 positions in all. The distance check trims
            // it to roughly a sphere: 3.46 is about the distance to a corner 2 blocks away on
            // every axis.
            for (class_2338 checkPos : class_2338.method_10097(
                pos.method_10069(-4, -4, -4),
                pos.method_10069(4, 4, 4))) {

                class_2680 blockState = this.method_37908().method_8320(checkPos);
                if (blockState.method_27852(class_2246.field_10223)) {
                    if (blockState.method_11654(class_2387.field_11180)) {
                        if (checkPos.method_19769(this.method_19538(), 3.46)) {
                            foundPlayingJukebox = true;
                            nearestJukebox = checkPos.method_10062();
                            // The first match in the scan order is taken, not the closest one; the
                            // scan stops there because any playing jukebox is enough to start
                            // dancing.
                            break;
                        }
                    }
                }
            }

            // Explicitly toggle party bug and stop/start navigation
            if (foundPlayingJukebox && nearestJukebox != null) {
                // Only trigger party bug if not already dancing
                if (!this.isPartyBug()) {
                    this.jukebox = nearestJukebox;
                    // Navigation is stopped only when dancing begins. While the bug keeps dancing,
                    // the after-super clear below keeps it still.
                    this.setPartyBug(true);
                    // Stop all navigation immediately
                    this.field_6189.method_6340();
                }
            } else {
                // Stop dancing when all jukeboxes are turned off
                if (this.isPartyBug()) {
                    this.setPartyBug(false);
                    this.jukebox = null;
                }
            }
        }

        boolean frozen = this.isFrozenInPlace();
        // frozen is read before super so that a path started by a goal during this AI step is
        // cleared again right after it.
        super.method_6007();

        // AFTER super, force stop navigation if frozen
        if (frozen) {
            // Re-clear navigation in case it was reset
            this.field_6189.method_6340();
        }
    }

    @Override
    public void method_6091(class_243 travelVector) {
        // Force complete stop when frozen
        if (this.isFrozenInPlace()) {
            // A zero travel vector still runs super, so gravity, fluid drag and friction keep
            // working while the bug is frozen; only self-propelled movement is removed.
            super.method_6091(class_243.field_1353);
            return;
        }

        // Normal movement
        super.method_6091(travelVector);
    }

    @Override
    public void method_5784(class_1313 moverType, class_243 movement) {
        super.method_5784(moverType, movement);
    }

    @Override
    protected class_1408 method_5965(class_1937 level) {
        class_1409 groundPathNavigation = new class_1409(this, level);
        // The navigation is allowed to plan paths through water.
        groundPathNavigation.method_6354(true);
        this.groundNavigation = groundPathNavigation;
        return groundPathNavigation;
    }

    @Override
    public class_1296 method_5613(class_3218 serverLevel, class_1296 otherParent) {
        // Returning null means breeding produces no baby.
        return null;
    }

    @Override
    protected class_3414 method_5994() {
        // No ambient sound is played.
        return null;
    }

    @Override
    protected class_3414 method_6011(class_1282 damageSource) {
        return FaunifySounds.BUG_HURT;
    }

    @Override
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
        controllers.add(new AnimationController<>(this, "controller", 10, this::predicate));
    }

    private PlayState predicate(AnimationState<StickbugEntity> event) {
        boolean climbing = this.method_6101();
        boolean moving = this.isActuallyMoving();
        boolean grounded = this.method_24828();
        boolean dancing = this.isPartyBug();
        boolean beingWatched = this.isBeingWatched();

        // Priority: dancing > being watched > climbing > walking > idle
        if (dancing) {
            // The checks run in order, so dancing outranks being watched, which outranks climbing
            // and walking. A bug that is airborne and not climbing shows idle.
            event.getController().setAnimation(RawAnimation.begin().then("dance", Animation.LoopType.LOOP));
        } else if (beingWatched) {
            // Static swaying animation when being watched
            event.getController().setAnimation(RawAnimation.begin().then("sway", Animation.LoopType.LOOP));
        } else if (climbing || moving && grounded) {
            event.getController().setAnimation(RawAnimation.begin().then("walk", Animation.LoopType.LOOP));
        } else {
            event.getController().setAnimation(RawAnimation.begin().then("idle", Animation.LoopType.LOOP));
        }
        return PlayState.CONTINUE;
    }

    @Override
    public void method_5652(class_2487 tag) {
        super.method_5652(tag);
        tag.method_10569("Variant", this.getVariant().id);
        tag.method_10548("CamouflageBlend", this.getCamouflageBlend());
        tag.method_10569("ClimbingTime", this.climbingTime);
        tag.method_10569("ClimbCooldown", this.climbCooldown);
    }

    @Override
    public void method_5749(class_2487 tag) {
        super.method_5749(tag);
        // byId wraps out-of-range ids, so a stored or missing value (read as 0) still yields a
        // valid variant rather than an error.
        this.setVariant(Variant.byId(tag.method_10550("Variant")));
        // A missing key reads as 0.0, the not-camouflaged state.
        this.setCamouflageBlend(tag.method_10583("CamouflageBlend"));
        this.climbingTime = tag.method_10550("ClimbingTime");
        this.climbCooldown = tag.method_10550("ClimbCooldown");
    }

    @Override
    protected void method_5693() {
        super.method_5693();
        this.field_6011.method_12784(DATA_FLAGS_ID, (byte) 0);
        this.field_6011.method_12784(DATA_VARIANT_ID, 0);
        this.field_6011.method_12784(PARTY_BUG, false);
        this.field_6011.method_12784(BEING_WATCHED, false);
        this.field_6011.method_12784(CAMOUFLAGE_BLEND, 0.0f);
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
        byte flags = this.field_6011.method_12789(DATA_FLAGS_ID);
        // Bit 0 of the synced flags byte is the climbing flag.
        return (flags & 1) != 0;
    }

    public void setClimbing(boolean climbing) {
        byte flags = this.field_6011.method_12789(DATA_FLAGS_ID);
        if (climbing) {
            flags |= 1;
        } else {
            // -2 is every bit set except bit 0, so only the climbing flag is cleared and any other
            // flag bits stay as they are.
            flags &= -2;
        }
        this.field_6011.method_12778(DATA_FLAGS_ID, flags);
    }

    public Variant getVariant() {
        return Variant.byId(this.field_6011.method_12789(DATA_VARIANT_ID));
    }

    public void setVariant(Variant variant) {
        this.field_6011.method_12778(DATA_VARIANT_ID, variant.id);
    }

    @Override
    protected float method_6106() {
        return 0.0f; // No jump strength
    }

    @Override
    public void method_6100(boolean jumping) {
        // False is always passed to super, so any request to jump, including from AI controls, is
        // dropped.
        super.method_6100(false); // Jumping is always disabled
    }

    public boolean isActuallyMoving() {
        class_243 delta = this.method_18798();
        double horizontalSpeed = Math.sqrt(delta.field_1352 * delta.field_1352 + delta.field_1350 * delta.field_1350);
        // 0.003 blocks per tick of horizontal speed is the line between walking and idle for the
        // animation, so leftover drift does not show as walking.
        return horizontalSpeed > 0.003;
    }

    public void setRecordPlayingNearby(class_2338 pos, boolean isPlaying) {
        // Only applied on the client side
        if (!this.method_37908().field_9236) return;

        if (isPlaying) {
            this.jukebox = pos;
            if (!this.isPartyBug()) {
                this.setPartyBug(true);
                this.field_6189.method_6340();
                this.method_18799(class_243.field_1353);
            }
        } else {
            this.jukebox = null;
            this.setPartyBug(false);
        }
    }

    public boolean isPartyBug() {
        return this.field_6011.method_12789(PARTY_BUG);
    }

    private void setPartyBug(boolean partyBug) {
        this.field_6011.method_12778(PARTY_BUG, partyBug);
    }

    public boolean isBeingWatched() {
        return this.field_6011.method_12789(BEING_WATCHED);
    }

    private void setBeingWatched(boolean beingWatched) {
        this.field_6011.method_12778(BEING_WATCHED, beingWatched);
    }

    public float getCamouflageBlend() {
        return this.field_6011.method_12789(CAMOUFLAGE_BLEND);
    }

    private void setCamouflageBlend(float blend) {
        this.field_6011.method_12778(CAMOUFLAGE_BLEND, blend);
    }

    // Helper method to check if entity should be frozen (watched or dancing)
    private boolean isFrozenInPlace() {
        // Being watched freezes the bug only on the ground, so a bug watched in mid-climb or
        // mid-fall still finishes that movement; dancing freezes it anywhere.
        return this.isPartyBug() ||
               (this.isBeingWatched() &&
                this.method_24828()); // Only watched + on ground
    }

    // Update camouflage blend based on watching state
    private void updateCamouflageBlend() {
        float currentBlend = this.getCamouflageBlend();

        if (this.isBeingWatched()) {
            // Fade into camouflage (0.0 -> 1.0)
            if (currentBlend < MAX_CAMOUFLAGE_BLEND) {
                // At 0.015 per tick, going from 0.0 to 1.0 takes about 67 ticks (just over 3
                // seconds), and fading back takes the same. The value is clamped to 0..1.
                this.setCamouflageBlend(Math.min(MAX_CAMOUFLAGE_BLEND, currentBlend + CAMOUFLAGE_BLEND_SPEED));
            }
        } else {
            // Fade back to normal (1.0 -> 0.0)
            if (currentBlend > 0.0f) {
                this.setCamouflageBlend(Math.max(0.0f, currentBlend - CAMOUFLAGE_BLEND_SPEED));
            }
        }
    }

    // Get the map color of the block the entity is standing on for camouflage
    public int getBlockBelowColor() {
        class_2338 posBelow = this.method_24515().method_10074();
        class_2680 blockBelow = this.method_37908().method_8320(posBelow);
        // This is the map color id of the block under the bug's block position. On a slab or
        // carpet, that is the block beneath it.
        return blockBelow.method_26205(this.method_37908(), posBelow).field_16011;
    }

    // Check if any player is looking at this entity
    private boolean isBeingLookedAtByPlayer() {
        // Every player in the world is tested once per tick; the loop stops at the first one
        // looking.
        for (class_1657 player : this.method_37908().method_18456()) {
            if (this.isLookingAtMe(player)) {
                return true;
            }
        }
        return false;
    }

    // Check if a player is looking at this entity
    private boolean isLookingAtMe(class_1657 player) {
        class_243 playerLook = player.method_5828(1.0f).method_1029();
        class_243 toEntity = this.method_19538().method_1020(player.method_33571()).method_1029();

        // Both vectors are normalized, so the dot product is the cosine of the angle between them.
        // 0.98 allows about 11.5 degrees off the line of sight, aimed at the entity's feet
        // position.
        double dot = playerLook.method_1026(toEntity);
        double distance = player.method_5739(this);

        // Check if player is looking at the stickbug (dot > 0.98 means looking at it) and within 8 blocks
        return dot > 0.98 && distance < 8.0;
    }

    private boolean isCollidingWithBlock() {
        class_2338 pos = this.method_24515();
        // Check if standing in a block
        class_2680 state = this.method_37908().method_8320(pos);
        // A block counts as solid for climbing when it is neither air nor replaceable, so grass or
        // snow layers do not start a climb.
        if (!state.method_26215() && !state.method_45474()) {
            return true;
        }

        // Check adjacent blocks at current level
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

        // Check adjacent blocks one level below (vertical wall below)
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

    public enum Variant implements class_3542 {
        BROWN(0, "brown"),
        DARKBROWN(1, "darkbrown"),
        GREEN(2, "green"),
        DARKGREEN(3, "darkgreen"),
        GREY(4, "grey");

        public static final class_3542.class_7292<Variant> CODEC = class_3542.method_28140(Variant::values);
        /**
         * Lookup wraps: an id past 4 or below 0 wraps around modulo the 5 variants, so it never
         * throws.
         */
        private static final IntFunction<Variant> BY_ID = class_7995.method_47914(Variant::getId, values(), class_7995.class_7996.field_41666);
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

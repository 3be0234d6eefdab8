/*
 * Implements a beetle mob that walks, climbs and flies, keeping its flight, climbing, variant and
 * caught states in synced data entries. Each update in method_5773 saves the old fly progress,
 * runs tickFlight to pick the ground or flying navigator made in method_5965, and tracks how long
 * the beetle has climbed at one block position. BeetleMoveController steers the beetle while it
 * flies, BeetleBirdNavigation can move to the next path node early, and predicate chooses the fly,
 * idle or walk animation from the same state. While caught, the beetle's own update logic,
 * movement input, move controller and animation are all suppressed.
 */
package com.pelnono.faunify.entity;

import com.pelnono.faunify.entity.client.IFlyingBug;
import com.pelnono.faunify.entity.goal.BugFlightGoal;
import com.pelnono.faunify.entity.goal.GroundLookAroundGoal;
import com.pelnono.faunify.registry.FaunifySounds;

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
import net.minecraft.class_3542;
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

public class BeetleEntity extends class_1429 implements GeoEntity, IFlyingBug {
   private static final int FLAP_INTERVAL = 15;
   /**
    * A vertical velocity below this, on the server while airborne, out of water and not already
    * flying, switches the beetle into flight.
    */
   private static final double FALL_DETECTION_THRESHOLD = -0.4;
   /**
    * Used as the whole vertical velocity while climbing: it replaces the vertical part of motion
    * rather than adding to it.
    */
   private static final double CLIMB_SPEED = 0.08;
   /**
    * climbingTime is 0 on the first update at a new block and rises by one per later update there,
    * so the limit is hit on the 21st straight climbing update at one position.
    */
   private static final int MAX_CLIMB_TIME = 20;
   /**
    * Updates during which the climbing flag can't be set again once a climb was cut off; it counts
    * down by one per update in method_5773.
    */
   private static final int CLIMB_COOLDOWN = 40;
   private static final class_2940<Boolean> FLYING;
   /**
    * Byte of flags whose bit 0 is the climbing flag, read by method_6101 and written by
    * setClimbing.
    */
   private static final class_2940<Byte> DATA_FLAGS_ID;
   private static final class_2940<Integer> DATA_VARIANT_ID;
   private static final class_2940<Boolean> CAUGHT;
   private final AnimatableInstanceCache cache;
   /**
    * Stays between 0 and 5 and moves one step per tickFlight call; prevFlyProgress holds the prior
    * value so getFlyProgress can blend between the two.
    */
   protected float flyProgress;
   protected float prevFlyProgress;
   /**
    * Counts updates spent flying and is reset to 0 whenever the beetle is not flying. Once it
    * passes 40 and method_24828 holds, flight ends.
    */
   public int timeFlying;
   /**
    * While positive, tickFlight turns flight off and counts it down by one per call.
    */
   public int groundedFor;
   /**
    * While set during flight, tickFlight adds a downward push and skips the upward push.
    */
   public boolean landingFlag;
   private int climbingTime;
   private int climbCooldown;
   /**
    * Block position where the current climb count started; null when no climb is being tracked.
    */
   private class_2338 lastClimbPos;
   /**
    * Both navigators are built in method_5965, and tickFlight puts one of them into field_6189 on
    * every update.
    */
   private class_1408 groundNavigation;
   private class_1408 flyingNavigation;
   private class_243 prevPosition;
   /**
    * Distance moved between the previous update and this one.
    */
   private double actualMovementSpeed;

   public BeetleEntity(class_1299<? extends class_1429> entityType, class_1937 world) {
      super(entityType, world);
      this.timeFlying = 0;
      this.groundedFor = 0;
      this.climbingTime = 0;
      this.climbCooldown = 0;
      this.lastClimbPos = null;
      this.prevPosition = class_243.field_1353;
      this.actualMovementSpeed = 0.0D;
      this.cache = new SingletonAnimatableInstanceCache(this);
      // Replaces the default move controller so that flight steering goes through
      // BeetleMoveController.
      this.field_6207 = new BeetleEntity.BeetleMoveController(this);
   }

   public static class_5132.class_5133 createAttributes() {
      return class_1308.method_26828().method_26868(class_5134.field_23716, 5.0D).method_26868(class_5134.field_23719, 0.2D);
   }

   protected void method_5959() {
      this.field_6201.method_6277(0, new class_1347(this));
      this.field_6201.method_6277(1, new class_1394(this, 0.8D));
      this.field_6201.method_6277(2, new BugFlightGoal<>(this, 3, 150));
      this.field_6201.method_6277(3, new GroundLookAroundGoal(this));
   }

   public static boolean canSpawn(class_1299<BeetleEntity> entityType, class_1936 level, class_3730 spawnType, class_2338 position, class_5819 random) {
      return class_1429.method_20663(entityType, level, spawnType, position, random);
   }

   @Nullable
   public class_1315 method_5943(class_5425 world, class_1266 difficulty, class_3730 spawnReason, @Nullable class_1315 spawnData, @Nullable class_2487 dataTag) {
      // The variant is picked at random on every call, before the parent class runs.
      this.setVariant(getRandomVariant(world.method_8409()));
      super.method_5943(world, difficulty, spawnReason, spawnData, dataTag);
      // When the caller passes no spawn data, a new class_4697 built with false is returned, so
      // the result is never null.
      if (spawnData == null) {
         spawnData = new class_1296.class_4697(false);
      }

      return spawnData;
   }

   public void method_5773() {
      super.method_5773();
      if (!this.isCaught()) {
         // Copied before tickFlight changes flyProgress so that the pair spans exactly one update.
         this.prevFlyProgress = this.flyProgress;
         this.tickFlight();
         class_243 currentPos = this.method_19538();
         // For example, going from (0, 64, 0) to (0.3, 64, 0.4) gives a distance of 0.5.
         this.actualMovementSpeed = currentPos.method_1022(this.prevPosition);
         this.prevPosition = currentPos;
         // Start flying when falling fast enough
         if (!this.method_37908().field_9236 && !this.isFlying() && !this.method_24828() && !this.method_5799()) {
            class_243 motion = this.method_18798();
            if (motion.field_1351 < FALL_DETECTION_THRESHOLD) {
               this.setFlying(true);
               // Cleared so that tickFlight does not cancel the new flight on the same update.
               this.groundedFor = 0;
            }
         }

         if (this.climbCooldown > 0) {
            --this.climbCooldown;
         }

         // Worked out before the stuck check below, which may set the cooldown; the later line
         // checks the cooldown again for that reason.
         boolean shouldClimb = this.field_5976 && !this.isFlying() && this.isCollidingWithBlock() && this.climbCooldown <= 0;
         if (this.method_6101() && !this.isFlying()) {
            class_2338 blockPos = this.method_24515();
            // The count only grows while the beetle stays in one block; moving to any other block
            // starts a new count at 0.
            if (this.lastClimbPos != null && this.lastClimbPos.equals(blockPos)) {
               ++this.climbingTime;
            } else {
               this.climbingTime = 0;
               this.lastClimbPos = blockPos;
            }

            // Stuck climbing in the same block too long: stop and cool down
            if (this.climbingTime >= MAX_CLIMB_TIME) {
               // Clearing the flag, setting the cooldown and dropping the position all together
               // start a fresh climb from zero once the cooldown ends.
               this.setClimbing(false);
               this.climbCooldown = CLIMB_COOLDOWN;
               this.climbingTime = 0;
               this.lastClimbPos = null;
               if (!this.method_37908().field_9236) {
                  this.field_6189.method_6340();
                  this.field_6201.method_19048().forEach((goal) -> {
                     goal.method_6270();
                  });
               }
            } else {
               class_243 deltaMovement = this.method_18798();
               boolean shouldApplyClimbMovement = true;
               // When the beetle is on the ground, the upward climb velocity is only applied while
               // it pushes against a block beside it. This keeps a grounded beetle from being
               // lifted at 0.08 per tick with nothing to climb.
               if (this.method_24828()) {
                  if (!this.field_5976) {
                     shouldApplyClimbMovement = false;
                  }
               }

               if (shouldApplyClimbMovement) {
                  // The horizontal motion is kept as it is and only the vertical part is replaced.
                  this.method_18800(deltaMovement.field_1352, CLIMB_SPEED, deltaMovement.field_1350);
               }
            }
         } else {
            // Not climbing, or flying, drops the tracking so the next climb starts its count over.
            this.climbingTime = 0;
            this.lastClimbPos = null;
         }

         if (!this.method_37908().field_9236) {
            // Checking the cooldown again stops a climb that was cut off earlier in this update
            // from setting the flag straight back.
            this.setClimbing(shouldClimb && this.climbCooldown <= 0);
         }

      }
   }

   public void method_6007() {
      super.method_6007();
   }

   public void tickFlight() {
      // flyProgress steps one unit toward 5 while flying and toward 0 otherwise. For example, from
      // 0 it takes five calls to reach 5 after takeoff.
      if (this.isFlying() && this.flyProgress < 5.0F) {
         ++this.flyProgress;
      }

      if (!this.isFlying() && this.flyProgress > 0.0F) {
         --this.flyProgress;
      }

      // Float up out of water
      if (this.method_5799()) {
         // method_5875 is set false in water, while flight out of water sets it true.
         this.method_5875(false);
         if (!this.method_37908().field_9236) {
            class_243 motion = this.method_18798();
            // Only while vertical speed is below 0.05: 0.1 is added upward and horizontal motion
            // is scaled by 0.9. For example, (0.2, -0.1, 0) becomes (0.18, 0.0, 0).
            if (motion.field_1351 < 0.05D) {
               this.method_18800(motion.field_1352 * 0.9D, motion.field_1351 + 0.1D, motion.field_1350 * 0.9D);
            }
         }
      }

      if (this.isFlying()) {
         ++this.timeFlying;
         if (!this.method_5799()) {
            this.method_5875(true);
         }

         // The navigator is chosen again on every call, so it follows the flying state one update
         // at a time.
         this.field_6189 = this.flyingNavigation;
         // Any remaining groundedFor forces the beetle out of flight.
         if (this.groundedFor > 0) {
            this.setFlying(false);
         }
      } else {
         this.timeFlying = 0;
         this.method_5875(false);
         this.field_6189 = this.groundNavigation;
      }

      if (this.groundedFor > 0) {
         --this.groundedFor;
      }

      if (!this.method_37908().field_9236) {
         // Vertical pushes apply only on the server while flying out of water, with method_5805
         // true and method_5782 false.
         if (this.isFlying() && this.method_5805() && !this.method_5782() && !this.method_5799()) {
            if (this.landingFlag) {
               // Landing adds 0.08 downward each update. Otherwise, when field_5976 holds, 0.04
               // upward is added, so the two pushes never apply together.
               this.method_18799(this.method_18798().method_1031(0.0D, -0.08D, 0.0D));
            }

            if (this.field_5976 && !this.landingFlag) {
               this.method_18799(this.method_18798().method_1031(0.0D, 0.04D, 0.0D));
            }
         }

         // Ends flight once the beetle has flown more than 40 updates and method_24828 holds. For
         // example, a beetle that starts flying on a fall and touches down at update 41 stops
         // flying then.
         if (this.isFlying() && this.timeFlying > 40 && this.method_24828()) {
            this.setFlying(false);
         }

      }
   }

   protected class_1408 method_5965(class_1937 world) {
      // The ground navigator is returned as the initial one; the flying one uses a node distance
      // factor of 0.75.
      this.groundNavigation = new class_1409(this, world);
      this.flyingNavigation = new BeetleBirdNavigation(this, world, 0.75F);
      return this.groundNavigation;
   }

   public void method_6091(class_243 movementInput) {
      // A caught beetle is given the zero vector instead of the real input. Climbing without
      // flight scales the input by 0.4, so (0, 0, 1) becomes (0, 0, 0.4).
      if (this.isCaught()) {
         super.method_6091(class_243.field_1353);
      } else if (this.method_6101() && !this.isFlying()) {
         class_243 reducedVector = movementInput.method_1021(0.4D);
         super.method_6091(reducedVector);
      } else {
         super.method_6091(movementInput);
      }

   }

   @Nullable
   public class_1296 method_5613(class_3218 serverWorld, class_1296 otherParent) {
      // Returns null for every pair of parents, so no offspring object is made here.
      return null;
   }

   public boolean method_5747(float fallDistance, float damageMultiplier, class_1282 damageSource) {
      // While flying, this returns false without calling the parent class.
      if (!this.isFlying()) {
         return super.method_5747(fallDistance, damageMultiplier, damageSource);
      } else {
         return false;
      }
   }

   protected class_3414 method_5994() {
      return null;
   }

   protected class_3414 method_6011(class_1282 damageSource) {
      return FaunifySounds.BUG_HURT;
   }

   @Nullable
   protected class_3414 method_6002() {
      return FaunifySounds.BUG_HURT;
   }

   public AnimatableInstanceCache getAnimatableInstanceCache() {
      return this.cache;
   }

   public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
      // The controller named "controller" uses a transition length of 5 and asks predicate for its
      // animation.
      controllers.add(new AnimationController<>(this, "controller", 5, this::predicate));
   }

   private PlayState predicate(AnimationState<BeetleEntity> event) {
      // Order of checks: caught stops the controller, flying plays "fly", and "walk" plays only
      // when climbing or when both moving and grounded. For example, a beetle moving in the air
      // without flying plays "idle".
      if (this.isCaught()) {
         event.getController().stop();
         return PlayState.STOP;
      } else {
         boolean flying = this.isFlying();
         boolean climbing = this.method_6101();
         boolean moving = this.isActuallyMoving();
         boolean grounded = this.method_24828();
         if (flying) {
            event.getController().setAnimation(RawAnimation.begin().then("fly", Animation.LoopType.LOOP));
            return PlayState.CONTINUE;
         } else if (!climbing && (!moving || !grounded)) {
            event.getController().setAnimation(RawAnimation.begin().then("idle", Animation.LoopType.LOOP));
            return PlayState.CONTINUE;
         } else {
            event.getController().setAnimation(RawAnimation.begin().then("walk", Animation.LoopType.LOOP));
            return PlayState.CONTINUE;
         }
      }
   }

   public void method_5652(class_2487 nbt) {
      super.method_5652(nbt);
      // The keys written here must match the ones read in method_5749. lastClimbPos is not saved,
      // so a reloaded climb starts a new count.
      nbt.method_10556("Flying", this.isFlying());
      nbt.method_10569("TimeFlying", this.timeFlying);
      nbt.method_10569("GroundedFor", this.groundedFor);
      nbt.method_10556("LandingFlag", this.landingFlag);
      // Stored as the numeric id, which is read back through Variant.byId.
      nbt.method_10569("Variant", this.getVariant().id);
      nbt.method_10556("Caught", this.isCaught());
      nbt.method_10569("ClimbingTime", this.climbingTime);
      nbt.method_10569("ClimbCooldown", this.climbCooldown);
   }

   public void method_5749(class_2487 nbt) {
      super.method_5749(nbt);
      this.setFlying(nbt.method_10577("Flying"));
      this.timeFlying = nbt.method_10550("TimeFlying");
      this.groundedFor = nbt.method_10550("GroundedFor");
      this.landingFlag = nbt.method_10577("LandingFlag");
      // An unknown stored id falls back to ATLAS through byId.
      this.setVariant(BeetleEntity.Variant.byId(nbt.method_10550("Variant")));
      this.setCaught(nbt.method_10577("Caught"));
      this.climbingTime = nbt.method_10550("ClimbingTime");
      this.climbCooldown = nbt.method_10550("ClimbCooldown");
   }

   protected void method_5693() {
      super.method_5693();
      // Defaults: not flying, all flags clear, variant id 0 (ATLAS) and not caught.
      this.field_6011.method_12784(FLYING, false);
      this.field_6011.method_12784(DATA_FLAGS_ID, (byte)0);
      this.field_6011.method_12784(DATA_VARIANT_ID, 0);
      this.field_6011.method_12784(CAUGHT, false);
   }

   public class_1310 method_6046() {
      return class_1310.field_6293;
   }

   public boolean method_5810() {
      return !this.isCaught();
   }

   public boolean method_6101() {
      // Only bit 0 is read, so other bits in the byte do not affect climbing.
      return (this.field_6011.method_12789(DATA_FLAGS_ID) & 1) != 0;
   }

   public void setClimbing(boolean climbing) {
      byte flags = this.field_6011.method_12789(DATA_FLAGS_ID);
      if (climbing) {
         // Setting or clearing only bit 0 leaves the other bits as they were. For example, 0b11
         // becomes 0b10 when cleared.
         flags = (byte)(flags | 1);
      } else {
         flags = (byte)(flags & -2);
      }

      this.field_6011.method_12778(DATA_FLAGS_ID, flags);
   }

   protected float method_6106() {
      return 0.0F;
   }

   public void method_6100(boolean jumping) {
      // Whatever argument arrives, false is always passed on to the parent class.
      super.method_6100(false);
   }

   public BeetleEntity.Variant getVariant() {
      // Ids outside 0 to 11 resolve to ATLAS.
      return BeetleEntity.Variant.byId(this.field_6011.method_12789(DATA_VARIANT_ID));
   }

   public void setVariant(BeetleEntity.Variant variant) {
      this.field_6011.method_12778(DATA_VARIANT_ID, variant.id);
   }

   public boolean isFlying() {
      return this.field_6011.method_12789(FLYING);
   }

   public void setFlying(boolean flying) {
      this.field_6011.method_12778(FLYING, flying);
   }

   public float getFlyProgress(float partialTicks) {
      // The blend of the two values, scaled by 0.2, gives a range of 0 to 1. For example, prev 2,
      // current 3 and partialTicks 0.5 give 2.5 × 0.2 = 0.5.
      return (this.prevFlyProgress + (this.flyProgress - this.prevFlyProgress) * partialTicks) * 0.2F;
   }

   public boolean isActuallyMoving() {
      class_243 delta = this.method_18798();
      // Uses only the x and z parts of velocity. For example, (0.002, 0, 0.002) gives about
      // 0.00283, which is under 0.003, so the beetle is not moving.
      double horizontalSpeed = Math.sqrt(delta.field_1352 * delta.field_1352 + delta.field_1350 * delta.field_1350);
      return horizontalSpeed > 0.003D;
   }

   public boolean getLandingFlag() {
      return this.landingFlag;
   }

   public void setLandingFlag(boolean flag) {
      this.landingFlag = flag;
   }

   public int getGroundedFor() {
      return this.groundedFor;
   }

   public boolean isCaught() {
      return this.field_6011.method_12789(CAUGHT);
   }

   public void setCaught(boolean caught) {
      this.field_6011.method_12778(CAUGHT, caught);
   }

   // Solid block at the current position, beside it, or diagonally below beside it
   private boolean isCollidingWithBlock() {
      class_2338 pos = this.method_24515();
      class_2680 state = this.method_37908().method_8320(pos);
      // A block counts only when both method_26215 and method_45474 are false for its state.
      if (!state.method_26215() && !state.method_45474()) {
         return true;
      } else {
         class_2338 north = pos.method_10095();
         class_2338 south = pos.method_10072();
         class_2338 east = pos.method_10078();
         class_2338 west = pos.method_10067();
         boolean hasAdjacentAtCurrentLevel = !this.method_37908().method_8320(north).method_26215() && !this.method_37908().method_8320(north).method_45474() || !this.method_37908().method_8320(south).method_26215() && !this.method_37908().method_8320(south).method_45474() || !this.method_37908().method_8320(east).method_26215() && !this.method_37908().method_8320(east).method_45474() || !this.method_37908().method_8320(west).method_26215() && !this.method_37908().method_8320(west).method_45474();
         if (hasAdjacentAtCurrentLevel) {
            return true;
         } else {
            // The four blocks one level down are checked only when none of the four side blocks
            // count.
            class_2338 posBelow = pos.method_10074();
            class_2338 northBelow = posBelow.method_10095();
            class_2338 southBelow = posBelow.method_10072();
            class_2338 eastBelow = posBelow.method_10078();
            class_2338 westBelow = posBelow.method_10067();
            return !this.method_37908().method_8320(northBelow).method_26215() && !this.method_37908().method_8320(northBelow).method_45474() || !this.method_37908().method_8320(southBelow).method_26215() && !this.method_37908().method_8320(southBelow).method_45474() || !this.method_37908().method_8320(eastBelow).method_26215() && !this.method_37908().method_8320(eastBelow).method_45474() || !this.method_37908().method_8320(westBelow).method_26215() && !this.method_37908().method_8320(westBelow).method_45474();
         }
      }
   }

   // Each common variant gets 10 of 111 rolls; golden only the last one
   private static BeetleEntity.Variant getRandomVariant(class_5819 random) {
      // roll ranges from 0 to 110. For example, 37 gives GOLIATH, 105 gives SAW and only 110 gives
      // GOLDEN.
      int roll = random.method_43048(111);
      if (roll < 10) {
         return BeetleEntity.Variant.ATLAS;
      } else if (roll < 20) {
         return BeetleEntity.Variant.DYNASTID;
      } else if (roll < 30) {
         return BeetleEntity.Variant.ELEPHANT;
      } else if (roll < 40) {
         return BeetleEntity.Variant.GOLIATH;
      } else if (roll < 50) {
         return BeetleEntity.Variant.HERCULES;
      } else if (roll < 60) {
         return BeetleEntity.Variant.CYCLOMMATUS;
      } else if (roll < 70) {
         return BeetleEntity.Variant.GIANT;
      } else if (roll < 80) {
         return BeetleEntity.Variant.GIRAFFE;
      } else if (roll < 90) {
         return BeetleEntity.Variant.MIYAMA;
      } else if (roll < 100) {
         return BeetleEntity.Variant.RAINBOW;
      } else {
         return roll < 110 ? BeetleEntity.Variant.SAW : BeetleEntity.Variant.GOLDEN;
      }
   }

   static {
      // FLYING and CAUGHT share a serializer type, but each registration yields its own entry.
      FLYING = class_2945.method_12791(BeetleEntity.class, class_2943.field_13323);
      DATA_FLAGS_ID = class_2945.method_12791(BeetleEntity.class, class_2943.field_13319);
      DATA_VARIANT_ID = class_2945.method_12791(BeetleEntity.class, class_2943.field_13327);
      CAUGHT = class_2945.method_12791(BeetleEntity.class, class_2943.field_13323);
   }

   /**
    * Custom steering runs only while the beetle flies out of water. In water or without flight it
    * defers to the parent, and while caught it does nothing.
    */
   private static class BeetleMoveController extends class_1335 {
      private final BeetleEntity beetle;

      public BeetleMoveController(BeetleEntity beetle) {
         super(beetle);
         this.beetle = beetle;
      }

      public void method_6240() {
         if (!this.beetle.isCaught()) {
            if (this.beetle.isFlying() && !this.beetle.method_5799()) {
               // With the state equal to field_6378, the beetle is pushed toward the wanted
               // position; otherwise it drifts.
               if (this.field_6374 == class_1335.class_1336.field_6378) {
                  class_243 toTarget = new class_243(this.field_6370 - this.beetle.method_23317(), this.field_6369 - this.beetle.method_23318(), this.field_6367 - this.beetle.method_23321());
                  double distance = toTarget.method_1033();
                  double width = this.beetle.method_5829().method_995();
                  if (distance > 0.001D) {
                     // The direction is scaled to a length of field_6372 × 0.05. For example,
                     // speed 1.0 with the target 4 blocks east gives a step of (0.05, 0, 0).
                     // Velocity plus step is then scaled by 0.95 and lowered by 0.01.
                     class_243 step = toTarget.method_1021(this.field_6372 * 0.05D / distance);
                     this.beetle.method_18799(this.beetle.method_18798().method_1019(step).method_1021(0.95D).method_1031(0.0D, -0.01D, 0.0D));
                     // Turns toward the target only when at least a body width away, by at most 8
                     // degrees per update. The angle from method_15349 is turned into degrees by
                     // the multiplier.
                     if (distance >= width) {
                        float yaw = -((float)class_3532.method_15349(step.field_1352, step.field_1350)) * 57.295776F;
                        this.beetle.method_36456(class_3532.method_15388(this.beetle.method_36454(), yaw, 8.0F));
                     }
                  }

                  if (distance < width) {
                     // Inside one body width, the state changes so the next update takes the drift
                     // branch.
                     this.field_6374 = class_1335.class_1336.field_6377;
                  }

               } else {
                  // Keep drifting forward while hovering without a target
                  class_243 currentMotion = this.beetle.method_18798();
                  double horizontalSpeed = Math.sqrt(currentMotion.field_1352 * currentMotion.field_1352 + currentMotion.field_1350 * currentMotion.field_1350);
                  // Drift adds 0.02 along the facing only while horizontal speed is below 0.05.
                  // For example, yaw 0 adds (0, 0, 0.02) and yaw 90 adds about (-0.02, 0, 0).
                  if (horizontalSpeed < 0.05D) {
                     double yawRadians = Math.toRadians(this.beetle.method_36454());
                     class_243 forwardMotion = new class_243(-Math.sin(yawRadians) * 0.02D, 0.0D, Math.cos(yawRadians) * 0.02D);
                     this.beetle.method_18799(currentMotion.method_1019(forwardMotion));
                  }

               }
            } else {
               super.method_6240();
            }
         }
      }
   }

   private static class BeetleBirdNavigation extends class_1407 {
      private float distanceModifier;

      public BeetleBirdNavigation(class_1308 mob, class_1937 world, float distanceModifier) {
         super(mob, world);
         this.distanceModifier = distanceModifier;
      }

      protected void method_6339() {
         class_243 pos = this.method_6347();
         this.field_6678.method_20(true);
         this.field_6678.method_15(true);
         class_2382 nodePos = this.field_6681.method_31032();
         // Horizontal offsets are measured from the center of the node's block and the vertical
         // offset from its base.
         double dx = Math.abs(this.field_6684.method_23317() - (nodePos.method_10263() + 0.5D));
         double dy = Math.abs(this.field_6684.method_23318() - nodePos.method_10264());
         double dz = Math.abs(this.field_6684.method_23321() - (nodePos.method_10260() + 0.5D));
         // Near means dx and dz are under width × 0.75 and dy is under 1. For example, a width of
         // 0.5 gives a limit of 0.375.
         boolean nearNode = dx < (double)this.field_6684.method_17681() * (double)this.distanceModifier && dz < (double)this.field_6684.method_17681() * (double)this.distanceModifier && dy < 1.0D;
         // The path moves to the next node either when the mob is near the current one or when it
         // has passed that node toward the next.
         if (nearNode || this.shouldTargetNextNodeInDirection(pos)) {
            this.field_6681.method_44();
         }

         this.method_6346(pos);
      }

      private boolean shouldTargetNextNodeInDirection(class_243 currentPosition) {
         // There must be a node after the current one, otherwise there is nothing to skip to.
         if (this.field_6681.method_39() + 1 >= this.field_6681.method_38()) {
            return false;
         } else {
            class_243 nodeCenter = class_243.method_24955(this.field_6681.method_31032());
            // Skipping is considered only when method_24802 holds for the node center with 2.0.
            if (!currentPosition.method_24802(nodeCenter, 2.0D)) {
               return false;
            } else if (this.field_6681.method_39() + 1 >= this.field_6681.method_38()) {
               return false;
            } else {
               class_243 nextNodeCenter = class_243.method_24955(this.field_6681.method_40(this.field_6681.method_39() + 1).method_22879());
               class_243 nextDirection = nextNodeCenter.method_1020(nodeCenter);
               class_243 toCurrent = currentPosition.method_1020(nodeCenter);
               // A positive value of method_1026 between the node-to-next vector and the
               // node-to-mob vector means the mob already sits on the next node's side. For
               // example, with the next node east (1, 0, 0) and the mob at +0.3 x, the result is
               // 0.3.
               return nextDirection.method_1026(toCurrent) > 0.0D;
            }
         }
      }
   }

   /**
    * Each id equals the constant's position in values(), which BY_ID relies on when it indexes by
    * id.
    */
   public static enum Variant implements class_3542 {
      ATLAS(0, "atlas"),
      DYNASTID(1, "dynastid"),
      ELEPHANT(2, "elephant"),
      GOLIATH(3, "goliath"),
      HERCULES(4, "hercules"),
      CYCLOMMATUS(5, "cyclommatus"),
      GIANT(6, "giant"),
      GIRAFFE(7, "giraffe"),
      MIYAMA(8, "miyama"),
      RAINBOW(9, "rainbow"),
      SAW(10, "saw"),
      GOLDEN(11, "golden");

      public static final class_3542.class_7292<BeetleEntity.Variant> CODEC = class_3542.method_28140(BeetleEntity.Variant::values);
      private static final IntFunction<BeetleEntity.Variant> BY_ID = (id) -> {
         BeetleEntity.Variant[] variants = values();
         // Any out-of-range id, such as -1 or 12, is replaced with 0, so lookups never throw and
         // give ATLAS.
         if (id < 0 || id >= variants.length) {
            id = 0;
         }

         return variants[id];
      };
      /**
       * Stored in NBT and in the synced variant entry.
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

      public static BeetleEntity.Variant byId(int id) {
         return BY_ID.apply(id);
      }

      /**
       * Returns the lowercase name given to each constant.
       */
      public String method_15434() {
         return this.name;
      }
   }
}

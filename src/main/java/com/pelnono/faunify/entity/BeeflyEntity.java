/*
 * A flying mob that alternates timed flights with rests on the ground, collects pollen by hovering
 * over a flower, then spends it by advancing crops beneath it. Two synced flags (flying and
 * has-pollen) and plain fields such as flightOverride, landingFlag, groundedFor and savedFlowerPos
 * form the shared state. The goals write these fields, and tickFlight reads them every tick to set
 * the no-gravity flag, nudge vertical velocity and fall back to walking. Each pollen-related goal
 * raises flightOverride when it starts and clears it when it stops, so tickFlight cannot ground
 * the mob mid-task. Movement requests pass through a custom move controller and a flying
 * navigation that skips past path nodes early.
 */
package com.pelnono.faunify.entity;

import com.pelnono.faunify.registry.FaunifySounds;

import java.util.EnumSet;
import java.util.List;
import java.util.Optional;
import java.util.function.Predicate;

import net.minecraft.class_1266;
import net.minecraft.class_1282;
import net.minecraft.class_1296;
import net.minecraft.class_1299;
import net.minecraft.class_1308;
import net.minecraft.class_1315;
import net.minecraft.class_1335;
import net.minecraft.class_1347;
import net.minecraft.class_1352;
import net.minecraft.class_1407;
import net.minecraft.class_1408;
import net.minecraft.class_1429;
import net.minecraft.class_1657;
import net.minecraft.class_1936;
import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2256;
import net.minecraft.class_2302;
import net.minecraft.class_2320;
import net.minecraft.class_2338;
import net.minecraft.class_238;
import net.minecraft.class_2382;
import net.minecraft.class_239;
import net.minecraft.class_2394;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_2487;
import net.minecraft.class_2513;
import net.minecraft.class_2680;
import net.minecraft.class_2741;
import net.minecraft.class_2756;
import net.minecraft.class_2940;
import net.minecraft.class_2943;
import net.minecraft.class_2945;
import net.minecraft.class_3218;
import net.minecraft.class_3414;
import net.minecraft.class_3481;
import net.minecraft.class_3532;
import net.minecraft.class_3730;
import net.minecraft.class_3830;
import net.minecraft.class_3959;
import net.minecraft.class_3965;
import net.minecraft.class_4538;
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

/**
 * Breeding yields no offspring and the ambient sound is null. All goals are inner classes that
 * read and write this entity's fields directly, so changing a field's meaning affects several
 * goals at once.
 */
public class BeeflyEntity extends class_1429 implements GeoEntity {
   
   /**
    * Number of blocks the bounding box is grown by on every side when BeeflyFlightGoal looks for
    * players around a grounded, non-flying beefly.
    */
   private static final double PLAYER_DETECTION_RANGE = 4.0D;
   /**
    * Caps flyProgress, so getFlyProgress tops out at 5 * 0.2 = 1.0. It also bounds flight height:
    * findFlightPos picks 2 + nextInt(5 - 2 + 1), which is 2 to 5 blocks above the ground it found.
    */
   private static final int MAX_FLIGHT_HEIGHT = 5;
   /**
    * Synced boolean, so the client-side animation predicate sees the same value as the server. Its
    * default of false is registered in method_5693.
    */
   private static final class_2940<Boolean> FLYING = class_2945.method_12791(BeeflyEntity.class, class_2943.field_13323);
   /**
    * Synced like FLYING. Set when pollination lasts long enough and cleared once the crop quota is
    * used up.
    */
   private static final class_2940<Boolean> HAS_POLLEN = class_2945.method_12791(BeeflyEntity.class, class_2943.field_13323);
   
   private final AnimatableInstanceCache cache = new SingletonAnimatableInstanceCache(this);
   
   /**
    * Goes up or down by one per tick between 0 and MAX_FLIGHT_HEIGHT, depending on the flying
    * flag.
    */
   protected float flyProgress;
   /**
    * Copied from flyProgress before tickFlight changes it, so getFlyProgress can interpolate
    * across exactly one tick.
    */
   protected float prevFlyProgress;
   /**
    * Counts consecutive flying ticks and resets to 0 whenever not flying. Once it passes 40 while
    * on the ground without an override, tickFlight lands the beefly.
    */
   public int timeFlying = 0;
   /**
    * Countdown decremented in tickFlight. While positive, it clears flying (unless overridden) and
    * stops BeeflyFlightGoal from continuing. The pollinate and seek-crops goals zero it every
    * tick.
    */
   public int groundedFor = 0;
   /**
    * Set by the flight goal when flyDuration runs out. While true, tickFlight pulls velocity down
    * by 0.1 per tick and skips the upward collision nudge. Every pollen-related goal clears it.
    */
   public boolean landingFlag;
   /**
    * How many crop growths one pollen load buys. Defaults to 3 and is re-rolled to 1..3 each time
    * pollination succeeds. Both crop goals and the particle check compare against it.
    */
   private int maxCropsThisCycle = 3;
   /**
    * While true, tickFlight keeps flying switched on and ignores groundedFor and the
    * stuck-on-ground check.
    */
   private boolean flightOverride = false;
   
   //POLLINATION
   @Nullable
   private class_2338 savedFlowerPos;
   /**
    * Ticks before the pollinate goal may search again. It starts as a random value from 20 to 60,
    * and only the server counts it down.
    */
   private int remainingCooldownBeforeLocatingNewFlower = class_3532.method_15395(this.field_5974, 20, 60);
   /**
    * Crops advanced on the current pollen load. Reset when pollination starts and when the quota
    * is reached.
    */
   private int numCropsGrownSinceVisitingFlower;

   
   public BeeflyEntity(class_1299<? extends class_1429> entityType, class_1937 world) {
      super(entityType, world);
      // Replaces the default move controller, so every movement target, whether from navigation or
      // direct, is driven by the thrust logic in BeeflyMoveController.
      this.field_6207 = new BeeflyMoveController(this);
   }
   
   /**
    * Adds three base attribute values on top of the shared mob attribute builder.
    */
   public static class_5132.class_5133 createAttributes() {
      return class_1308.method_26828()
         .method_26868(class_5134.field_23716, 2.0D)
         .method_26868(class_5134.field_23719, 0.5D)
         .method_26868(class_5134.field_23720, 0.6D);
   }
   
   @Override
   protected void method_5959() {
      // Lower numbers win. Every goal except this first one and BeeflyGrowCropGoal claims the same
      // control flag, so at most one of them runs at a time.
      this.field_6201.method_6277(0, new class_1347(this));
      this.field_6201.method_6277(1, new BeeflyPollinateGoal());
      this.field_6201.method_6277(2, new BeeflyGoToKnownFlowerGoal());
      this.field_6201.method_6277(3, new BeeflySeekCropsGoal());
      // BeeflyGrowCropGoal claims no control flag, so it runs alongside BeeflySeekCropsGoal and
      // grows the crop the other goal is hovering over.
      this.field_6201.method_6277(4, new BeeflyGrowCropGoal());
      this.field_6201.method_6277(5, new BeeflyFlightGoal(this));
   }
   
   public static boolean canSpawn(class_1299<BeeflyEntity> entityType, class_1936 level, class_3730 spawnType, class_2338 position, class_5819 random) {
      // Uses the parent's spawn rule unchanged, with no extra conditions for this mob.
      return class_1429.method_20663(entityType, level, spawnType, position, random);
   }
   
   @Nullable
   @Override
   public class_1315 method_5943(class_5425 world, class_1266 difficulty, class_3730 spawnReason, @Nullable class_1315 spawnData, @Nullable class_2487 dataTag) {
      // Hands the incoming spawn data back untouched; no per-spawn setup happens here.
      return spawnData;
   }
   
   @Override
   protected void method_5693() {
      // The parent registers its tracked entries first, then both flags default to false.
      super.method_5693();
      this.field_6011.method_12784(FLYING, false);
      this.field_6011.method_12784(HAS_POLLEN, false);
   }
   
   @Override
   public void method_5773() {
      super.method_5773();
      // Must be saved before tickFlight runs, or the interpolation in getFlyProgress would span
      // zero change.
      prevFlyProgress = flyProgress;
      this.tickFlight();
      // Pollen particles appear only while the quota is not yet spent, with a 5% chance per tick.
      if (this.hasPollen() && this.getCropsGrownSinceVisitingFlower() < this.maxCropsThisCycle && this.field_5974.method_43057() < 0.05F) {
         // The bound nextInt(2) + 1 is re-rolled on each check, so the first particle always
         // spawns and a second one has a 50% chance.
         for(int i = 0; i < this.field_5974.method_43048(2) + 1; ++i)
            spawnFluidParticle(this.method_37908(), this.method_23317() - 0.3F, this.method_23317() + 0.3F, this.method_23321() - 0.3F, this.method_23321() + 0.3F, this.method_23323(0.5D), class_2398.field_20537);
      }
   }
   
   @Override
   public void method_6007() {
      super.method_6007();
      // Server only, so the client's copy of the cooldown never matters for goal decisions.
      if (!this.method_37908().field_9236 && this.remainingCooldownBeforeLocatingNewFlower > 0)
         --this.remainingCooldownBeforeLocatingNewFlower;
   }
   
   /**
    * Runs every tick from method_5773 on both sides. The progress and no-gravity handling runs
    * everywhere, while velocity nudges and the stuck check are limited to the server.
    */
   public void tickFlight() {
      //Controls the movement animation using flightProgress.
      if (this.isFlying() && flyProgress < MAX_FLIGHT_HEIGHT) {
         ++flyProgress;
      }
      
      if (!this.isFlying() && flyProgress > 0) {
         --flyProgress;
      }
      if (this.isFlying()) {
         ++this.timeFlying;
         // No gravity while flying, so height comes only from the move controller and the nudges
         // below.
         this.method_5875(true);
         
         // On ground
         if (this.groundedFor > 0 && !flightOverride) {
            // groundedFor forces a return to walking unless a goal holds flightOverride.
            this.setFlying(false);
         }
      } else {
         //How long this entity has been flying - used to check if this entity is stuck and should revert to walking.
         this.timeFlying = 0;
         // A goal that raised the override puts flying back on even if something cleared it this
         // tick.
         if (flightOverride) {
            this.setFlying(true);
            this.method_5875(true);
         } else {
            this.method_5875(false);
         }
      }
      
      // Count down the grounded timer.
      if (this.groundedFor > 0) {
         --groundedFor;
      }
      
      // Velocity and flight-state changes are decided on the server only; clients receive the
      // synced flag.
      if (!this.method_37908().field_9236) {
         // Descend while landing; otherwise push up off collisions and water.
         if (this.isFlying() && this.method_5805() && !this.method_5782()) {
            // Applies only to a living beefly without passengers.
            if (landingFlag) {
               // Adds 0.1 downward each tick while landing; BeeflyFlightGoal's descent waypoints
               // steer it horizontally.
               this.method_18799(this.method_18798().method_1031(0.0D, -0.1D, 0.0D));
            }
            // Pushes 0.05 upward when bumping into something sideways or touching water, but not
            // during a landing, so the descent is not cancelled.
            if ((this.field_5976 || this.method_5799()) && !landingFlag) {
               this.method_18799(this.method_18798().method_1031(0.0D, 0.05D, 0.0D));
            }
         }
         
         // Treats more than 40 ticks of flying while on the ground as stuck and switches to
         // walking.
         if (this.isFlying() && this.timeFlying > 40 && this.method_24828() && !flightOverride) {
            this.setFlying(false);
         }
      }
   }

   @Override
   protected class_1408 method_5965(class_1937 world) {
      // The 0.75 factor scales how near, as a fraction of entity width, the mob must come on X and
      // Z before a path node counts as reached.
      return new BeeflyFlyingNavigation(this, world, 0.75F);
   }

   @Override
   public class_1296 method_5613(class_3218 serverWorld, class_1296 otherParent) {
      // No offspring: breeding always yields null.
      return null;
   }

   @Override
   protected class_3414 method_5994() {
      // Null ambient sound, so the beefly is silent when idle.
      return null;
   }

   @Override
   protected class_3414 method_6011(class_1282 source) {
      return FaunifySounds.BUG_HURT;
   }

   @Nullable
   @Override
   protected class_3414 method_6002() {
      // Death reuses the hurt sound.
      return FaunifySounds.BUG_HURT;
   }

   @Override
   public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
      // Single controller with a 5-tick transition; predicate picks the clip every frame.
      controllers.add(new AnimationController<>(this, "controller", 5,this::predicate));
   }

   /**
    * Plays idle only when not flying and on the ground. Every other case, including falling after
    * landing is cancelled, plays fly.
    */
   private PlayState predicate(AnimationState<BeeflyEntity> event) {
      AnimationController controller = event.getController();
      if (!this.isFlying() && this.method_24828()) {
         controller.setAnimation(RawAnimation.begin().then("idle", Animation.LoopType.LOOP));
         return PlayState.CONTINUE;
      }
      controller.setAnimation(RawAnimation.begin().then("fly", Animation.LoopType.LOOP));
      return PlayState.CONTINUE;
   }

   @Override
   public AnimatableInstanceCache getAnimatableInstanceCache() {
      return this.cache;
   }

   @Override
   public void method_5652(class_2487 tag) {
      super.method_5652(tag);
      // Persists the flight and landing timers so a reload resumes mid-landing instead of
      // restarting the cycle.
      tag.method_10556("Flying", this.isFlying());
      tag.method_10556("HasPollen", this.hasPollen());
      tag.method_10569("TimeFlying", this.timeFlying);
      tag.method_10569("GroundedFor", this.groundedFor);
      tag.method_10569("MaxCropsThisCycle", this.maxCropsThisCycle);
      tag.method_10556("LandingFlag", this.landingFlag);
      if (this.hasSavedFlowerPos())
         tag.method_10544("FlowerPos", this.savedFlowerPos.method_10063());
      tag.method_10569("CropsGrownSinceVisitingFlower", this.numCropsGrownSinceVisitingFlower);
   }

   @Override
   public void method_5749(class_2487 tag) {
      super.method_5749(tag);
      // Missing keys read as false or 0, which gives a grounded beefly without pollen.
      this.setFlying(tag.method_10577("Flying"));
      this.setHasPollen(tag.method_10577("HasPollen"));
      this.timeFlying = tag.method_10550("TimeFlying");
      this.groundedFor = tag.method_10550("GroundedFor");
      // Falls back to 3, the field's initial value, so older saves without the key keep the
      // default quota.
      this.maxCropsThisCycle = tag.method_10545("MaxCropsThisCycle") ? tag.method_10550("MaxCropsThisCycle") : 3;
      this.landingFlag = tag.method_10577("LandingFlag");
      if (tag.method_10545("FlowerPos"))
         this.savedFlowerPos = class_2338.method_10092(tag.method_10537("FlowerPos"));
      this.numCropsGrownSinceVisitingFlower = tag.method_10550("CropsGrownSinceVisitingFlower");
   }
   
   @Override
   public boolean method_5810() {
      return true;
   }

   @Override
   public boolean method_5747(float fallDistance, float damageMultiplier, class_1282 damageSource) {
      // Returning false means no fall damage is handled, so landing from height never hurts.
      return false;
   }

   @Override
   public float method_6144(class_2338 pos, class_4538 world) {
      // Air positions score 10 and everything else 0, so pathing prefers open air.
      return world.method_8320(pos).method_26215() ? 10.0F : 0.0F;
   }
   
   public boolean isFlying() {
      return this.field_6011.method_12789(FLYING);
   }
   
   public void setFlying(boolean flying) {
      this.field_6011.method_12778(FLYING, flying);
   }
   
   public boolean hasPollen() {
      return this.field_6011.method_12789(HAS_POLLEN);
   }
   
   public void setHasPollen(boolean hasPollen) {
      this.field_6011.method_12778(HAS_POLLEN, hasPollen);
   }
   
   public float getFlyProgress(float partialTicks) {
      // Interpolates between the last two ticks, then scales 0..5 to 0..1. Example: prev 2,
      // current 3, partial 0.5 gives 2.5 * 0.2 = 0.5.
      return (prevFlyProgress + (flyProgress - prevFlyProgress) * partialTicks) * 0.2F;
   }
   
   @Nullable
   public class_2338 getSavedFlowerPos() {
      return this.savedFlowerPos;
   }
   
   public boolean hasSavedFlowerPos() {
      return this.savedFlowerPos != null;
   }
   
   public void setSavedFlowerPos(class_2338 pos) {
      this.savedFlowerPos = pos;
   }
   
   public void setFlightOverride(boolean flightOverride) {
      this.flightOverride = flightOverride;
   }

   public boolean hasFlightOverride() {
      return this.flightOverride;
   }
   
   boolean isFlowerValid(class_2338 pos) {
      // Checks that the position is loaded before reading its block, then requires the block to be
      // in the same tag the pollinate predicate accepts.
      return this.method_37908().method_22340(pos) && this.method_37908().method_8320(pos).method_26164(class_3481.field_20339);
   }
   
   /**
    * Heads toward pos by picking a random open-air point in a cone around it rather than pathing
    * straight to it, which gives a wandering approach. Used by the go-to-flower goal each time
    * navigation goes idle.
    */
   void pathfindRandomlyTowards(class_2338 pos) {
      class_243 destination = class_243.method_24955(pos);
      int verticalOffset = 0;
      class_2338 currentPos = this.method_24515();
      int heightDiff = (int)destination.field_1351 - currentPos.method_10264();
      // If the target is more than 2 blocks above or below, the random point is shifted 4 blocks
      // the same way so the mob climbs or drops early.
      if (heightDiff > 2) {
         verticalOffset = 4;
      } else if (heightDiff < -2) {
         verticalOffset = -4;
      }
      
      int horizontalRange = 6;
      int verticalRange = 8;
      int manhattanDistance = currentPos.method_19455(pos);
      // Close targets shrink the scatter. Example: Manhattan distance 10 gives a range of 5 on
      // every axis, while 1 gives 0, so the candidate is the target centre itself.
      if (manhattanDistance < 15) {
         horizontalRange = manhattanDistance / 2;
         verticalRange = manhattanDistance / 2;
      }
      
      // 0.31415927 radians (about 18 degrees) is the widest allowed angle between the heading to
      // the candidate and the heading to the target.
      class_243 airTarget = this.findAirTarget(horizontalRange, verticalRange, verticalOffset, destination, 0.31415927F);
      if (airTarget != null) {
         this.field_6189.method_23964(0.5F);
         this.field_6189.method_6337(airTarget.field_1352, airTarget.field_1351, airTarget.field_1350, 1.0D);
      } else {
         this.field_6189.method_23964(0.5F);
         // If no open point is found after 10 tries, it paths to 2 blocks above the target's
         // centre instead.
         this.field_6189.method_6337(destination.field_1352, destination.field_1351 + 2.0D, destination.field_1350, 1.0D);
      }
      
   }
   
   /**
    * Tries 10 random unit directions, scales them per axis by the ranges, adds verticalOffset to Y
    * and offsets the target by the result. It accepts the first candidate that lies within
    * maxAngle of the start-to-target heading and whose block is air, and returns null if none
    * does.
    */
   private class_243 findAirTarget(int horizontalRange, int verticalRange, int verticalOffset, class_243 target, float maxAngle) {
      class_243 start = this.method_19538();
      class_5819 random = this.method_6051();
      
      for(int i = 0; i < 10; ++i) {
         double offsetX = random.method_43058() * 2.0D - 1.0D;
         double offsetY = random.method_43058() * 2.0D - 1.0D;
         double offsetZ = random.method_43058() * 2.0D - 1.0D;
         class_243 normalized = (new class_243(offsetX, offsetY, offsetZ)).method_1029();
         class_243 scaled = normalized.method_18805(horizontalRange, verticalRange, horizontalRange);
         class_243 offset = new class_243(scaled.field_1352, scaled.field_1351 + verticalOffset, scaled.field_1350);
         class_243 candidate = target.method_1019(offset);
         class_243 direction = candidate.method_1020(start).method_1029();
         class_243 targetDirection = target.method_1020(start).method_1029();
         double dot = direction.method_1026(targetDirection);
         // The dot product is clamped to -1..1 before acos so rounding cannot yield NaN.
         double angle = Math.acos(class_3532.method_15350(dot, -1.0D, 1.0D));
         if (!(angle > maxAngle)) {
            class_2338 candidatePos = class_2338.method_49638(candidate);
            if (this.method_37908().method_22347(candidatePos)) {
               return candidate;
            }
         }
      }
      
      return null;
   }
   
   boolean closerThan(class_2338 pos, int distance) {
      // Compares pos against the entity's block position, not its exact coordinates.
      return pos.method_19771(this.method_24515(), distance);
   }
   
   boolean isTooFarAway(class_2338 pos) {
      // 32 blocks is the leash for travelling to a saved flower.
      return !this.closerThan(pos, 32);
   }
   
   int getCropsGrownSinceVisitingFlower() {
      return this.numCropsGrownSinceVisitingFlower;
   }
   
   void resetNumCropsGrownSinceVisitingFlower() {
      this.numCropsGrownSinceVisitingFlower = 0;
   }
   
   void incrementNumCropsGrownSinceVisitingFlower() {
      ++this.numCropsGrownSinceVisitingFlower;
   }
   
   /**
    * On the server, the particle is broadcast as one particle with zero spread and speed. On a
    * client, it is added locally. X and Z are picked uniformly inside the given box.
    */
   private void spawnFluidParticle(class_1937 world, double minX, double maxX, double minZ, double maxZ, double y, class_2394 particle) {
      if (world instanceof class_3218) {
         ((class_3218)world).method_14199(particle, class_3532.method_16436(world.field_9229.method_43058(), minX, maxX), y, class_3532.method_16436(world.field_9229.method_43058(), minZ, maxZ), 1, 0.0D, 0.0D, 0.0D, 0.0D);
      } else {
         world.method_8406(particle, class_3532.method_16436(world.field_9229.method_43058(), minX, maxX), y, class_3532.method_16436(world.field_9229.method_43058(), minZ, maxZ), 0.0D, 0.0D, 0.0D);
      }
   }

   /**
    * Flying movement that ignores gravity. It adds thrust toward the wanted position, damps
    * horizontal speed and eases vertical speed toward a small capped climb or sink rate.
    */
   private static class BeeflyMoveController extends class_1335 {
      private final BeeflyEntity beefly;
      
      public BeeflyMoveController(BeeflyEntity beefly) {
         super(beefly);
         this.beefly = beefly;
      }
      
      @Override
      public void method_6240() {
         // A grounded, non-flying beefly gets no move-controller motion at all, so it stays put
         // until a goal sets flying.
         if (!beefly.isFlying() && beefly.method_24828()) {
            field_6374 = class_1335.class_1336.field_6377;
            return;
         }
         // Acts only while a target is pending. Arriving switches the state back to idle, which
         // ends the motion.
         if (field_6374 == class_1335.class_1336.field_6378) {
            class_243 toTarget = new class_243(field_6370 - beefly.method_23317(), field_6369 - beefly.method_23318(), field_6367 - beefly.method_23321());
            double distance = toTarget.method_1033();
            double width = beefly.method_5829().method_995();
            // Thrust is the unit direction times speed times 0.05. Example: speed 1 at any
            // distance adds 0.05 blocks per tick toward the target.
            class_243 thrust = toTarget.method_1021(this.field_6372 * 0.05D / distance);
            class_243 velocity = beefly.method_18798();
            // The 0.95 factor damps X and Z every tick, so speed settles where thrust balances the
            // loss.
            double x = (velocity.field_1352 + thrust.field_1352) * 0.95D;
            double z = (velocity.field_1350 + thrust.field_1350) * 0.95D;
            
            double dy = this.field_6369 - beefly.method_23318();
            // Wanted vertical speed is 4% of the height gap, clamped to ±0.05. Example: 2 blocks
            // below the target gives 0.08, clamped to 0.05.
            double targetYDelta = class_3532.method_15350(dy * 0.04D, -0.05D, 0.05D);
            
            // Moves only 15% of the way from the current Y velocity to the wanted one. Example:
            // from 0 toward 0.05 gives 0.0075 this tick.
            double y = class_3532.method_16436(0.15D, velocity.field_1351, targetYDelta);

            beefly.method_18800(x, y, z);
            
            // Arrival counts as being nearer than the bounding box's average side length. Until
            // then, yaw turns at most 8 degrees per tick toward the thrust direction.
            if (distance < width) {
               field_6374 = class_1335.class_1336.field_6377;
            } else if (distance >= width) {
               float yaw = -(float)class_3532.method_15349(thrust.field_1352, thrust.field_1350) * 57.295776F;
               beefly.method_36456(class_3532.method_15388(beefly.method_36454(), yaw, 8.0F));
            }
         }
      }
   }

   /**
    * Flying navigation that advances to the next path node sooner than usual, either when near the
    * node on X, Z and Y or when the mob has already passed the node.
    */
   private static class BeeflyFlyingNavigation extends class_1407 {
      private float distanceModifier;

      public BeeflyFlyingNavigation(class_1308 mobEntity, class_1937 world, float distanceModifier) {
         super(mobEntity, world);
         this.distanceModifier = distanceModifier;
      }
      
      @Override
      protected void method_6339() {
         class_243 entityPos = this.method_6347();
         class_2382 nodePos = this.field_6681.method_31032();
         double dx = Math.abs(this.field_6684.method_23317() - (nodePos.method_10263() + 0.5D));
         double dy = Math.abs(this.field_6684.method_23318() - nodePos.method_10264());
         double dz = Math.abs(this.field_6684.method_23321() - (nodePos.method_10260() + 0.5D));
         // Near means within width × distanceModifier on X and Z (node centre) and under 1 block
         // on Y, measured from the node's base.
         boolean closeEnough = dx < this.field_6684.method_17681() * this.distanceModifier && dz < this.field_6684.method_17681() * this.distanceModifier && dy < 1.0D;
         
         // Advancing the node before the parent follow step keeps the mob from turning back toward
         // a node it has already passed.
         if (closeEnough || this.isCurrentNodeFinishedInTargetDirection(entityPos)) {
            this.field_6681.method_44();
         }
         
         this.method_6346(entityPos);
      }
      
      private boolean isCurrentNodeFinishedInTargetDirection(class_243 currentPosition) {
         // The last node is never skipped this way, so the mob still reaches the final position.
         if (this.field_6681.method_39() + 1 >= this.field_6681.method_38())
            return false;
         class_243 nodeCenter = class_243.method_24955(this.field_6681.method_31032());
         // Only considered within 2 blocks of the current node's centre.
         if (!currentPosition.method_24802(nodeCenter, 2.0D))
            return false;
         class_243 nextNodeCenter = class_243.method_24955(this.field_6681.method_40(this.field_6681.method_39() + 1).method_22879());
         class_243 toNextNode = nextNodeCenter.method_1020(nodeCenter);
         class_243 toCurrent = currentPosition.method_1020(nodeCenter);
         // A positive dot product means the mob is already on the next node's side of the current
         // node, so the current node is treated as done.
         return toNextNode.method_1026(toCurrent) > 0.0D;
      }
   }
   
   /**
    * Drives the fly/rest cycle. It flies for 160..240 ticks, descends in a shrinking spiral to the
    * ground, rests for 80..160 ticks, then takes off again. currentTimer and shouldRest survive
    * stop and start, so the flying time adds up across several flight legs.
    */
   class BeeflyFlightGoal extends class_1352 {
      private final BeeflyEntity beefly;
      private double x;
      private double y;
      private double z;
      private int flyDuration;
      private int restDuration;
      private int currentTimer;
      private boolean shouldRest;
      private int landingTimer;
      private class_243 landingTarget;
      
      public BeeflyFlightGoal(BeeflyEntity beefly) {
         // Claims movement control, so the higher-priority pollen goals pre-empt it.
         this.method_6265(EnumSet.of(class_1352.class_4134.field_18405));
         this.beefly = beefly;
         this.resetTimers();
         this.landingTimer = 0;
      }
      
      private void resetTimers() {
         // nextInt(81) gives 0..80, so flight lasts 160..240 ticks and rest 80..160 ticks.
         this.flyDuration = 160 + this.beefly.method_6051().method_43048(81);
         this.restDuration = 80 + this.beefly.method_6051().method_43048(81);
         this.currentTimer = 0;
         this.shouldRest = false;
         this.landingTimer = 0;
      }
      
      @Override
      public boolean method_6264() {
         // Never starts while riding or carrying passengers.
         if (beefly.method_5765() || beefly.method_5782()) {
            return false;
         }
         
         // PLAYER DETECTION
         if (!beefly.isFlying() && beefly.method_24828()) {
            // A player near a resting beefly cancels the rest and starts a fresh flight with a
            // flight target (shouldRest is cleared first, so getPosition picks a flight position).
            class_238 detectArea = beefly.method_5829().method_1014(PLAYER_DETECTION_RANGE);
            List<class_1657> nearbyPlayers = beefly.method_37908().method_18467(class_1657.class, detectArea);
            if (!nearbyPlayers.isEmpty()) {
               this.shouldRest = false;
               this.currentTimer = 0;
               this.landingTimer = 0;
               class_243 target = this.getPosition();
               if (target != null) {
                  this.x = target.field_1352;
                  this.y = target.field_1351;
                  this.z = target.field_1350;
                  return true;
               }
            }
         }
         
         // Determine if we should land
         if (beefly.isFlying() || beefly.method_6051().method_43048(80) == 0 || shouldRest) {
            class_243 target = this.getPosition();
            if (target == null) {
               return false;
            }
            this.x = target.field_1352;
            this.y = target.field_1351;
            this.z = target.field_1350;
            return true;
         }
         
         return false;
      }
      
      @Override
      public boolean method_6266() {
         // A grounded rest ends once currentTimer reaches restDuration. The timer was zeroed on
         // touchdown, so this measures only rest time.
         if (!this.beefly.isFlying() && this.beefly.method_24828() && this.currentTimer >= this.restDuration) {
            return false;
         } else if (beefly.landingFlag) {
            // During a landing, the goal holds until touchdown or until groundedFor becomes
            // positive.
            return !this.beefly.method_24828() && this.beefly.groundedFor <= 0;
         } else {
            // An ordinary flight leg ends when navigation goes idle, which lets the start check
            // pick a new target next time while the timer keeps counting.
            return this.beefly.isFlying() && !this.beefly.method_5942().method_6357() && this.beefly.groundedFor <= 0;
         }
      }
      
      @Override
      public void method_6269() {
         this.beefly.setFlying(true);
         // Flight legs move at speed 0.5 toward the target chosen in the start check.
         this.beefly.method_5942().method_6337(this.x, this.y, this.z, 0.5D);
      }
      
      @Override
      public void method_6270() {
         // Clears only the leg and landing state. currentTimer and shouldRest are kept so the
         // fly/rest cycle resumes where it stopped.
         this.beefly.method_5942().method_6340();
         this.beefly.landingFlag = false;
         this.landingTimer = 0;
         this.landingTarget = null;
         this.x = 0;
         this.y = 0;
         this.z = 0;
         
         super.method_6270();
      }
      
      @Override
      public void method_6268() {
         // Resting on the ground
         if (!this.beefly.isFlying() && this.beefly.method_24828()) {
            
            // Counts rest ticks for the rest-duration check in the continue check.
            this.currentTimer++;
            
            // Remain Stationary
            class_2338 beeflyPos = this.beefly.method_24515();
            class_2680 stateAtPos = this.beefly.method_37908().method_8320(beeflyPos);
            // Velocity is zeroed only where the feet block is air or replaceable, which keeps the
            // mob still without fighting collisions.
            if (stateAtPos.method_26215() || stateAtPos.method_45474()) {
               this.beefly.method_18799(class_243.field_1353);
            }
            // Returning here means the water-or-void check below runs only while airborne.
            return;
            
         } else {
            
            this.currentTimer++;
            if (this.beefly.isFlying()) {
               // Landing
               if (this.currentTimer >= this.flyDuration) {
                  this.shouldRest = true;
                  this.beefly.landingFlag = true;
                  if (landingTarget == null) {
                     this.landingTarget = findLandingPos();
                  }
               }
               
               
               if (this.beefly.landingFlag) {
                  
                  if (landingTarget == null) {
                     landingTarget = findLandingPos();
                  }
                  if (landingTarget != null) {
                     this.landingTimer++;
                     
                     // A new descent waypoint is set every 20 landing ticks, at speed 0.25.
                     if (this.landingTimer % 20 == 0) {
                        class_243 nextPos = getDescentPosition(this.landingTarget, this.landingTimer);
                        this.beefly.method_5942().method_6337(nextPos.field_1352, nextPos.field_1351, nextPos.field_1350, 0.25D);
                     }
                     
                     // Touchdown counts as being on the ground, or within 1.5 blocks above the
                     // landing target after more than 60 landing ticks. It switches to walking and
                     // re-rolls both durations.
                     if (this.beefly.method_24828() || (this.beefly.method_23318() - this.landingTarget.field_1351 < 1.5D && this.landingTimer > 60)) {
                        this.beefly.setFlying(false);
                        this.currentTimer = 0;
                        this.shouldRest = false;
                        this.beefly.landingFlag = false;
                        this.landingTarget = null;
                        this.landingTimer = 0;
                        this.resetTimers();
                     }
                  } else {
                     this.beefly.landingFlag = false;
                     this.shouldRest = false;
                     this.landingTimer = 0;
                  }
               }
            }
            
         }
         
         // Over fluid, the void or the block tested in isOverWaterOrVoid, or when touching water,
         // the beefly keeps flying and any landing is cancelled.
         if (this.isOverWaterOrVoid() || beefly.method_5799()) {
            this.beefly.setFlying(true);
            this.beefly.landingFlag = false;
            this.shouldRest = false;
            this.landingTimer = 0;
            this.landingTarget = null;
         }
      }
      
      /**
       * While a rest is pending, it recomputes the landing spot and returns a point circling above
       * it. Otherwise it returns a plain flight target.
       */
      private class_243 getPosition() {
         if (this.shouldRest) {
            this.landingTarget = findLandingPos();
            return getCirclingPosition(this.landingTarget);
         } else {
            return this.findFlightPos();
         }
      }
      
      private class_243 getCirclingPosition(class_243 target) {
         // The circle radius is 2..4 blocks and the height 3..5 blocks above the landing spot.
         double angle = this.beefly.method_6051().method_43058() * Math.PI * 2;
         double radius = 2.0D + this.beefly.method_6051().method_43058() * 2.0D;
         double xOffset = Math.cos(angle) * radius;
         double zOffset = Math.sin(angle) * radius;
         double yOffset = 3.0D + this.beefly.method_6051().method_43058() * 2.0D;
         return new class_243(
            target.field_1352 + xOffset,
            target.field_1351 + yOffset,
            target.field_1350 + zOffset
         );
      }
      
      /**
       * Spiral waypoint for landing. The radius shrinks and the height closes on the target as the
       * timer grows. Example: timer 60 gives progress 0.5, radius 2.5 × 0.7 = 1.75, angle 6.0 rad,
       * and the height drops 10% of the remaining gap.
       */
      private class_243 getDescentPosition(class_243 target, int timer) {
         if (target == null) {
            return beefly.method_19538();
         }
         
         // progress saturates at 120 ticks, so the radius never shrinks below 1.0 block.
         double progress = Math.min(timer / 120.0D, 1.0D);
         double angle = (timer * 0.1D) % (2 * Math.PI);
         double radius = 2.5D * (1.0D - progress * 0.6D);
         
         double xOffset = Math.cos(angle) * radius;
         double zOffset = Math.sin(angle) * radius;
         
         double currentHeight = beefly.method_23318();
         double targetHeight = target.field_1351 + 0.5D;
         double descentHeight = currentHeight - (currentHeight - targetHeight) * progress * 0.2D;
         
         return new class_243(
            target.field_1352 + xOffset,
            Math.max(descentHeight, targetHeight),
            target.field_1350 + zOffset
         );
      }
      
      /**
       * Picks a random point within about 13 blocks horizontally and 2..5 blocks above the ground
       * there, then clips it to the first block hit on a straight line from the eyes.
       */
      private class_243 findFlightPos() {
         //Take your height relative to the ground.
         int range = 13;
         class_243 heightAdjusted = this.beefly.method_19538().method_1031(
            this.beefly.method_6051().method_43048(range * 2) - range, 0,
            this.beefly.method_6051().method_43048(range * 2) - range
         );
         class_243 ground = this.groundPosition(heightAdjusted);
         int minHeight = 2;
         int heightVariation = this.beefly.method_6051().method_43048(MAX_FLIGHT_HEIGHT - minHeight + 1);
         heightAdjusted = new class_243(heightAdjusted.field_1352, ground.field_1351 + minHeight + heightVariation, heightAdjusted.field_1350);
         
         class_3965 hitResult = beefly.method_37908().method_17742(new class_3959(beefly.method_33571(), heightAdjusted, class_3959.class_3960.field_17558, class_3959.class_242.field_1348, beefly));
         // If the line hits a block, the hit point is returned instead, so the target is never
         // inside a solid block.
         return hitResult.method_17783() == class_239.class_240.field_1333 ? heightAdjusted : hitResult.method_17784();
      }
      
      /**
       * Landing spot: the ground under the current position, raised until the block there is air
       * or replaceable, and capped at the world's top Y.
       */
      private class_243 findLandingPos() {
         class_243 currentPos = this.beefly.method_19538();
         class_243 ground = groundPosition(currentPos);
         
         class_2338 landingPos = class_2338.method_49638(ground);
         
         // Move up until we reach an open block.
         while (landingPos.method_10264() < this.beefly.method_37908().method_31600() &&
            !this.beefly.method_37908().method_8320(landingPos).method_26215() &&
            !this.beefly.method_37908().method_8320(landingPos).method_45474()) {
            landingPos = landingPos.method_10084();
         }
         
         return class_243.method_24953(landingPos);
      }
      
      /**
       * Finds the standing spot in a column. It first climbs out of solid blocks or fluid, then
       * drops through open, fluid-free space and returns the block above where it stopped.
       * Example: starting at y 70 over stone at 64 returns 65.
       */
      private class_243 groundPosition(class_243 airPosition) {
         class_2338.class_2339 ground = new class_2338.class_2339();
         ground.method_10102(airPosition.field_1352, airPosition.field_1351, airPosition.field_1350);
         
         while (ground.method_10264() < this.beefly.method_37908().method_31600() &&
            (this.beefly.method_37908().method_8320(ground).method_26212(beefly.method_37908(), ground) ||
            !this.beefly.method_37908().method_8316(ground).method_15769())) {
            // Starting inside terrain or water, this climbs to the first open, dry block so the
            // downward scan starts from air.
            ground.method_10100(0, 1, 0);
         }
         
         ground.method_10100(0, -1, 0);
         while (ground.method_10264() > this.beefly.method_37908().method_31607() &&
            !this.beefly.method_37908().method_8320(ground).method_26212(beefly.method_37908(), ground) &&
            this.beefly.method_37908().method_8316(ground).method_15769()) {
            // Fluid stops the drop, so over water the result is the block above the surface.
            ground.method_10100(0, -1, 0);
         }
         
         // The open block just above the stop is the ground spot.
         return class_243.method_24953(ground.method_10084());
      }
      
      /**
       * Scans down through air without fluid. It returns true if the first block below is a fluid,
       * the one specific block tested, or the world bottom is reached.
       */
      private boolean isOverWaterOrVoid() {
         class_2338 position = this.beefly.method_24515();
         
         while (position.method_10264() > this.beefly.method_37908().method_31607() &&
            this.beefly.method_37908().method_22347(position) &&
            this.beefly.method_37908().method_8316(position).method_15769()) {
            position = position.method_10074();
         }
         
         return !this.beefly.method_37908().method_8316(position).method_15769() ||
            this.beefly.method_37908().method_8320(position).method_27852(class_2246.field_10597) ||
            position.method_10264() <= this.beefly.method_37908().method_31607();
      }
   }
   
   // NON-BEE VERSION (FLOWERS)
   class BeeflyPollinateGoal extends class_1352 {
      /**
       * Minimum hovering ticks near the flower before the stop step grants pollen.
       */
      private static final int MIN_POLLINATION_TICKS = 200;
      private static final double ARRIVAL_THRESHOLD = 0.1D;
      private static final float SPEED_MODIFIER = 0.35F;
      private static final float HOVER_HEIGHT_WITHIN_FLOWER = 0.6F;
      private static final float HOVER_POS_OFFSET = 0.33333334F;
      /**
       * After this many total ticks, the flower is dropped, which ends the goal through the
       * continue check.
       */
      private static final int MAX_POLLINATING_TICKS = 400;
      /**
       * Rejects states whose boolean property field_12508 is true. It accepts tag members, but for
       * block field_10583 only when its half property equals field_12609.
       */
      private final Predicate<class_2680> VALID_POLLINATION_BLOCKS = (state) -> {
         if (state.method_28498(class_2741.field_12508) && state.method_11654(class_2741.field_12508)) {
            return false;
         } else if (state.method_26164(class_3481.field_20339)) {
            if (state.method_27852(class_2246.field_10583)) {
               return state.method_11654(class_2320.field_10929) == class_2756.field_12609;
            } else {
               return true;
            }
         } else {
            return false;
         }
      };
      private int successfulPollinatingTicks;
      private boolean pollinating;
      @Nullable
      private class_243 hoverPos;
      private int pollinatingTicks;
      
      BeeflyPollinateGoal() {
         this.method_6265(EnumSet.of(class_1352.class_4134.field_18405));
      }
      
      @Override
      public boolean method_6264() {
         // Only a beefly without pollen, with its search cooldown at zero and with method_8419
         // false for the world, looks for a flower.
         if (BeeflyEntity.this.hasPollen()) {
            return false;
         } else if (BeeflyEntity.this.remainingCooldownBeforeLocatingNewFlower > 0) {
            return false;
         } else if (BeeflyEntity.this.method_37908().method_8419()) {
            return false;
         } else {
            Optional<class_2338> optional = this.findNearbyFlower();
            if (optional.isPresent()) {
               BeeflyEntity.this.savedFlowerPos = optional.get();
               return true;
            } else {
               // A failed search waits 20..60 ticks before trying again, so the block scan does
               // not run every tick.
               BeeflyEntity.this.remainingCooldownBeforeLocatingNewFlower = class_3532.method_15395(BeeflyEntity.this.field_5974, 20, 60);
               return false;
            }
         }
      }
      
      @Override
      public boolean method_6266() {
         if (!this.pollinating) {
            return false;
         } else if (!BeeflyEntity.this.hasSavedFlowerPos()) {
            return false;
         } else if (BeeflyEntity.this.method_37908().method_8419()) {
            return false;
         } else if (this.hasPollinatedLongEnough()) {
            // After 200 successful ticks, each check has only a 20% chance to continue, so the
            // goal ends soon after pollination is complete.
            return BeeflyEntity.this.field_5974.method_43057() < 0.2F;
         } else {
            // Re-checks the flower every 20 ticks of entity age; a broken or changed flower ends
            // the goal.
            if (BeeflyEntity.this.field_6012 % 20 == 0 && !BeeflyEntity.this.isFlowerValid(BeeflyEntity.this.savedFlowerPos)) {
               BeeflyEntity.this.savedFlowerPos = null;
               return false;
            } else {
               return true;
            }
         }
      }
      
      private boolean hasPollinatedLongEnough() {
         return this.successfulPollinatingTicks > MIN_POLLINATION_TICKS;
      }
      
      boolean isPollinating() {
         return this.pollinating;
      }
      
      @Override
      public void method_6269() {
         this.successfulPollinatingTicks = 0;
         this.pollinatingTicks = 0;
         this.pollinating = true;
         BeeflyEntity.this.resetNumCropsGrownSinceVisitingFlower();
         
         BeeflyEntity.this.setFlying(true);
         BeeflyEntity.this.landingFlag = false;
         // Holding the override stops tickFlight from grounding the beefly while it hovers.
         BeeflyEntity.this.setFlightOverride(true);
      }
      
      @Override
      public void method_6270() {
         // Pollen is granted only if hovering lasted past the minimum, whether the goal ended by
         // chance, overran or lost its flower.
         if (this.hasPollinatedLongEnough()) {
            BeeflyEntity.this.setHasPollen(true);
            // Between 1 and 3 crops this cycle
            BeeflyEntity.this.maxCropsThisCycle = 1 + BeeflyEntity.this.field_5974.method_43048(3);
         }
         
         this.pollinating = false;
         
         //Full stops
         BeeflyEntity.this.field_6189.method_6340();
         
         // Restrict how often we can pollinate!
         BeeflyEntity.this.remainingCooldownBeforeLocatingNewFlower = 200;
         
         // Stop forcing us to fly, and let us resume our normal movement.
         BeeflyEntity.this.setFlightOverride(false);
      }
      
      @Override
      public boolean method_38846() {
         // Ticks every game tick, so the tick constants count real ticks.
         return true;
      }
      
      @Override
      public void method_6268() {
         ++this.pollinatingTicks;
         
         // Ensure we are flying
         if (!BeeflyEntity.this.isFlying()) BeeflyEntity.this.setFlying(true);
         BeeflyEntity.this.landingFlag = false;
         // Zeroing groundedFor keeps tickFlight's grounding rule from interrupting the hover.
         BeeflyEntity.this.groundedFor = 0;
         
         if (this.pollinatingTicks > MAX_POLLINATING_TICKS) {
            BeeflyEntity.this.savedFlowerPos = null;
         } else {
            class_243 hoverCenter = class_243.method_24955(BeeflyEntity.this.savedFlowerPos).method_1031(0.0D, HOVER_HEIGHT_WITHIN_FLOWER, 0.0D);
            // More than 1 block from the hover centre means still approaching. Successful ticks
            // count only once inside that distance.
            if (hoverCenter.method_1022(BeeflyEntity.this.method_19538()) > 1.0D) {
               this.hoverPos = hoverCenter;
               this.setWantedPos();
            } else {
               if (this.hoverPos == null) {
                  this.hoverPos = hoverCenter;
               }
               
               boolean arrived = BeeflyEntity.this.method_19538().method_1022(this.hoverPos) <= ARRIVAL_THRESHOLD;
               boolean shouldMove = true;
               if (!arrived && this.pollinatingTicks > MAX_POLLINATING_TICKS) {
                  BeeflyEntity.this.savedFlowerPos = null;
               } else {
                  if (arrived) {
                     // After arriving, a 1-in-25 chance per tick picks a new point within ±1/3
                     // block, which gives a slight hovering drift.
                     boolean pickNewHoverPos = BeeflyEntity.this.field_5974.method_43048(25) == 0;
                     if (pickNewHoverPos) {
                        this.hoverPos = new class_243(hoverCenter.field_1352 + this.getOffset(), hoverCenter.field_1351, hoverCenter.field_1350 + this.getOffset());
                        BeeflyEntity.this.field_6189.method_6340();
                     } else {
                        shouldMove = false;
                     }
                     
                     // Keeps facing the flower while hovering.
                     BeeflyEntity.this.method_5988().method_20248(hoverCenter.field_1352, hoverCenter.field_1351, hoverCenter.field_1350);
                  }
                  
                  if (shouldMove) {
                     this.setWantedPos();
                  }
                  
                  ++this.successfulPollinatingTicks;
               }
            }
         }
      }
      
      private void setWantedPos() {
         // Bypasses pathfinding and sets the move controller's target directly at speed 0.35,
         // which suits sub-block hover moves.
         BeeflyEntity.this.method_5962().method_6239(this.hoverPos.field_1352, this.hoverPos.field_1351, this.hoverPos.field_1350, SPEED_MODIFIER);
      }
      
      private float getOffset() {
         // Uniform value in -1/3..1/3 of a block.
         return (BeeflyEntity.this.field_5974.method_43057() * 2.0F - 1.0F) * HOVER_POS_OFFSET;
      }
      
      private Optional<class_2338> findNearbyFlower() {
         return this.findNearestBlock(this.VALID_POLLINATION_BLOCKS, 5.0D);
      }
      
      /**
       * Searches outward from the feet, trying vertical layers in the order -1, 0, -2, 1, -3 and
       * so on down to -6 and up to 4. Within each layer it tests rings 0..4 from the centre
       * outward. It returns a fixed copy of the first match, because the mutable position is
       * reused.
       */
      private Optional<class_2338> findNearestBlock(Predicate<class_2680> predicate, double range) {
         class_2338 origin = BeeflyEntity.this.method_24515();
         class_2338.class_2339 mutablePos = new class_2338.class_2339();
         
         for(int i = 0; i <= range; i = i > 0 ? -i : 1 - i) {
            for(int j = 0; j < range; ++j) {
               for(int k = 0; k <= j; k = k > 0 ? -k : 1 - k) {
                  // Between the ring's edges, only the two edge columns (±j) are tested, so each
                  // ring visits only its perimeter.
                  for(int l = k < j && k > -j ? j : 0; l <= j; l = l > 0 ? -l : 1 - l) {
                     mutablePos.method_25504(origin, k, i - 1, l);
                     if (origin.method_19771(mutablePos, range) && predicate.test(BeeflyEntity.this.method_37908().method_8320(mutablePos))) {
                        return Optional.of(mutablePos.method_10062());
                     }
                  }
               }
            }
         }
         
         return Optional.empty();
      }
   }
   
   /**
    * Flies a saved, still-valid flower's approach from more than 2 blocks away. Within 2 blocks it
    * stops, leaving the rest to the pollinate goal's hover.
    */
   class BeeflyGoToKnownFlowerGoal extends class_1352 {
      private static final int MAX_TRAVELLING_TICKS = 600;
      int travellingTicks;
      
      BeeflyGoToKnownFlowerGoal() {
         this.method_6265(EnumSet.of(class_1352.class_4134.field_18405));
         // Overwritten with 0 in the start step, so this random value only affects the state
         // before the first run.
         this.travellingTicks = BeeflyEntity.this.method_37908().field_9229.method_43048(10);
      }
      
      @Override
      public boolean method_6264() {
         return BeeflyEntity.this.savedFlowerPos != null &&
            !BeeflyEntity.this.hasPollen() &&
            BeeflyEntity.this.method_18407(BeeflyEntity.this.savedFlowerPos) &&
            BeeflyEntity.this.isFlowerValid(BeeflyEntity.this.savedFlowerPos) &&
            !BeeflyEntity.this.closerThan(BeeflyEntity.this.savedFlowerPos, 2);
      }
      
      @Override
      public boolean method_6266() {
         // Re-runs the start check, so reaching 2 blocks, gaining pollen or losing the flower ends
         // the travel.
         return this.method_6264();
      }
      
      @Override
      public void method_6269() {
         this.travellingTicks = 0;
         
         BeeflyEntity.this.setFlying(true);
         BeeflyEntity.this.landingFlag = false;
         BeeflyEntity.this.setFlightOverride(true);
         
         super.method_6269();
      }
      
      @Override
      public void method_6270() {
         this.travellingTicks = 0;
         
         // Stops navigation and calls method_23965, then releases the flight override.
         BeeflyEntity.this.field_6189.method_6340();
         BeeflyEntity.this.field_6189.method_23965();
         
         BeeflyEntity.this.setFlightOverride(false);
      }
      
      @Override
      public void method_6268() {
         if (BeeflyEntity.this.savedFlowerPos != null) {
            ++this.travellingTicks;
            
            // Ensure we are flying
            if (!BeeflyEntity.this.isFlying()) BeeflyEntity.this.setFlying(true);
            BeeflyEntity.this.landingFlag = false;
            
            // If grounded while method_23966 reports false, a 0.1 upward kick gets the beefly off
            // the ground.
            if (BeeflyEntity.this.method_24828() && !BeeflyEntity.this.field_6189.method_23966()) {
               BeeflyEntity.this.method_18799(BeeflyEntity.this.method_18798().method_1031(0.0D, 0.1D, 0.0D));
            }
            
            // Travel gives up after 600 ticks or beyond 32 blocks by forgetting the flower, which
            // fails the continue check next tick.
            if (this.travellingTicks > MAX_TRAVELLING_TICKS) {
               BeeflyEntity.this.savedFlowerPos = null;
            } else if (!BeeflyEntity.this.field_6189.method_23966()) {
               if (BeeflyEntity.this.isTooFarAway(BeeflyEntity.this.savedFlowerPos)) {
                  BeeflyEntity.this.savedFlowerPos = null;
               } else {
                  BeeflyEntity.this.pathfindRandomlyTowards(BeeflyEntity.this.savedFlowerPos);
               }
            }
         }
      }
   }
   
   /**
    * Flies a beefly with unspent pollen to a growable crop and hovers 1.2 blocks above it. The
    * concurrent BeeflyGrowCropGoal, which checks 1..2 blocks below, does the actual growing.
    * Example: hovering at crop centre y + 0.5 + 1.2 puts the feet block one above the crop.
    */
   class BeeflySeekCropsGoal extends class_1352 {
      private static final int MAX_TRAVELLING_TICKS = 600;
      private static final double ARRIVAL_THRESHOLD = 1.5D;
      private static final float HOVER_HEIGHT_ABOVE_CROP = 1.2F;
      private static final float SPEED_MODIFIER = 0.35F;
      private static final float HOVER_POS_OFFSET = 0.33333334F;
      private int travellingTicks;
      @Nullable
      private class_2338 targetCropPos;
      @Nullable
      private class_243 hoverPos;
      private boolean isHovering;
      
      BeeflySeekCropsGoal() {
         this.method_6265(EnumSet.of(class_1352.class_4134.field_18405));
         this.travellingTicks = 0;
         this.isHovering = false;
      }
      
      @Override
      public boolean method_6264() {
         // Only seek crops if we have pollen
         if (!BeeflyEntity.this.hasPollen()) {
            return false;
         }
         
         // If we have already done our quota of crops, stop.
         if (BeeflyEntity.this.getCropsGrownSinceVisitingFlower() >= BeeflyEntity.this.maxCropsThisCycle) {
            return false;
         }
         
         // Only do this when we feel like it
         if (BeeflyEntity.this.field_5974.method_43057() < 0.7F) {
            return false;
         }
         
         this.targetCropPos = this.findNearbyCrop();
         return this.targetCropPos != null;
      }
      
      @Override
      public boolean method_6266() {
         if (!BeeflyEntity.this.hasPollen()) {
            return false;
         }
         if (BeeflyEntity.this.getCropsGrownSinceVisitingFlower() >= BeeflyEntity.this.maxCropsThisCycle) {
            return false;
         }
         // Hovering has no other end condition of its own; the 600-tick limit ends it unless the
         // quota or pollen changes first.
         if (this.travellingTicks > MAX_TRAVELLING_TICKS) {
            return false;
         }
         return targetCropPos != null;
      }
      
      @Override
      public void method_6269() {
         this.travellingTicks = 0;
         this.isHovering = false;
         this.hoverPos = null;
         
         BeeflyEntity.this.setFlying(true);
         BeeflyEntity.this.landingFlag = false;
         BeeflyEntity.this.setFlightOverride(true);
         
         if (this.targetCropPos != null) {
            class_243 targetVec = class_243.method_24955(this.targetCropPos).method_1031(0.0D, HOVER_HEIGHT_ABOVE_CROP, 0.0D);
            // The first path goes at speed 1 to the hover point above the crop centre.
            BeeflyEntity.this.field_6189.method_6337(targetVec.field_1352, targetVec.field_1351, targetVec.field_1350, 1.0D);
         }
      }
      
      @Override
      public void method_6270() {
         this.targetCropPos = null;
         this.hoverPos = null;
         this.travellingTicks = 0;
         this.isHovering = false;
         
         BeeflyEntity.this.field_6189.method_6340();
         
         // Stop forcing us to fly
         BeeflyEntity.this.setFlightOverride(false);
      }
      
      @Override
      public boolean method_38846() {
         // Ticks every game tick, so travellingTicks counts real ticks.
         return true;
      }
      
      @Override
      public void method_6268() {
         ++this.travellingTicks;
         
         // Ensure we are flying
         if (!BeeflyEntity.this.isFlying()) BeeflyEntity.this.setFlying(true);
         BeeflyEntity.this.landingFlag = false;
         BeeflyEntity.this.groundedFor = 0;
         
         if (this.targetCropPos == null) {
            return;
         }
         
         // Check if crop is still valid
         if (this.travellingTicks % 20 == 0) {
            class_2680 state = BeeflyEntity.this.method_37908().method_8320(this.targetCropPos);
            if (!state.method_26164(class_3481.field_20342) || !this.isGrowable(state, this.targetCropPos)) {
               this.targetCropPos = this.findNearbyCrop();
               if (this.targetCropPos == null) {
                  return;
               }
               this.isHovering = false;
               this.hoverPos = null;
            }
         }
         
         if (this.targetCropPos == null) {
            return;
         }
         
         class_243 cropCenter = class_243.method_24955(this.targetCropPos).method_1031(0.0D, HOVER_HEIGHT_ABOVE_CROP, 0.0D);
         double distance = cropCenter.method_1022(BeeflyEntity.this.method_19538());
         
         // Within 1.5 blocks of the hover point, the goal switches from pathing to direct hover
         // moves with a 1-in-25 drift per tick.
         if (distance < ARRIVAL_THRESHOLD) {
            if (!this.isHovering) {
               this.isHovering = true;
               this.hoverPos = cropCenter;
            }
            
            // Gentle hovering motion
            if (BeeflyEntity.this.field_5974.method_43048(25) == 0) {
               this.hoverPos = new class_243(
                  cropCenter.field_1352 + this.getOffset(),
                  cropCenter.field_1351,
                  cropCenter.field_1350 + this.getOffset()
               );
               BeeflyEntity.this.field_6189.method_6340();
            }
            
            BeeflyEntity.this.method_5988().method_20248(cropCenter.field_1352, cropCenter.field_1351, cropCenter.field_1350);
            // Outside the 1.5-block radius it repaths only when navigation has gone idle, which
            // avoids resetting a path every tick.
            this.setWantedPos();
         } else if (BeeflyEntity.this.field_6189.method_6357()) {
            // Path to the crop
            BeeflyEntity.this.field_6189.method_6337(cropCenter.field_1352, cropCenter.field_1351, cropCenter.field_1350, 1.0D);
         }
      }
      
      private void setWantedPos() {
         if (this.hoverPos != null) {
            BeeflyEntity.this.method_5962().method_6239(this.hoverPos.field_1352, this.hoverPos.field_1351, this.hoverPos.field_1350, SPEED_MODIFIER);
         }
      }
      
      private float getOffset() {
         return (BeeflyEntity.this.field_5974.method_43057() * 2.0F - 1.0F) * HOVER_POS_OFFSET;
      }
      
      @Nullable
      private class_2338 findNearbyCrop() {
         class_2338 beeflyPos = BeeflyEntity.this.method_24515();
         class_2338.class_2339 mutablePos = new class_2338.class_2339();
         int range = 10;
         
         for (int x = -range; x <= range; x++) {
            for (int z = -range; z <= range; z++) {
               for (int y = -3; y <= 3; y++) {
                  mutablePos.method_10103(beeflyPos.method_10263() + x, beeflyPos.method_10264() + y, beeflyPos.method_10260() + z);
                  class_2680 state = BeeflyEntity.this.method_37908().method_8320(mutablePos);
                  
                  if (state.method_26164(class_3481.field_20342) && this.isGrowable(state, mutablePos)) {
                     return mutablePos.method_10062();
                  }
               }
            }
         }
         
         return null;
      }
      
      /**
       * Growable means not yet at full growth. Crop blocks use their own maturity check, stem
       * blocks age below 7, block field_16999 age below 3, and two specific blocks always qualify.
       * Any other fertilizable block is checked with the client flag false.
       */
      private boolean isGrowable(class_2680 state, class_2338 pos) {
         class_2248 block = state.method_26204();
         
         if (block instanceof class_2302) {
            class_2302 cropBlock = (class_2302) block;
            return !cropBlock.method_9825(state);
         } else if (block instanceof class_2513) {
            int age = state.method_11654(class_2513.field_11584);
            return age < 7;
         } else if (state.method_27852(class_2246.field_16999)) {
            int age = state.method_11654(class_3830.field_17000);
            return age < 3;
         } else if (state.method_27852(class_2246.field_28675) || state.method_27852(class_2246.field_28676)) {
            return true;
         } else if (block instanceof class_2256) {
            class_2256 fertilizable = (class_2256) block;
            return fertilizable.method_9651(BeeflyEntity.this.method_37908(), pos, state, false);
         }
         
         return false;
      }
   }
   
   /**
    * Spends pollen on crops one or two blocks under the beefly. It claims no control flag, so it
    * runs alongside whatever movement goal is active.
    */
   class BeeflyGrowCropGoal extends class_1352 {
      static final int GROW_CHANCE = 30;
      
      @Override
      public boolean method_6264() {
         // If we have already done our quota, stop.
         if (BeeflyEntity.this.getCropsGrownSinceVisitingFlower() >= BeeflyEntity.this.maxCropsThisCycle) {
            return false;
         }
         
         // Only do this when we feel like it
         if (BeeflyEntity.this.field_5974.method_43057() < 0.3F) {
            return false;
         }
         
         return BeeflyEntity.this.hasPollen();
      }
      
      @Override
      public boolean method_6266() {
         return this.method_6264();
      }
      
      @Override
      public void method_6268() {
         // A 1-in-30 chance per tick to try growing anything below.
         if (BeeflyEntity.this.field_5974.method_43048(GROW_CHANCE) == 0) {
            // Checks the block 1 below the feet and then the block 2 below.
            for(int i = 1; i <= 2; ++i) {
               class_2338 cropPos = BeeflyEntity.this.method_24515().method_10087(i);
               class_2680 state = BeeflyEntity.this.method_37908().method_8320(cropPos);
               class_2248 block = state.method_26204();
               boolean isCrop = state.method_26164(class_3481.field_20342);
               if (isCrop) {
                  if (block instanceof class_2302) {
                     class_2302 cropBlock = (class_2302)block;
                     if (!cropBlock.method_9825(state)) {
                        // Crop blocks advance exactly one age stage, not straight to full growth.
                        class_2680 grownState = cropBlock.method_9828(cropBlock.method_9829(state) + 1);
                        // Fires world event 2005 at the crop before replacing its state.
                        BeeflyEntity.this.method_37908().method_20290(2005, cropPos, 0);
                        BeeflyEntity.this.method_37908().method_8501(cropPos, grownState);
                        BeeflyEntity.this.incrementNumCropsGrownSinceVisitingFlower();
                     }
                  } else if (block instanceof class_2513) {
                     int age = state.method_11654(class_2513.field_11584);
                     if (age < 7) {
                        class_2680 grownState = state.method_11657(class_2513.field_11584, age + 1);
                        BeeflyEntity.this.method_37908().method_20290(2005, cropPos, 0);
                        BeeflyEntity.this.method_37908().method_8501(cropPos, grownState);
                        BeeflyEntity.this.incrementNumCropsGrownSinceVisitingFlower();
                     }
                  } else if (state.method_27852(class_2246.field_16999)) {
                     int age = state.method_11654(class_3830.field_17000);
                     if (age < 3) {
                        class_2680 grownState = state.method_11657(class_3830.field_17000, age + 1);
                        BeeflyEntity.this.method_37908().method_20290(2005, cropPos, 0);
                        BeeflyEntity.this.method_37908().method_8501(cropPos, grownState);
                        BeeflyEntity.this.incrementNumCropsGrownSinceVisitingFlower();
                     }
                  } else if (state.method_27852(class_2246.field_28675) || state.method_27852(class_2246.field_28676)) {
                     ((class_2256)block).method_9652((class_3218)BeeflyEntity.this.method_37908(), BeeflyEntity.this.field_5974, cropPos, state);
                     // These two blocks are fertilized unconditionally and count toward the quota
                     // without a growability check.
                     BeeflyEntity.this.incrementNumCropsGrownSinceVisitingFlower();
                  } else if (block instanceof class_2256) {
                     class_2256 fertilizable = (class_2256) block;
                     if (fertilizable.method_9651(BeeflyEntity.this.method_37908(), cropPos, state, false)) {
                        // Fertilizing happens only on the server world; elsewhere nothing grows
                        // and nothing is counted.
                        if (BeeflyEntity.this.method_37908() instanceof class_3218) {
                           fertilizable.method_9652((class_3218) BeeflyEntity.this.method_37908(), BeeflyEntity.this.field_5974, cropPos, state);
                           BeeflyEntity.this.incrementNumCropsGrownSinceVisitingFlower();
                        }
                     }
                  }
                  
                  // Runs after every crop-tagged block found, grown or not. Once the quota is met,
                  // pollen is spent, the flower forgotten and the search cooldown set to 2400
                  // ticks.
                  if (BeeflyEntity.this.getCropsGrownSinceVisitingFlower() >= BeeflyEntity.this.maxCropsThisCycle) {
                     BeeflyEntity.this.setHasPollen(false);
                     BeeflyEntity.this.resetNumCropsGrownSinceVisitingFlower();
                     BeeflyEntity.this.savedFlowerPos = null;
                     BeeflyEntity.this.remainingCooldownBeforeLocatingNewFlower = 2400;
                     return;
                  }
               }
            }
         }
      }
   }
}

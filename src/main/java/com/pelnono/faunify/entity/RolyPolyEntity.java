/*
 * Implements a small ground mob with six color variants that climbs short obstacles, curls up when
 * damaged and can be flipped onto its back by a player push. The tick method drives every timer.
 * It counts down the hurt state that later uncurls the mob, and runs server-only timers that,
 * while flipped, transform blocks beneath it and advance nearby plants and composters. It also
 * lifts the mob in water, which rights it, and runs a watchdog that abandons a climb after being
 * stuck. Climbing, curled, flipped and variant live in synced tracked data written on the server,
 * so the client-side GeckoLib predicate can choose curl, flip, struggle, walk or idle. CurlUpGoal
 * and RolyPolyMoveControl read the same flags to halt movement while curled or flipped.
 */
package com.pelnono.faunify.entity;

import com.pelnono.faunify.entity.goal.GroundLookAroundGoal;
import com.pelnono.faunify.registry.FaunifySounds;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;
import java.util.function.IntFunction;

import net.minecraft.class_1266;
import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1282;
import net.minecraft.class_1296;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1308;
import net.minecraft.class_1309;
import net.minecraft.class_1310;
import net.minecraft.class_1315;
import net.minecraft.class_1335;
import net.minecraft.class_1347;
import net.minecraft.class_1352;
import net.minecraft.class_1394;
import net.minecraft.class_1408;
import net.minecraft.class_1409;
import net.minecraft.class_156;
import net.minecraft.class_1657;
import net.minecraft.class_1936;
import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2256;
import net.minecraft.class_2338;
import net.minecraft.class_2388;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_2487;
import net.minecraft.class_2680;
import net.minecraft.class_2940;
import net.minecraft.class_2943;
import net.minecraft.class_2945;
import net.minecraft.class_3218;
import net.minecraft.class_3414;
import net.minecraft.class_3417;
import net.minecraft.class_3481;
import net.minecraft.class_3542;
import net.minecraft.class_3730;
import net.minecraft.class_3962;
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
 * Ground mob and GeckoLib animatable; the server-side mechanics and the client-side animation
 * selection both key off the tracked data registered below.
 */
public class RolyPolyEntity extends class_1296 implements GeoEntity {

    /**
     * Added to the vertical velocity on every tick spent in water, so the upward push accumulates
     * over consecutive ticks.
     */
    private static final float BUOYANCY = 0.020f;
    /**
     * Replaces rather than adds to the vertical velocity while climbing, so the ascent rate stays
     * constant and horizontal motion is kept.
     */
    private static final double CLIMB_SPEED = 0.06;

    // Konstanten für Blockzersetzung
    private static final int BLOCK_PROCESS_INTERVAL = 100; // 5 Sekunden bei 20 TPS
    private static final int CROP_GROWTH_INTERVAL = 400; // 20 Sekunden bei 20 TPS
    private static final int CROP_RADIUS = 2; // 2 Blöcke Radius

    /**
     * Bit 0 of this byte holds the climbing flag; method_6101 reads it and setClimbing writes it
     * without touching the other bits.
     */
    private static final class_2940<Byte> DATA_FLAGS_ID = class_2945.method_12791(RolyPolyEntity.class, class_2943.field_13319);
    private static final class_2940<Integer> DATA_VARIANT_ID = class_2945.method_12791(RolyPolyEntity.class, class_2943.field_13327);
    /**
     * Curled and flipped are tracked data rather than plain fields so the client's animation
     * predicate sees the values the server sets.
     */
    private static final class_2940<Boolean> CURLED = class_2945.method_12791(RolyPolyEntity.class, class_2943.field_13323);
    private static final class_2940<Boolean> FLIPPED = class_2945.method_12791(RolyPolyEntity.class, class_2943.field_13323);

    private final AnimatableInstanceCache cache = new SingletonAnimatableInstanceCache(this);

    private class_1408 groundNavigation;
    /**
     * Starts at the zero vector, so the first computed actualMovementSpeed is the distance from
     * the origin rather than a per-tick step.
     */
    private class_243 prevPosition = class_243.field_1353;

    // Hurt mechanism
    private double actualMovementSpeed = 0.0;
    /**
     * Set by method_5643 when damage lands from anything other than another roly poly; CurlUpGoal
     * starts and continues only while it is true.
     */
    private boolean hurt;
    /**
     * Ticks left before hurt clears; every qualifying hit resets it to 100, so repeated hits keep
     * the roly poly curled longer.
     */
    private int hurtCooldown = 100;

    // Climbing mechanism management
    private int climbingTime = 0;
    /**
     * While positive, the roly poly may not start climbing; it is set after the climb watchdog
     * gives up.
     */
    private int climbCooldown = 0;
    private static final int MAX_CLIMB_TIME = 20; // 1 second (20 ticks)
    private static final int CLIMB_COOLDOWN = 40; // 2 seconds cooldown
    /**
     * Block position seen on the previous climbing tick, used to detect being stuck in one block;
     * null means no position recorded yet.
     */
    private class_2338 lastClimbPos;

    /**
     * Measured in world-time ticks, compared against the difference of two method_8510 readings.
     */
    private static final long PUSH_COOLDOWN = 20; // 1 second
    /**
     * World time of each player's most recent contact, overwritten on every contact including
     * those that do not toggle the flipped state.
     */
    private Map<class_1309, Long> lastPushTime = new HashMap<>();
    /**
     * Plain field, not synced data, so client and server each keep their own copy. On the client
     * it marks that the one-time flip animation has finished, and the animation predicate clears
     * it while the roly poly is not flipped.
     */
    private boolean hasFlipped = false;

    // Timer für Blockzersetzung und Pflanzenwachstum
    private int blockProcessTimer = 0;
    /**
     * Both timers only count up on the server while flipped; any other tick resets them to zero,
     * so progress toward an interval is lost.
     */
    private int cropGrowthTimer = 0;

    /**
     * Installs the custom move control so movement halts whenever the roly poly is curled or
     * flipped.
     */
    public RolyPolyEntity(class_1299<? extends class_1296> entityType, class_1937 world) {
        super(entityType, world);
        this.field_6207 = new RolyPolyMoveControl(this);
    }

    /**
     * The third attribute starts at 0.0 and is the one setCurled switches between 15.0 and 0.0.
     */
    public static class_5132.class_5133 createAttributes() {
        return class_1308.method_26828()
                .method_26868(class_5134.field_23716, 5.0)
                .method_26868(class_5134.field_23719, 0.125)
                .method_26868(class_5134.field_23724, 0.0);
    }

    /**
     * CurlUpGoal at priority 1 claims three control flags, so while it runs it overrides the
     * walking and looking goals registered at lower priority.
     */
    protected void method_5959() {
        // Priority 0: Swimming only (for buoyancy)
        this.field_6201.method_6277(0, new class_1347(this));

        // Priority 1: Curl up behavior
        this.field_6201.method_6277(1, new CurlUpGoal(this));

        // Priority 2: Random walking on ground
        this.field_6201.method_6277(2, new class_1394(this, 1.0));

        // Priority 3: Look around on the ground
        this.field_6201.method_6277(3, new GroundLookAroundGoal(this));
    }

    /**
     * Every check must pass: below sea level, at least 35 blocks under it, no sky access,
     * brightness at most 7, plus a coin flip and the default mob rules.
     */
    public static boolean canSpawn(class_1299<RolyPolyEntity> entityType, class_1936 level, class_3730 spawnType, class_2338 position, class_5819 random) {
        int yLevel = position.method_10264();
        int seaLevel = level.method_8615();
        // Example: with a sea level of 63, deepCave is 28, so y = 30 is rejected below and y = 28
        // is accepted.
        int deepCave = seaLevel - 35;

        // Check if we're above sea level
        if (yLevel >= seaLevel) {
            return false;
        }

        // Only spawn at least 35 blocks below sea level
        if (yLevel > deepCave) {
            return false;
        }

        // Reject positions that can see the sky
        if (level.method_8311(position)) {
            return false;
        }

        // Reject positions that are too bright
        if (level.method_22339(position) > 7) {
            return false;
        }

        // 50% random spawn chance
        boolean randomCheck = random.method_43056();

        // Default mob spawn rules
        boolean mobRules = class_1308.method_20636(entityType, level, spawnType, position, random);

        // Both values are computed before combining, so the random draw is consumed even when the
        // mob rules fail.
        return randomCheck && mobRules;
    }

    /**
     * Chooses the variant before delegating to the superclass, so every naturally initialized roly
     * poly gets one of the six colors with equal odds.
     */
    @Nullable
    @Override
    public class_1315 method_5943(class_5425 world, class_1266 difficulty, class_3730 spawnReason,
                                  @Nullable class_1315 spawnData, @Nullable class_2487 dataTag) {
        // Random variant selection
        Variant selectedVariant = class_156.method_27173(Variant.values(), world.method_8409());
        this.setVariant(selectedVariant);

        return super.method_5943(world, difficulty, spawnReason, spawnData, dataTag);
    }

    @Override
    public void method_5773() {
        super.method_5773();

        // Hurt mechanism
        if (hurt) {
            // Counts down only while hurt; reaching zero clears hurt, which also ends CurlUpGoal's
            // continue condition, and then uncurls.
            hurtCooldown--;
            if (hurtCooldown <= 0) {
                hurt = false;
                // Uncurl when hurt timer expires
                this.setCurled(false);
            }
        }

        // Blockzersetzung und Pflanzenwachstum für umgedrehte Roly Polys
        if (isFlipped() && !method_37908().field_9236) { // field_9236 = isClientSide
            // Block-Verarbeitung alle 5 Sekunden
            blockProcessTimer++;
            // Example: after 100 consecutive flipped server ticks processBlocksBelow runs and the
            // count restarts; a single unflipped tick resets it to zero.
            if (blockProcessTimer >= BLOCK_PROCESS_INTERVAL) {
                blockProcessTimer = 0;
                processBlocksBelow();
            }

            // Pflanzenwachstum alle 20 Sekunden
            cropGrowthTimer++;
            // Same scheme with a 400-tick interval, so crop work runs once for every four
            // block-processing runs while the roly poly stays flipped.
            if (cropGrowthTimer >= CROP_GROWTH_INTERVAL) {
                cropGrowthTimer = 0;
                accelerateCropGrowth();
            }
        } else {
            // Timer zurücksetzen wenn nicht umgedreht
            blockProcessTimer = 0;
            cropGrowthTimer = 0;
        }

        // Water buoyancy and unflipping
        if (this.method_5799()) {
            class_243 motion = this.method_18798();
            this.method_18800(motion.field_1352, motion.field_1351 + BUOYANCY, motion.field_1350);

            // Touching water rights a flipped roly poly on the server, and clearing hasFlipped
            // lets a later flip start with the flip animation again.
            if (isFlipped() && !method_37908().field_9236) {
                setFlipped(false);
                hasFlipped = false;
            }
        }

        // Update climb cooldown
        if (climbCooldown > 0) {
            // Decremented before shouldClimb is computed, so a cooldown of 40 keeps climbing off
            // until the 40th tick after it was set.
            climbCooldown--;
        }

        // Climbing detection (only when not flipped)
        boolean shouldClimb = !isFlipped() && this.field_5976 && isCollidingWithBlock() && climbCooldown <= 0;

        // Climbing mechanism management - timeout management
        if (this.method_6101()) {
            // Watchdog: climbingTime counts consecutive climbing ticks spent in the same block;
            // leaving the block records the new one and restarts the count.
            class_2338 currentPos = this.method_24515();

            // Check if entity is stuck in the same position
            if (lastClimbPos != null && lastClimbPos.equals(currentPos)) {
                // On the first climbing tick lastClimbPos is null, so the else branch records the
                // position with a count of zero.
                climbingTime++;
            } else {
                climbingTime = 0;
                lastClimbPos = currentPos;
            }

            // Timeout after 1 second
            if (climbingTime >= MAX_CLIMB_TIME) {
                // Stop climbing and force a new path
                this.setClimbing(false);
                // Setting the cooldown here also blocks the server write at the end of this tick,
                // whose shouldClimb was computed with the old cooldown.
                this.climbCooldown = CLIMB_COOLDOWN;
                this.climbingTime = 0;
                this.lastClimbPos = null;

                // Force new navigation by stopping current path
                if (!method_37908().field_9236) { // field_9236 is isClientSide
                    this.field_6189.method_6340();
                    // Reset all goals to force new AI decisions
                    this.field_6201.method_19048().forEach(goal -> {
                        goal.method_6270();
                    });
                }
            } else {
                // Climbing movement logic - move up while colliding horizontally
                if (this.field_5976) {
                    // Climb motion keys off the synced climbing flag and the collision flag, so it
                    // also runs on the client, which never writes the flag itself.
                    class_243 deltaMovement = this.method_18798();
                    boolean shouldApplyClimbMovement = true;

                    // If on ground, only climb when still colliding with a block
                    if (this.method_24828()) {
                        // The climbing flag may have been set on an earlier tick, so on the ground
                        // the block check is repeated before lifting again.
                        if (!this.isCollidingWithBlock()) {
                            shouldApplyClimbMovement = false;
                        }
                    }

                    if (shouldApplyClimbMovement) {
                        this.method_18800(deltaMovement.field_1352, CLIMB_SPEED, deltaMovement.field_1350);
                    }
                }
            }
        } else {
            // Reset timer when not climbing
            this.climbingTime = 0;
            // Not climbing discards the stuck tracking, so the next climb starts a fresh
            // one-second window.
            this.lastClimbPos = null;
        }

        // Calculate movement speed for animations
        class_243 currentPos = this.method_19538();
        // Distance between this tick's position and the previous tick's, including vertical
        // movement.
        this.actualMovementSpeed = currentPos.method_1022(this.prevPosition);
        this.prevPosition = currentPos;

        // Synchronize climbing state (server-side only)
        if (!this.method_37908().field_9236) {
            // The cooldown is checked again because the watchdog above may have set it after
            // shouldClimb was evaluated; the client only reads the synced flag.
            this.setClimbing(shouldClimb && climbCooldown <= 0);
        }
    }

    @Override
    public void method_6007() {
        super.method_6007();
    }

    /**
     * Builds a class_1409 navigation, keeps a reference in groundNavigation and returns the same
     * instance.
     */
    protected class_1408 method_5965(class_1937 level) {
        class_1409 navigation = new class_1409(this, level);
        navigation.method_6354(true);
        this.groundNavigation = navigation;
        return navigation;
    }

    /**
     * On the client, and on the server when not flipped, the call falls through to the superclass;
     * only a server-side flipped roly poly is righted and the interaction consumed.
     */
    @Override
    public class_1269 method_5992(class_1657 player, class_1268 hand) {
        // Interacting with a flipped roly poly turns it back over
        if (!method_37908().field_9236 && isFlipped()) {
            setFlipped(false);
            hasFlipped = false;
            return class_1269.field_5812;
        }

        return super.method_5992(player, hand);
    }

    /**
     * The local hurt shadows the field; the field is set only when the superclass reports damage
     * taken and the attacker is not a roly poly.
     */
    @Override
    public boolean method_5643(class_1282 source, float amount) {
        boolean hurt = super.method_5643(source, amount);
        if (hurt) {
            if (!(source.method_5529() instanceof RolyPolyEntity)) {
                this.hurt = true;
                this.hurtCooldown = 100;
            }
        }
        return hurt;
    }

    /**
     * Example of the cooldown: contact at world time 100 toggles; continuous contact records 101,
     * 102 and so on, each only 1 tick after the last, so no further toggle happens until contact
     * breaks for at least 20 ticks.
     */
    @Override
    public void method_5697(class_1297 entity) {
        super.method_5697(entity);
        if (entity instanceof class_1657 player) {
            // The push runs every tick of contact, so only a push coming at least PUSH_COOLDOWN
            // ticks after this player's last one toggles the flipped state. hasFlipped is reset in
            // both branches on the server; the client's copy is reset by the animation predicate.
            Long lastPush = lastPushTime.put(player, method_37908().method_8510());
            // The put runs before the checks on both sides and for every player, so even
            // non-toggling contacts restart that player's window.
            if (player.method_5624()&& !method_37908().field_9236
                    && (lastPush == null || method_37908().method_8510() - lastPush >= PUSH_COOLDOWN)) {
                if(isFlipped()){
                    setFlipped(false);
                    hasFlipped = false;
                }else{
                    setFlipped(true);
                    hasFlipped = false;
                }
            }
        }
    }

    /**
     * Returns null, so this hook supplies no sound.
     */
    @Override
    protected class_3414 method_5994() {
        return null;
    }

    @Override
    @Nullable
    protected class_3414 method_6011(class_1282 damageSource) {
        // Same sound as method_6002 below; neither varies with the damage source.
        return FaunifySounds.BUG_HURT;
    }

    @Override
    @Nullable
    protected class_3414 method_6002() {
        return FaunifySounds.BUG_HURT;
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return this.cache;
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        // The third argument is the transition length in ticks used when switching between the
        // animations chosen by predicate.
        controllers.add(new AnimationController<>(this, "controller", 5, this::predicate));
    }

    /**
     * Picks one animation per call in a fixed order: curl, then flip or struggle, then walk, then
     * idle.
     */
    private PlayState predicate(AnimationState<RolyPolyEntity> event) {
        boolean climbing = this.method_6101();
        // Horizontal velocity only, so pure vertical climbing relies on the separate climbing flag
        // to select the walk animation.
        boolean moving = isActuallyMoving();
        boolean grounded = this.method_24828();
        if (!isFlipped()) {
            hasFlipped = false;
        }

        // Checked first, so a roly poly that is both curled and flipped shows the curl animation.
        if (isCurledUp()) {
            // Use direct controller reference
            event.getController().setAnimation(RawAnimation.begin().then("curl", Animation.LoopType.HOLD_ON_LAST_FRAME));
            return PlayState.CONTINUE;
        }

        // Handle flipping behavior
        if (isFlipped()) {
            if (!hasFlipped) {
                // Play flip animation once
                event.getController().setAnimation(RawAnimation.begin().then("flip", Animation.LoopType.PLAY_ONCE));
                // Once the one-shot flip finishes, hasFlipped switches later calls to the looping
                // struggle; it stays set until the roly poly is no longer flipped.
                if (event.getController().hasAnimationFinished()) {
                    hasFlipped = true;
                }
            } else {
                // Loop struggle animation indefinitely
                event.getController().setAnimation(RawAnimation.begin().then("struggle", Animation.LoopType.LOOP));
            }
            return PlayState.CONTINUE;
        }

        // Walk animation when climbing or actually moving on the ground
        if (climbing || (moving && grounded)) {
            // Use direct controller reference
            event.getController().setAnimation(RawAnimation.begin().then("walk", Animation.LoopType.LOOP));
            return PlayState.CONTINUE;
        }

        // Use direct controller reference
        event.getController().setAnimation(RawAnimation.begin().then("idle", Animation.LoopType.LOOP));
        return PlayState.CONTINUE;
    }

    @Override
    public void method_5652(class_2487 tag) {
        super.method_5652(tag);
        // Only these values persist. hasFlipped and the flipped-work timers start fresh after
        // loading.
        tag.method_10569("Variant", this.getVariant().id);
        // Each key written here is read back by method_5749 with the same type.
        tag.method_10556("Curled", this.isCurledUp());
        tag.method_10556("Hurt", this.hurt);
        tag.method_10569("HurtCooldown", this.hurtCooldown);
        tag.method_10556("Flipped", this.isFlipped());
        tag.method_10569("ClimbingTime", this.climbingTime);
        tag.method_10569("ClimbCooldown", this.climbCooldown);
    }

    @Override
    public void method_5749(class_2487 tag) {
        super.method_5749(tag);
        this.setVariant(Variant.byId(tag.method_10550("Variant")));
        // Going through the setters reruns their side effects: the server-side attribute value for
        // curl, and stopping the path and climb when loading a flipped roly poly.
        this.setCurled(tag.method_10577("Curled"));
        this.hurt = tag.method_10577("Hurt");
        // Restoring the countdown with hurt lets a saved curl resume where it stopped;
        // CurlUpGoal's own timer is not saved and restarts at zero.
        this.hurtCooldown = tag.method_10550("HurtCooldown");
        this.setFlipped(tag.method_10577("Flipped"));
        this.climbingTime = tag.method_10550("ClimbingTime");
        this.climbCooldown = tag.method_10550("ClimbCooldown");
    }

    @Override
    protected void method_5693() {
        super.method_5693();
        // Defaults: climbing bit clear, variant id 0 (BLACK), not curled, not flipped.
        this.field_6011.method_12784(DATA_FLAGS_ID, (byte) 0);
        this.field_6011.method_12784(DATA_VARIANT_ID, 0);
        this.field_6011.method_12784(CURLED, false);
        this.field_6011.method_12784(FLIPPED, false);
    }

    public class_1310 method_6046() {
        return class_1310.field_6293;
    }

    public boolean method_5810() {
        return true;
    }

    public boolean method_6101() {
        // True exactly when bit 0 of the flags byte is set.
        return (this.field_6011.method_12789(DATA_FLAGS_ID) & 1) != 0;
    }

    public void setClimbing(boolean climbing) {
        byte flags = this.field_6011.method_12789(DATA_FLAGS_ID);
        if (climbing) {
            flags = (byte) (flags | 1);
        } else {
            // -2 masks out bit 0 only; for example flags 3 become 2, so other bits survive.
            flags = (byte) (flags & -2);
        }
        this.field_6011.method_12778(DATA_FLAGS_ID, flags);
    }

    public boolean isCurledUp() {
        return this.field_6011.method_12789(CURLED);
    }

    public void setCurled(boolean curled) {
        // The tracked value is set on both sides, but the attribute change below happens only on
        // the server.
        this.field_6011.method_12778(CURLED, curled);
        if (!method_37908().field_9236) { // field_9236 is isClientSide
            if (curled) {
                // 15.0 while curled and 0.0 otherwise; 0.0 matches the base value from
                // createAttributes.
                this.method_5996(class_5134.field_23724)
                        .method_6192(15.0);
            } else {
                this.method_5996(class_5134.field_23724)
                        .method_6192(0.0);
            }
        }
    }

    public boolean isFlipped() {
        return this.field_6011.method_12789(FLIPPED);
    }

    public void setFlipped(boolean flipped) {
        // Unflipping has no extra side effects here; the tick resets the flipped-only timers and
        // callers reset hasFlipped themselves.
        this.field_6011.method_12778(FLIPPED, flipped);
        // Beim Umdrehen stehen bleiben & Klettern abbrechen
        if (!method_37908().field_9236 && flipped) { // Server-side
            method_5942().method_6340(); // Pfad stoppen
            setClimbing(false); // Klettern deaktivieren
            climbingTime = 0; // Kletter-Timer zurücksetzen
            lastClimbPos = null; // Letzte Kletterposition löschen
        }
    }

    public Variant getVariant() {
        // The stored integer passes through Variant.byId, so the result is always one of the six
        // constants.
        return Variant.byId(this.field_6011.method_12789(DATA_VARIANT_ID));
    }

    public void setVariant(Variant variant) {
        this.field_6011.method_12778(DATA_VARIANT_ID, variant.id);
    }

    public boolean isActuallyMoving() {
        class_243 delta = this.method_18798();
        // Example: x = 0.002 and z = 0.002 give about 0.0028, below the 0.003 threshold, so this
        // counts as not moving.
        double horizontalSpeed = Math.sqrt(delta.field_1352 * delta.field_1352 + delta.field_1350 * delta.field_1350);
        return horizontalSpeed > 0.003;
    }

    /**
     * Tests up to nine positions: the roly poly's own block, its four horizontal neighbors and the
     * four neighbors of the block below; diagonals are never checked. A position counts when both
     * method_26215 and method_45474 are false for its state.
     */
    private boolean isCollidingWithBlock() {
        class_2338 pos = this.method_24515();
        class_2680 state = this.method_37908().method_8320(pos);

        // If we're inside a block, we're colliding
        if (!state.method_26215() && !state.method_45474()) {
            return true;
        }

        // Check if there's a wall directly adjacent (current level only)
        class_2338 north = pos.method_10095();
        class_2338 south = pos.method_10072();
        class_2338 east = pos.method_10078();
        class_2338 west = pos.method_10067();

        boolean hasAdjacentAtCurrentLevel = (!this.method_37908().method_8320(north).method_26215() && !this.method_37908().method_8320(north).method_45474())
                || (!this.method_37908().method_8320(south).method_26215() && !this.method_37908().method_8320(south).method_45474())
                || (!this.method_37908().method_8320(east).method_26215() && !this.method_37908().method_8320(east).method_45474())
                || (!this.method_37908().method_8320(west).method_26215() && !this.method_37908().method_8320(west).method_45474());

        if (hasAdjacentAtCurrentLevel) {
            return true;
        }

        // Check for slabs one block down (3D collision logic)
        class_2338 posBelow = pos.method_10074();
        class_2338 northBelow = posBelow.method_10095();
        class_2338 southBelow = posBelow.method_10072();
        class_2338 eastBelow = posBelow.method_10078();
        class_2338 westBelow = posBelow.method_10067();

        // Check if any adjacent blocks one level down are solid (like slabs)
        return (!this.method_37908().method_8320(northBelow).method_26215() && !this.method_37908().method_8320(northBelow).method_45474())
                || (!this.method_37908().method_8320(southBelow).method_26215() && !this.method_37908().method_8320(southBelow).method_45474())
                || (!this.method_37908().method_8320(eastBelow).method_26215() && !this.method_37908().method_8320(eastBelow).method_45474())
                || (!this.method_37908().method_8320(westBelow).method_26215() && !this.method_37908().method_8320(westBelow).method_45474());
    }

    // Blöcke unter dem Roly Poly zersetzen
    private void processBlocksBelow() {
        // Block changes, particles and sounds all go through the class_3218 world, so the method
        // returns immediately elsewhere.
        if (!(method_37908() instanceof class_3218 serverLevel)) return;

        // Prüfe 3x3 Fläche unter dem Roly Poly
        class_2338 centerPos = method_24515().method_10074(); // Block unter dem Roly Poly

        for (int x = -1; x <= 1; x++) {
            for (int z = -1; z <= 1; z++) {
                // 15% Chance pro Block
                if (this.field_5974.method_43057() < 0.15f) {
                    class_2338 targetPos = centerPos.method_10069(x, 0, z);
                    class_2680 currentState = serverLevel.method_8320(targetPos);

                    class_2680 newState = getDecomposedBlock(currentState);

                    // Skips blocks with no decomposition rule, signaled by null.
                    if (newState != null && newState != currentState) {
                        // Block ersetzen
                        serverLevel.method_8652(targetPos, newState, 3);

                        // Partikel für Blockzersetzung (3 Partikel pro Block)
                        double particleX = targetPos.method_10263() + 0.5;
                        double particleY = targetPos.method_10264() + 1.0;
                        double particleZ = targetPos.method_10260() + 0.5;

                        // Particles use the state from before the replacement, spread by (r - 0.5)
                        // * 0.5, that is up to 0.25 blocks either way, on the block's top face.
                        for (int i = 0; i < 3; i++) {
                            double offsetX = (this.field_5974.method_43058() - 0.5) * 0.5;
                            double offsetZ = (this.field_5974.method_43058() - 0.5) * 0.5;

                            serverLevel.method_14199(
                                    new class_2388(class_2398.field_11217, currentState),
                                    particleX + offsetX, particleY, particleZ + offsetZ,
                                    1, 0.0, 0.05, 0.0, 0.0
                            );
                        }

                        // Sound für Blockzersetzung
                        serverLevel.method_8396(null, targetPos, class_3417.field_28601,
                                this.method_5634(), 0.3f, 0.8f + this.field_5974.method_43057() * 0.4f);
                    }
                }
            }
        }
    }

    // Pflanzen wachsen lassen und Komposter füllen
    private void accelerateCropGrowth() {
        if (!(method_37908() instanceof class_3218 serverLevel)) return;

        // Centered on the roly poly's own block, unlike processBlocksBelow, which centers one
        // block lower.
        class_2338 centerPos = method_24515();

        // Prüfe alle Blöcke im Radius
        for (int x = -CROP_RADIUS; x <= CROP_RADIUS; x++) {
            // Together with the x and z loops this covers 5 * 3 * 5 = 75 positions, each rolling
            // 3% for growth and, independently, 2% for the composter.
            for (int y = -1; y <= 1; y++) { // Nur 3 Ebenen
                for (int z = -CROP_RADIUS; z <= CROP_RADIUS; z++) {
                    class_2338 targetPos = centerPos.method_10069(x, y, z);
                    class_2680 state = serverLevel.method_8320(targetPos);

                    // 3% Chance pro Block für Pflanzenwachstum
                    if (this.field_5974.method_43057() < 0.03f) {
                        // Wachstum beschleunigen für Pflanzen mit dem Tag
                        if (state.method_26164(class_3481.field_20341)) { // Minecraft Tags
                            // Growth requires all of the following: the tag, a class_2256 block
                            // and method_9651 agreeing for this position.
                            if (state.method_26204() instanceof class_2256 bonemealable) {
                                // Prüfe ob Wachstum möglich ist
                                if (bonemealable.method_9651(serverLevel, targetPos, state, serverLevel.field_9236)) {
                                    // Beschleunige Wachstum
                                    bonemealable.method_9652(serverLevel, field_5974, targetPos, state);

                                    // The block is re-read because method_9652 may or may not have
                                    // changed it; particles are shown only when it did.
                                    class_2680 afterState = serverLevel.method_8320(targetPos);

                                    // Partikel nur wenn sich der State geändert hat
                                    if (!state.equals(afterState)) {
                                        // Grüne Wachstumspartikel
                                        double particleX = targetPos.method_10263() + 0.5;
                                        double particleY = targetPos.method_10264() + 0.5;
                                        double particleZ = targetPos.method_10260() + 0.5;

                                        for (int i = 0; i < 5; i++) {
                                            double offsetX = (this.field_5974.method_43058() - 0.5) * 0.4;
                                            double offsetY = this.field_5974.method_43058() * 0.5;
                                            double offsetZ = (this.field_5974.method_43058() - 0.5) * 0.4;

                                            serverLevel.method_14199(class_2398.field_11211,
                                                    particleX + offsetX, particleY + offsetY, particleZ + offsetZ,
                                                    1, 0.0, 0.0, 0.0, 0.0);
                                        }
                                    }
                                }
                            }
                        }
                    }

                    // 2% Chance pro Block, einen Komposter aufzufüllen
                    if (this.field_5974.method_43057() < 0.02f && state.method_26204() instanceof class_3962) {
                        // The composter branch uses the state read before the growth step.
                        int currentLevel = state.method_11654(class_3962.field_17565);
                        // Increments by one level at a time; for example level 7 becomes 8, and a
                        // composter already at 8 is left alone.
                        if (currentLevel < 8) {
                            class_2680 newState = state.method_11657(class_3962.field_17565, currentLevel + 1);
                            serverLevel.method_8652(targetPos, newState, 3);

                            // Komposter-Partikel
                            double particleX = targetPos.method_10263() + 0.5;
                            double particleY = targetPos.method_10264() + 0.7;
                            double particleZ = targetPos.method_10260() + 0.5;

                            for (int i = 0; i < 3; i++) {
                                double offsetX = (this.field_5974.method_43058() - 0.5) * 0.3;
                                double offsetY = this.field_5974.method_43058() * 0.3;
                                double offsetZ = (this.field_5974.method_43058() - 0.5) * 0.3;

                                serverLevel.method_14199(class_2398.field_17741,
                                        particleX + offsetX, particleY + offsetY, particleZ + offsetZ,
                                        1, 0.0, 0.0, 0.0, 0.0);
                            }

                            // Komposter-Sound
                            serverLevel.method_8396(null, targetPos, class_3417.field_17608,
                                    this.method_5634(), 0.5f, 0.8f + this.field_5974.method_43057() * 0.4f);
                        }
                    }
                }
            }
        }
    }

    // Definiere welche Blöcke zu was zersetzt werden
    @Nullable
    private class_2680 getDecomposedBlock(class_2680 currentState) {
        // Forms a cycle: field_10566 becomes field_10253, field_10253 becomes field_28685, and
        // field_28685 becomes field_10566 again. Any other block with the tag becomes field_10566.
        // The two exclusions keep field_10253 and field_28685 out of the first branch so they
        // follow their own steps.
        if (currentState.method_26164(class_3481.field_29822) &&
                !currentState.method_27852(class_2246.field_10253) &&
                !currentState.method_27852(class_2246.field_28685)) {
            if (currentState.method_27852(class_2246.field_10566)) {
                return class_2246.field_10253.method_9564();
            } else {
                return class_2246.field_10566.method_9564();
            }
        }

        if (currentState.method_27852(class_2246.field_10253)) {
            return class_2246.field_28685.method_9564();
        }

        if (currentState.method_27852(class_2246.field_28685)) {
            return class_2246.field_10566.method_9564();
        }

        // Null tells processBlocksBelow to leave the block unchanged.
        return null; // Block bleibt unverändert
    }

    @Override
    @Nullable
    public class_1296 method_5613(class_3218 serverWorld, class_1296 otherParent) {
        // Returns null for any partner, so this hook never produces a new entity.
        return null;
    }

    // Custom move control for curled RolyPoly
    static class RolyPolyMoveControl extends class_1335 {
        /**
         * Skips the base update entirely while curled or flipped, so no movement is applied on
         * those ticks.
         */
        private final RolyPolyEntity rolyPoly;

        public RolyPolyMoveControl(RolyPolyEntity rolyPolyEntity) {
            super(rolyPolyEntity);
            this.rolyPoly = rolyPolyEntity;
        }

        @Override
        public void method_6240() {
            if (rolyPoly.isCurledUp() || rolyPoly.isFlipped()) {
                return;
            }
            super.method_6240();
        }
    }

    // Custom goal to make RolyPoly stop and curl when attacked
    public class CurlUpGoal extends class_1352 {
        /**
         * Curls the roly poly while hurt and keeps it curled until the entity's hurt countdown
         * clears hurt or timer reaches 300, whichever comes first.
         */
        private final RolyPolyEntity rolyPoly;
        private int timer;

        public CurlUpGoal(RolyPolyEntity rolyPoly) {
            this.rolyPoly = rolyPoly;
            // Claiming these flags is what excludes lower-priority goals that use the same flags
            // while this goal runs.
            this.method_6265(EnumSet.of(
                    class_1352.class_4134.field_18405,
                    class_1352.class_4134.field_18406,
                    class_1352.class_4134.field_18407
            ));
        }

        @Override
        public boolean method_6264() {
            // Start when hurt but not already curled and not flipped
            return rolyPoly.hurt && !rolyPoly.isCurledUp() && !rolyPoly.isFlipped();
        }

        @Override
        public boolean method_6266() {
            // Continue only when hurt and currently curled
            return rolyPoly.hurt && rolyPoly.isCurledUp();
        }

        @Override
        public void method_6269() {
            this.rolyPoly.setCurled(true);
            this.timer = 0;
            this.rolyPoly.method_5942().method_6340(); // Stop current path
            // Aims the look control at the roly poly's own coordinates.
            this.rolyPoly.method_5988().method_20248(this.rolyPoly.method_23317(), this.rolyPoly.method_23318(), this.rolyPoly.method_23321());
        }

        @Override
        public void method_6268() {
            // Counts ticks since the goal started; uncurling at 300 makes method_6266 false, so
            // the goal ends.
            this.timer++;
            if (this.timer >= 300) { // 15 seconds
                uncurlRolyPoly();
            }
        }

        @Override
        public void method_6270() {
            // Uncurls if the goal is stopped while still curled.
            uncurlRolyPoly();
        }

        private void uncurlRolyPoly() {
            if (this.rolyPoly.isCurledUp()) {
                this.rolyPoly.setCurled(false);
            }
        }
    }

    /**
     * Each id equals the constant's position in declaration order; the name string is the
     * serialized form returned by method_15434.
     */
    public enum Variant implements class_3542 {
        BLACK(0, "black"),
        WHITE(1, "white"),
        RUBBERDUCKY(2, "rubberducky"),
        DAIRYCOW(3, "dairycow"),
        WHITESHARK(4, "whiteshark"),
        CAPPUCCINO(5, "cappuccino");

        public static final class_3542.class_7292<Variant> CODEC = class_3542.method_28140(Variant::values);
        /**
         * Maps ids to constants through getId; byId is the only lookup used by the entity, both
         * for tracked data and for loading.
         */
        private static final IntFunction<Variant> BY_ID = class_7995.method_47914(
                Variant::getId, values(), class_7995.class_7996.field_41666
        );

        final int id;
        private final String name;

        Variant(int id, String name) {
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

package com.pelnono.faunify.entity.goal;

import com.pelnono.faunify.entity.client.IFlyingBug;

import java.util.EnumSet;

import net.minecraft.class_1352;
import net.minecraft.class_1429;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_239;
import net.minecraft.class_243;
import net.minecraft.class_2680;
import net.minecraft.class_3959;
import net.minecraft.class_3965;

/**
 * Flight goal for a bug: takes off, picks flight targets, and after a random flight time circles
 * down to land, then rests before the next flight.
 */
public class BugFlightGoal<T extends class_1429 & IFlyingBug> extends class_1352 {
    private final T insect;
    private final int maxFlightHeight;
    private final int flightChanceModifier; // Lower = more likely to fly
    private double x;
    private double y;
    private double z;
    private int flyDuration;
    private int restDuration;
    private int currentTimer;
    private boolean shouldRest;
    private int landingTimer;
    private class_243 landingTarget;

    // maxFlightHeight: highest flight above ground; flightChanceModifier: 1 in 'X' chance to take off from the ground
    public BugFlightGoal(T insect, int maxFlightHeight, int flightChanceModifier) {
        this.method_6265(EnumSet.of(class_1352.class_4134.field_18405));
        this.insect = insect;
        this.maxFlightHeight = maxFlightHeight;
        this.flightChanceModifier = flightChanceModifier;
        this.resetTimers();
        this.landingTimer = 0;
    }

    public boolean method_6264() {
        // Only when not carrying passengers and not riding anything
        if (!this.insect.method_5782() && !this.insect.method_5765()) {
            // On the ground, takeoff passes only when nextInt(flightChanceModifier) hits 0, so a
            // modifier of 5 gives a 1 in 5 chance per check; flightChanceModifier must be positive
            // or nextInt throws.
            if (!insect.isFlying() && this.insect.method_6051().method_43048(this.flightChanceModifier) != 0 && !this.shouldRest) { //bug is on the ground
                return false;
            }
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

    public boolean method_6266() {
        // A grounded bug that has rested for restDuration ticks ends the goal, which lets canStart
        // roll for takeoff again.
        if (!insect.isFlying() && this.insect.method_24828() && currentTimer >= restDuration) {
            return false;
        }
        if (insect.getLandingFlag()) {
            // If landing, continue until grounded
            return !this.insect.method_24828() && insect.getGroundedFor() <= 0;
        }
        // If not landing, continue while flying and the navigation still has a path
        return insect.isFlying() && !this.insect.method_5942().method_6357() && insect.getGroundedFor() <= 0;
    }

    @Override
    public void method_6269() {
        this.insect.setFlying(true);
        this.insect.method_5942().method_6337(this.x, this.y, this.z, 0.5D);
    }

    @Override
    public void method_6270() {
        // Navigation is stopped on exit so the last flight path does not keep moving the bug after
        // the goal ends.
        this.insect.method_5942().method_6340();
        // DO NOT setFlying(false) here! Only the per-tick landing logic should control flight state.
        this.insect.setLandingFlag(false);
        this.landingTimer = 0;
        this.landingTarget = null;
        if (this.insect.method_24828()) {
            this.insect.method_18799(class_243.field_1353);
        }
        this.x = 0.0D;
        this.y = 0.0D;
        this.z = 0.0D;
        super.method_6270();
    }

    public void method_6268() {

        // Grounded bugs only count rest ticks and zero their velocity and path each tick, which
        // keeps them from drifting while resting.
        if (!insect.isFlying() && this.insect.method_24828()) { //attempt to stop wiggling for stationary insects
            this.currentTimer++;
            // Check the block the insect occupies
            class_2338 pos = this.insect.method_24515();
            class_2680 state = this.insect.method_37908().method_8320(pos);
            // If inside a solid block (not air, not replaceable), leave movement alone
            if (!state.method_26215() && !state.method_45474()) return;
            // Stop moving & reset velocity
            this.insect.method_18799(class_243.field_1353);
            this.insect.method_5942().method_6340();
            return;
        }

        this.currentTimer++;

        // Flying behavior
        if (insect.isFlying()) {
            // Pick a new target when navigation is done or every 40 ticks, unless landing
            if ((this.insect.method_5942().method_6357() || currentTimer % 40 == 0) && !insect.getLandingFlag()) {
                class_243 newTarget = this.findFlightPos();
                if (newTarget != null) {
                    this.insect.method_5942().method_6337(newTarget.field_1352, newTarget.field_1351, newTarget.field_1350, 0.5D);
                }
            }

            // Time to land?
            if (currentTimer >= flyDuration) {
                shouldRest = true;
                insect.setLandingFlag(true);
                if (landingTarget == null) {
                    landingTarget = findLandingPos();
                }
            }

            // Landing sequence
            if (insect.getLandingFlag()) {
                if (landingTarget == null) {
                    landingTarget = findLandingPos();
                }

                if (landingTarget != null) {
                    landingTimer++;

                    // Descend gradually every 15 ticks
                    if (landingTimer % 15 == 0) {
                        class_243 nextPos = getDescentPosition(landingTarget, landingTimer);
                        this.insect.method_5942().method_6337(nextPos.field_1352, nextPos.field_1351, nextPos.field_1350, 0.3F);
                    }

                    // Check if grounded || near ground
                    if (this.insect.method_24828() || (this.insect.method_23318() - landingTarget.field_1351 < 1.0 && landingTimer > 40)) {
                        insect.setFlying(false);
                        // Immediately stop all movement and navigation when landing
                        this.insect.method_18799(class_243.field_1353);
                        this.insect.method_5942().method_6340();
                        currentTimer = 0;
                        shouldRest = false;
                        insect.setLandingFlag(false);
                        landingTarget = null;
                        landingTimer = 0;
                        // resetTimers rolls a fresh flyDuration and restDuration for the next
                        // cycle and clears currentTimer, shouldRest and landingTimer again.
                        resetTimers();
                    }
                } else {
                    // If no valid landing position found, just stop seeking to land and continue flying idle
                    insect.setLandingFlag(false);
                    shouldRest = false;
                    landingTimer = 0;
                }
            }
        }

        // Force flight over void/water
        if (isOverWaterOrVoid() || this.insect.method_5799()) {
            insect.setFlying(true);
            insect.setLandingFlag(false);
            shouldRest = false;
            landingTimer = 0;
            landingTarget = null;
        }
    }

    private void resetTimers() {
        // flyDuration is 100 to 199 and restDuration 120 to 219 ticks, since nextInt(100) returns
        // 0 to 99.
        this.flyDuration = 100 + this.insect.method_6051().method_43048(100);
        this.restDuration = 120 + this.insect.method_6051().method_43048(100);
        this.currentTimer = 0;
        this.shouldRest = false;
        this.landingTimer = 0;
    }

    private class_243 getPosition() {
        // While resting is due, takeoff aims near the landing spot instead of a random point;
        // with no dry landing spot it aims at a random flight point instead.
        if (this.shouldRest) {
            this.landingTarget = findLandingPos();
            return landingTarget == null ? findFlightPos() : getCirclingPosition(landingTarget);
        }
        return findFlightPos();
    }

    private class_243 getDescentPosition(class_243 target, int timer) {
        if (target == null) {
            return this.insect.method_19538();
        }

        // Progress reaches 1 at timer 80; with angle stepping 0.15 rad per tick, the circle radius
        // shrinks from 1.5 to 0.45 blocks.
        double progress = Math.min(timer / 80.0, 1.0);
        double angle = timer * 0.15 % (Math.PI * 2);
        double radius = 1.5 * (1.0 - progress * 0.7); // Shrink radius as we descend

        double xOffset = Math.cos(angle) * radius;
        double zOffset = Math.sin(angle) * radius;

        double currentY = this.insect.method_23318();
        double targetY = target.field_1351 + 0.5;

        // Smoothly interpolate from current height to landing height over time
        double newY = currentY - (currentY - targetY) * progress * 0.25; // Gradual gentle descent over 80 ticks

        return new class_243(
                target.field_1352 + xOffset,
                Math.max(newY, targetY), // No ground clip, keep the higher of the two values
                target.field_1350 + zOffset
        );
    }

    private class_243 getCirclingPosition(class_243 target) {
        // Takeoff goal sits 1.5 to 3 blocks sideways and 2 to 3 blocks above the landing spot.
        double angle = this.insect.method_6051().method_43058() * Math.PI * 2;
        double radius = 1.5 + this.insect.method_6051().method_43058() * 1.5;

        double xOffset = Math.cos(angle) * radius;
        double zOffset = Math.sin(angle) * radius;
        double yOffset = 2.0 + this.insect.method_6051().method_43058();

        return new class_243(
                target.field_1352 + xOffset,
                target.field_1351 + yOffset,
                target.field_1350 + zOffset
        );
    }

    private class_243 findFlightPos() {
        int range = 10;
        int attempts = 0;
        int maxAttempts = 10;

        while (attempts < maxAttempts) {
            class_243 basePos = this.insect.method_19538().method_1031(
                    this.insect.method_6051().method_43048(range * 2) - range,
                    0.0,
                    this.insect.method_6051().method_43048(range * 2) - range
            );

            class_243 ground = groundPosition(basePos);
            class_2338 groundBlockPos = class_2338.method_49638(ground);

            // Columns whose ground cell holds fluid are rejected; after 10 rejections the bug
            // targets 2 blocks above its own ground.
            if (!this.insect.method_37908().method_8316(groundBlockPos).method_15769()) {
                attempts++;
                continue;
            }

            // Height is 1 to maxFlightHeight blocks above ground; maxFlightHeight must be at least
            // 1 for nextInt.
            int flightHeight = 1 + this.insect.method_6051().method_43048(maxFlightHeight);
            class_243 targetPos = new class_243(basePos.field_1352, ground.field_1351 + flightHeight, basePos.field_1350);

            class_3965 result = this.insect.method_37908().method_17742(new class_3959(
                    this.insect.method_33571(),
                    targetPos,
                    class_3959.class_3960.field_17558,
                    class_3959.class_242.field_1348,
                    this.insect
            ));
            // If the line from the eyes to the target hits a block, the hit point is used so the
            // path never ends inside terrain.
            if (result.method_17783() == class_239.class_240.field_1333) {
                return targetPos;
            } else {
                return result.method_17784();
            }
        }

        class_243 ground = groundPosition(this.insect.method_19538());
        return new class_243(this.insect.method_23317(), ground.field_1351 + 2.0, this.insect.method_23321());
    }

    private class_243 findLandingPos() {
        class_243 currentPos = this.insect.method_19538();
        class_243 ground = groundPosition(currentPos);
        class_2338 landingPos = class_2338.method_49638(ground);

        if (!this.insect.method_37908().method_8316(landingPos).method_15769()) {
            // Retries pick offsets from -3 to 2 on each axis, keeping the first one with dry
            // ground.
            for (int attempt = 0; attempt < 8; attempt++) {
                int offsetX = this.insect.method_6051().method_43048(6) - 3;
                int offsetZ = this.insect.method_6051().method_43048(6) - 3;

                class_2338 testPos = landingPos.method_10069(offsetX, 0, offsetZ);
                class_243 testGround = groundPosition(class_243.method_24953(testPos));
                class_2338 testGroundPos = class_2338.method_49638(testGround);

                if (this.insect.method_37908().method_8316(testGroundPos).method_15769()) {
                    landingPos = testGroundPos;
                    break;
                }
            }

            if (!this.insect.method_37908().method_8316(landingPos).method_15769()) {
                return null;
            }
        }


        // Climbs until the block is air or replaceable, so the landing spot is an open cell and
        // never inside terrain.
        while (landingPos.method_10264() < this.insect.method_37908().method_31600()) {
            class_2338 abovePos = landingPos.method_10084();

            if (this.insect.method_37908().method_8320(landingPos).method_26215()
                    || this.insect.method_37908().method_8320(landingPos).method_45474()) {
                break;
            }

            landingPos = abovePos;
        }

        return class_243.method_24953(landingPos);
    }

    private class_243 groundPosition(class_243 airPosition) {
        class_2338.class_2339 ground = new class_2338.class_2339();
        ground.method_10102(airPosition.field_1352, airPosition.field_1351, airPosition.field_1350);

        boolean movedUp = false;

        // Move up through open space until a solid block or fluid is reached
        while (ground.method_10264() < this.insect.method_37908().method_31600()) {
            if (this.insect.method_37908().method_8320(ground).method_26216(this.insect.method_37908(), ground) ||
                    !this.insect.method_37908().method_8316(ground).method_15769()) {
                break;
            }
            ground.method_10100(0, 1, 0);
            movedUp = true;
        }

        // Step back down one block
        ground.method_10100(0, -1, 0);

        // Now find the ground below us
        while (ground.method_10264() > this.insect.method_37908().method_31607()) {
            if (!this.insect.method_37908().method_8320(ground).method_26216(this.insect.method_37908(), ground) &&
                    this.insect.method_37908().method_8316(ground).method_15769()) {
                // Keep going down while the block is empty
                ground.method_10100(0, -1, 0);
            } else {
                // We found a solid block (or fluid), use this position
                break;
            }
        }

        // movedUp marks that the upward scan moved at least once; the result is the block center
        // above or below the found block.
        return class_243.method_24953(movedUp ? ground.method_10084() : ground.method_10074());
    }

    private boolean isOverWaterOrVoid() {
        // Start at the insect's block position
        class_2338 pos = this.insect.method_24515();
        // Step down while above min build height through empty air
        while (pos.method_10264() > this.insect.method_37908().method_31607()) {
            // Stops at the first non-air or fluid-holding block below the bug.
            if (!this.insect.method_37908().method_22347(pos) ||
                    !this.insect.method_37908().method_8316(pos).method_15769()) {
                break;
            }
            pos = pos.method_10074();
        }
        // If we reached the bottom, found a fluid or the checked block, consider it void/water
        return !this.insect.method_37908().method_8316(pos).method_15769() ||
                this.insect.method_37908().method_8320(pos).method_27852(class_2246.field_10597) ||
                pos.method_10264() <= this.insect.method_37908().method_31607();
    }
}

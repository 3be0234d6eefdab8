/*
 * Base class for the chained body pieces behind a millipede head. Each segment links to its parent
 * through a cached reference and a synced PARENT_UUID, and stores a synced child UUID and body
 * index, both of which are also saved to and read from the tag. tickMultipartPosition places the
 * segment behind its parent's position along the parent's yaw, raises or lowers it by probing
 * blocks, and smooths its pitch toward the parent's pitch. Damage passed to method_5643 goes to
 * the parent, and collisions with the same millipede's head or segments are skipped.
 */
package com.pelnono.faunify.entity;

import java.util.Optional;
import java.util.UUID;

import net.minecraft.class_1282;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1308;
import net.minecraft.class_1309;
import net.minecraft.class_1310;
import net.minecraft.class_1314;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_243;
import net.minecraft.class_2487;
import net.minecraft.class_2680;
import net.minecraft.class_2940;
import net.minecraft.class_2943;
import net.minecraft.class_2945;
import net.minecraft.class_3218;
import net.minecraft.class_3532;
import net.minecraft.class_8103;
import net.minecraft.class_8111;

import org.jetbrains.annotations.Nullable;

import software.bernie.geckolib.animatable.GeoEntity;

public abstract class MillipedeSegmentEntity extends class_1314 implements GeoEntity {
    /**
     * Added to the vertical motion only when method_5799 is true and that motion is at most 0.05.
     */
    private static final float WATER_BUOYANCY = 0.03f;
    /**
     * Registered with empty or zero defaults in method_5693. PARENT_UUID lets getParentSegment
     * find the parent again after the cached reference is lost or goes stale.
     */
    private static final class_2940<Optional<UUID>> PARENT_UUID = class_2945.method_12791(MillipedeSegmentEntity.class, class_2943.field_13313);
    private static final class_2940<Optional<UUID>> CHILD_UUID = class_2945.method_12791(MillipedeSegmentEntity.class, class_2943.field_13313);
    private static final class_2940<Float> BODY_XROT = class_2945.method_12791(MillipedeSegmentEntity.class, class_2943.field_13320);
    private static final class_2940<Integer> BODY_INDEX = class_2945.method_12791(MillipedeSegmentEntity.class, class_2943.field_13327);
    /**
     * Reused by getParentSegment only while method_5805 is true for it; otherwise it is
     * re-resolved from PARENT_UUID.
     */
    private class_1297 parentSegment;
    /**
     * Smoothed vertical offset carried between calls to tickMultipartPosition; it is clamped to
     * ±0.3 when applied.
     */
    private double prevHeight = 0;
    /**
     * The pitch this segment last settled on. A child segment reads it through getSmoothedPitch,
     * so pitch passes down the chain.
     */
    private float smoothedPitch = 0;

    public MillipedeSegmentEntity(class_1299<? extends class_1314> entityType, class_1937 world) {
        super(entityType, world);
        this.field_5960 = false;
    }

    @Override
    public void method_5773() {
        // The writes below run after the inherited logic, so they overwrite whatever it set for
        // the same fields.
        super.method_5773();
        this.method_18799(class_243.field_1353);
        this.field_5963 = false;

        if (this.method_5799()) {
            class_243 motion = this.method_18798();
            // The cap keeps buoyancy from stacking onto a segment that is already rising; e.g. a
            // vertical motion of -0.1 becomes -0.07, while 0.1 is left alone.
            if (motion.field_1351 <= 0.05) {
                this.method_18800(motion.field_1352, motion.field_1351 + WATER_BUOYANCY, motion.field_1350);
            }
        }

        if (this.field_6012 > 1) {
            class_1297 parent = this.getParentSegment();
            // Orphan handling: the segment discards itself only when field_9236 is false and
            // field_6012 exceeds 20. When field_9236 is true it is never discarded here, and the
            // parent checks in the other branch are skipped.
            if (parent == null || this.method_37908().field_9236) {
                if (!this.method_37908().field_9236 && this.field_6012 > 20) {
                    this.method_31472();
                }
            } else {
                if (parent instanceof class_1309 parentEntity) {
                    // Copies only while either parent value is positive, so the segment mirrors
                    // the parent's active values without being reset to zero afterwards.
                    if (parentEntity.field_6235 > 0 || parentEntity.field_6213 > 0) {
                        this.field_6235 = parentEntity.field_6235;
                        this.field_6213 = parentEntity.field_6213;
                    }
                }

                if (parent.method_31481()) {
                    this.method_31472();
                }
            }
        }
    }

    @Override
    public boolean method_5679(class_1282 damageSource) {
        // Returns true for one fixed source and two tag groups on top of the inherited checks.
        return damageSource.method_49708(class_8111.field_42340)
                || damageSource.method_48789(class_8103.field_42250)
                || damageSource.method_48789(class_8103.field_42241)
                || super.method_5679(damageSource);
    }

    @Override
    public boolean method_5643(class_1282 source, float amount) {
        // The segment never takes damage itself. The amount goes to the parent when it is a
        // class_1308, which recurses up the chain if the parent is another such segment. Otherwise
        // the call returns false.
        class_1297 parent = this.getParentSegment();
        if (parent instanceof class_1308 mob) {
            return mob.method_5643(source, amount);
        }
        return false;
    }

    @Override
    public void method_5652(class_2487 tag) {
        // The UUIDs are written only when present; BodyIndex is always written.
        super.method_5652(tag);
        UUID parentId = field_6011.method_12789(PARENT_UUID).orElse(null);
        if (parentId != null) {
            tag.method_25927("ParentUUID", parentId);
        }
        UUID childId = field_6011.method_12789(CHILD_UUID).orElse(null);
        if (childId != null) {
            tag.method_25927("ChildUUID", childId);
        }
        tag.method_10569("BodyIndex", this.getBodyIndex());
    }

    @Override
    public void method_5749(class_2487 tag) {
        // A missing key leaves the default set in method_5693. parentSegment is not restored here;
        // getParentSegment resolves it lazily from PARENT_UUID.
        super.method_5749(tag);
        if (tag.method_25928("ParentUUID")) {
            field_6011.method_12778(PARENT_UUID, Optional.of(tag.method_25926("ParentUUID")));
        }
        if (tag.method_25928("ChildUUID")) {
            field_6011.method_12778(CHILD_UUID, Optional.of(tag.method_25926("ChildUUID")));
        }
        this.setBodyIndex(tag.method_10550("BodyIndex"));
    }

    @Override
    protected void method_5693() {
        super.method_5693();
        field_6011.method_12784(PARENT_UUID, Optional.empty());
        field_6011.method_12784(CHILD_UUID, Optional.empty());
        field_6011.method_12784(BODY_XROT, 0F);
        field_6011.method_12784(BODY_INDEX, 0);
    }

    @Override
    public class_1310 method_6046() {
        return class_1310.field_6293;
    }

    @Override
    public float method_36455() {
        return field_6011.method_12789(BODY_XROT);
    }

    @Override
    public boolean method_5810() {
        return true;
    }

    @Override
    public boolean method_30948() {
        return false;
    }

    @Override
    public boolean method_30949(class_1297 entity) {
        return false;
    }

    @Override
    protected void method_6087(class_1297 entity) {
        if (entity instanceof MillipedeHeadEntity head && this.isPartOfMillipede(head)) {
            return;
        }
        if (entity instanceof MillipedeSegmentEntity segment && this.isPartOfSameMillipede(segment)) {
            return;
        }
        super.method_6087(entity);
    }

    @Override
    public void method_5697(class_1297 entity) {
        if (entity instanceof MillipedeHeadEntity head && this.isPartOfMillipede(head)) {
            return;
        }
        if (entity instanceof MillipedeSegmentEntity segment && this.isPartOfSameMillipede(segment)) {
            return;
        }
        super.method_5697(entity);
    }

    /**
     * A null parent only clears the cache and leaves the old PARENT_UUID in place, so
     * getParentSegment can still re-resolve the previous parent by UUID.
     */
    public void setParentSegment(class_1297 parent) {
        this.parentSegment = parent;
        if (parent != null) {
            field_6011.method_12778(PARENT_UUID, Optional.ofNullable(parent.method_5667()));
        }
    }

    @Nullable
    public class_1297 getParentSegment() {
        if (parentSegment != null && parentSegment.method_5805()) {
            return parentSegment;
        }

        UUID parentId = field_6011.method_12789(PARENT_UUID).orElse(null);
        if (parentId != null) {
            if (this.method_37908().field_9236) {
                Iterable<class_1297> entities = this.method_37908().method_8333(null, this.method_5829().method_1014(50.0), (candidate) -> candidate.method_5667().equals(parentId));
                for (class_1297 entity : entities) {
                    parentSegment = entity;
                    return entity;
                }
            } else {
                class_1297 parent = ((class_3218) this.method_37908()).method_14190(parentId);
                if (parent != null && parent.method_5805()) {
                    parentSegment = parent;
                    return parent;
                }
            }
        }

        return null;
    }

    public MillipedeHeadEntity.Variant getMillipedeVariant() {
        MillipedeHeadEntity head = this.getMillipedeHead();
        if (head != null) {
            return head.getVariant();
        }
        // GIANT is the fallback whenever no head is reachable through the parent chain.
        return MillipedeHeadEntity.Variant.GIANT;
    }

    public void setChildId(@Nullable UUID uniqueId) {
        field_6011.method_12778(CHILD_UUID, Optional.ofNullable(uniqueId));
    }

    @Nullable
    public UUID getChildId() {
        return field_6011.method_12789(CHILD_UUID).orElse(null);
    }

    public class_1297 getChild() {
        UUID id = this.getChildId();
        // Returns null whenever field_9236 is true, because the lookup needs the world cast to
        // class_3218.
        if (id != null && !this.method_37908().field_9236) {
            return ((class_3218) this.method_37908()).method_14190(id);
        }
        return null;
    }

    public void setBodyIndex(int index) {
        field_6011.method_12778(BODY_INDEX, index);
    }

    public int getBodyIndex() {
        return field_6011.method_12789(BODY_INDEX);
    }

    /**
     * Positions the segment behind parentPosition along parentYRot, adjusts its height from block
     * probes when doHeight is set, and updates pitch, yaw and BODY_XROT. It returns a copy of the
     * final position.
     */
    public class_243 tickMultipartPosition(float parentOffset, class_243 parentPosition, float parentXRot, float parentYRot, boolean doHeight) {
        boolean parentInWater = false;
        class_1297 parent = this.getParentSegment();
        if (parent instanceof class_1309 livingParent) {
            parentInWater = livingParent.method_5799();
        }

        // Segments draw closer when the height gap to the parent grows. A vertical gap of 0.4
        // gives 1 - 0.95 * 0.4 = 0.62, and a gap of 1 or more gives the floor of 0.05.
        float spacingScale = (doHeight && !parentInWater) ? 1.0f - 0.95f * (float) Math.min(Math.abs(parentPosition.field_1351 - this.method_23318()), 1.0) : 1.0f;
        // For example, a width of 0.6 at scale 1 gives 0.115 + 0.3 = 0.415.
        float segmentSpacing = (this.getBackOffset() + 0.5f * this.method_17681()) * this.getScale();
        // Both offsets use xRot 0, so parentButt and desiredPos differ from parentPosition only
        // horizontally.
        class_243 parentButt = parentPosition.method_1019(calcOffsetVec(spacingScale * parentOffset * this.getScale(), 0.0F, parentYRot));
        class_243 desiredPos = parentButt.method_1019(calcOffsetVec(spacingScale * segmentSpacing, 0.0F, parentYRot));

        // The height step below never changes x or z, so horizontalDist stays equal to spacingScale *
        // segmentSpacing.
        double deltaX = parentButt.field_1352 - desiredPos.field_1352;
        double deltaZ = parentButt.field_1350 - desiredPos.field_1350;
        double horizontalDist = Math.sqrt(deltaX * deltaX + deltaZ * deltaZ);
        class_243 finalPos = new class_243(desiredPos.field_1352, desiredPos.field_1351, desiredPos.field_1350);

        // The height adjustment is skipped when either this segment or its parent is in water,
        // leaving finalPos at the parent's height.
        if (doHeight && !this.method_5799() && !parentInWater) {
            double groundCheck = 0.0;
            double checkY = finalPos.field_1351;

            // If the block just above the base is solid, groundCheck climbs in 0.1 steps to at
            // most 1.0. Otherwise it measures the air gap below, and a gap above 0.5 lowers the
            // segment by min(gap - 0.3, 0.3); e.g. a gap of 0.6 gives -0.3.
            if (isOpaqueBlockAt(finalPos.field_1352, checkY + 0.1, finalPos.field_1350)) {
                while (groundCheck < 1.0 && isOpaqueBlockAt(finalPos.field_1352, checkY + groundCheck, finalPos.field_1350)) {
                    groundCheck += 0.1;
                }
            } else {
                double airGap = 0.0;
                while (airGap < 1.0 && !isOpaqueBlockAt(finalPos.field_1352, checkY - airGap - 0.1, finalPos.field_1350)) {
                    airGap += 0.1;
                }
                if (airGap > 0.5) {
                    groundCheck = -Math.min(airGap - 0.3, 0.3);
                }
            }

            double segmentHeight = this.method_17682();
            boolean hasVerticalClearance = true;

            // Probes every 0.2 up to the segment's height above the adjusted base. Any solid hit
            // means the segment would clip into a block there.
            for (double heightCheck = 0.2; heightCheck < segmentHeight; heightCheck += 0.2) {
                if (isOpaqueBlockAt(finalPos.field_1352, checkY + groundCheck + heightCheck, finalPos.field_1350)) {
                    hasVerticalClearance = false;
                    break;
                }
            }

            // Lowers the base 0.1 at a time until the whole height is clear or groundCheck reaches
            // -1.0.
            while (!hasVerticalClearance && groundCheck > -1.0) {
                groundCheck -= 0.1;
                hasVerticalClearance = true;
                for (double heightCheck = 0.2; heightCheck < segmentHeight; heightCheck += 0.2) {
                    if (isOpaqueBlockAt(finalPos.field_1352, checkY + groundCheck + heightCheck, finalPos.field_1350)) {
                        hasVerticalClearance = false;
                        break;
                    }
                }
            }

            double heightDiff = groundCheck - prevHeight;
            // Large jumps move at most 0.05 per call, and small ones close half the gap. For
            // example, from 0 a target of 0.5 gives 0.05, and a target of 0.1 also gives 0.05.
            if (Math.abs(heightDiff) > 0.2) {
                prevHeight += class_3532.method_15350(heightDiff, -0.05, 0.05);
            } else {
                prevHeight += heightDiff * 0.5;
            }

            // On near-flat ground, any leftover offset decays by 10% per call toward zero.
            if (Math.abs(groundCheck) < 0.1 && Math.abs(prevHeight) > 0.05) {
                prevHeight *= 0.9;
            }

            // Caps the applied lift at ±0.3 even though groundCheck can range from -1.0 to 1.0.
            double clampedHeight = class_3532.method_15350(prevHeight, -0.3F, 0.3F);
            finalPos = new class_243(finalPos.field_1352, finalPos.field_1351 + clampedHeight, finalPos.field_1350);
        }

        // The drop from the parent's rear point over the horizontal spacing, converted to degrees,
        // sets the raw pitch. In water that angle is scaled to 30%.
        double actualVerticalDist = parentButt.field_1351 - finalPos.field_1351;
        float rawAngle;

        if (!this.method_5799() && !parentInWater) {
            rawAngle = class_3532.method_15393((float) -(class_3532.method_15349(actualVerticalDist, horizontalDist) * (180.0 / Math.PI)));
        } else {
            rawAngle = class_3532.method_15393((float) -(class_3532.method_15349(actualVerticalDist, horizontalDist) * (180.0 / Math.PI))) * 0.3F;
        }

        float parentPitch = parentXRot;
        // A parent segment supplies its smoothed pitch; otherwise the caller's parentXRot is used.
        if (this.getParentSegment() instanceof MillipedeSegmentEntity parentSeg) {
            parentPitch = parentSeg.getSmoothedPitch();
        }

        float interpolationFactor = (this.method_5799() || parentInWater) ? 0.5f : 0.3f;
        float targetPitch = class_3532.method_16439(interpolationFactor, rawAngle, parentPitch);

        float maxPitchChange = 50.0f;
        // Limits the pitch to 50 degrees of change per call.
        smoothedPitch = limitAngle(smoothedPitch, targetPitch, maxPitchChange);

        // Yaw comes from the horizontal direction between desiredPos and parentButt, shifted by
        // -90. It is written to the rotation, to field_6241, and through method_5808.
        float yaw = (float) (class_3532.method_15349(deltaZ, deltaX) * (180F / (float) Math.PI)) - 90.0F;
        this.method_36457(smoothedPitch);
        field_6011.method_12778(BODY_XROT, smoothedPitch);
        this.method_36456(yaw);
        this.field_6241 = yaw;

        this.method_5808(finalPos.field_1352, finalPos.field_1351, finalPos.field_1350, yaw, smoothedPitch);
        return new class_243(finalPos.field_1352, finalPos.field_1351, finalPos.field_1350);
    }

    public float getSmoothedPitch() {
        return smoothedPitch;
    }

    public float getScale() {
        return 1.0F;
    }

    public float getBackOffset() {
        return 0.115F;
    }

    public double getLowPartHeight(double x, double yIn, double z) {
        // Returns 0 in fluid. Otherwise it steps down 0.1 at a time until a solid block is hit or
        // it passes -0.5, and returns that offset.
        if (isFluidAt(x, yIn, z)) return 0;
        double checkAt = 0;
        while (checkAt > -0.5 && !isOpaqueBlockAt(x, yIn + checkAt, z)) {
            checkAt -= 0.1;
        }
        return checkAt;
    }

    public double getHighPartHeight(double x, double yIn, double z) {
        // Returns 0 in fluid. Otherwise it steps up 0.1 at a time while blocks stay solid, to at
        // most about 0.6.
        if (isFluidAt(x, yIn, z)) return 0;
        double checkAt = 0;
        while (checkAt <= 0.5 && isOpaqueBlockAt(x, yIn + checkAt, z)) {
            checkAt += 0.1;
        }
        return checkAt;
    }

    protected class_243 calcOffsetVec(float distance, float xRot, float yRot) {
        // Angles come in as degrees and are converted to radians, with the yaw shifted by π. Every
        // call in this class passes xRot 0.
        float yawCos = class_3532.method_15362(-yRot * (float) (Math.PI / 180.0) - (float) Math.PI);
        float yawSin = class_3532.method_15374(-yRot * (float) (Math.PI / 180.0) - (float) Math.PI);
        float pitchCos = class_3532.method_15362(-xRot * (float) (Math.PI / 180.0));
        float pitchSin = class_3532.method_15374(-xRot * (float) (Math.PI / 180.0));
        return new class_243((yawSin * pitchCos) * distance, pitchSin * distance, (yawCos * pitchCos) * distance);
    }

    protected float limitAngle(float sourceAngle, float targetAngle, float maximumChange) {
        // The difference is passed through method_15393 before clamping. For example, moving from
        // 10 toward 80 with a maximum of 50 gives 60.
        float change = class_3532.method_15393(targetAngle - sourceAngle);
        if (change > maximumChange) {
            change = maximumChange;
        }
        if (change < -maximumChange) {
            change = -maximumChange;
        }
        return sourceAngle + change;
    }

    public boolean isFluidAt(double x, double y, double z) {
        // With field_5960 true, both probes report nothing present. The constructors set it to
        // false.
        if (this.field_5960) return false;
        return !this.method_37908().method_8316(class_2338.method_49637(x, y, z)).method_15769();
    }

    public boolean isOpaqueBlockAt(double x, double y, double z) {
        if (this.field_5960) return false;
        class_2338 blockPos = class_2338.method_49637(x, y, z);
        class_2680 blockState = this.method_37908().method_8320(blockPos);
        // Empty states are never solid; other states count as solid when the shape from
        // method_26220 is not method_1110.
        if (blockState.method_26215()) return false;
        return !blockState.method_26220(this.method_37908(), blockPos).method_1110();
    }

    /**
     * Walks up the parent chain and stops at the first entity that is neither a segment nor a
     * head.
     */
    private boolean isPartOfMillipede(MillipedeHeadEntity head) {
        class_1297 current = this.getParentSegment();
        while (current != null) {
            if (current == head) {
                return true;
            }
            if (current instanceof MillipedeSegmentEntity segment) {
                current = segment.getParentSegment();
            } else if (current instanceof MillipedeHeadEntity) {
                return current == head;
            } else {
                break;
            }
        }
        return false;
    }

    private boolean isPartOfSameMillipede(MillipedeSegmentEntity otherSegment) {
        // Check if both segments belong to the same millipede by comparing their head entities
        MillipedeHeadEntity myHead = this.getMillipedeHead();
        MillipedeHeadEntity otherHead = otherSegment.getMillipedeHead();
        // A null head gives false, so two orphaned segments never count as the same millipede.
        return myHead != null && myHead == otherHead;
    }

    /**
     * Returns the first MillipedeHeadEntity found walking up through parent segments, or null if
     * the chain breaks or ends.
     */
    private MillipedeHeadEntity getMillipedeHead() {
        class_1297 current = this.getParentSegment();
        while (current != null) {
            if (current instanceof MillipedeHeadEntity head) {
                return head;
            } else if (current instanceof MillipedeSegmentEntity segment) {
                current = segment.getParentSegment();
            } else {
                break;
            }
        }
        return null;
    }

}

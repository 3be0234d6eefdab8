/*
 * Drives a millipede head mob that pulls five body segments and a tail behind it. On the server,
 * spawning sets a five-tick delay and then creates the segments. The head and each segment link to
 * the next by UUID, held in tracked data and NBT, so after a reload the segment array is rebuilt
 * by following that chain. Each tick the head writes its yaw into a 64-slot ring buffer, which
 * only moves forward while the head is moving. Each live segment is placed behind the one before
 * it, using a yaw from further back in that buffer, so the body traces the head's path. Removing
 * the head discards every segment it holds, and its own segments are never pushed by it.
 */
package com.pelnono.faunify.entity;

import com.pelnono.faunify.entity.goal.GroundLookAroundGoal;
import com.pelnono.faunify.registry.FaunifyEntities;
import com.pelnono.faunify.registry.FaunifySounds;

import java.util.Arrays;
import java.util.Optional;
import java.util.UUID;
import java.util.function.IntFunction;

import net.minecraft.class_1266;
import net.minecraft.class_1282;
import net.minecraft.class_1296;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1308;
import net.minecraft.class_1309;
import net.minecraft.class_1310;
import net.minecraft.class_1315;
import net.minecraft.class_1347;
import net.minecraft.class_1394;
import net.minecraft.class_1408;
import net.minecraft.class_1409;
import net.minecraft.class_156;
import net.minecraft.class_1936;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_243;
import net.minecraft.class_2487;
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
import net.minecraft.class_7995;
import net.minecraft.class_8111;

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

public class MillipedeHeadEntity extends class_1296 implements GeoEntity {
	/**
	 * UUID of the next link in the chain, which is the first body segment; empty until segments
	 * are spawned or loaded.
	 */
	private static final class_2940<Optional<UUID>> CHILD_UUID = class_2945.method_12791(MillipedeHeadEntity.class, class_2943.field_13313);
	/**
	 * Holds Variant.id; it starts at 0 (GIANT) until method_5943 or NBT loading sets it.
	 */
	private static final class_2940<Integer> DATA_VARIANT_ID = class_2945.method_12791(MillipedeHeadEntity.class, class_2943.field_13327);

	private static final float BUOYANCY = 0.03F;
	private static final int BODY_SEGMENT_COUNT = 5;

	private final AnimatableInstanceCache cache = new SingletonAnimatableInstanceCache(this);

	private class_1408 groundNavigation;

	// Ticks left until the body segments are spawned; 0 means no spawn is pending
	private int segmentSpawnDelay = 0;

	/**
	 * Slots 0 to 4 hold body segments and slot BODY_SEGMENT_COUNT holds the tail. Only the server
	 * fills this array; it stays null on the client.
	 */
	private MillipedeSegmentEntity[] segments;

	/**
	 * Yaw history indexed by ringBufferIndex; its length must stay 64 because getRingBuffer wraps
	 * indices with "& 63". An index of -1 means the buffer has not been seeded yet.
	 */
	public final float[] ringBuffer = new float[64];
	public int ringBufferIndex = -1;

	public MillipedeHeadEntity(class_1299<? extends class_1296> entityType, class_1937 world) {
		super(entityType, world);
	}

	public static class_5132.class_5133 createAttributes() {
		return class_1308.method_26828()
				.method_26868(class_5134.field_23716, 8.0D)
				.method_26868(class_5134.field_23719, 0.2D);
	}

	/**
	 * Lower priority numbers run first, so the class_1347 goal at 0 takes precedence over
	 * wandering at speed 1.0 (priority 1) and looking around (priority 3).
	 */
	protected void method_5959() {
		this.field_6201.method_6277(0, new class_1347(this));
		this.field_6201.method_6277(1, new class_1394(this, 1.0D));
		this.field_6201.method_6277(3, new GroundLookAroundGoal(this));
	}

	/**
	 * Spawning fails at or above sea level. The light limit is redrawn as 0 to 11 on every check,
	 * so light 12 or more always fails and darker spots pass more often. For example, light 6
	 * passes only when the draw is 6 to 11, which is half the time. The block below must also
	 * allow this entity type.
	 */
	public static boolean canMillipedeSpawn(class_1299<? extends MillipedeHeadEntity> entityType, class_1936 level, class_3730 spawnReason, class_2338 pos, class_5819 random) {
		int yLevel = pos.method_10264();
		int seaLevel = level.method_8615();

		if (yLevel >= seaLevel) {
			return false;
		} else {
			int maxLightLevel = random.method_43048(12);
			int actualLightLevel = level.method_22339(pos);

			boolean lightCheck = actualLightLevel <= maxLightLevel;

			class_2338 blockBelow = pos.method_10074();
			boolean allowsSpawning = level.method_8320(blockBelow).method_26170(level, blockBelow, entityType);

			return lightCheck && allowsSpawning;
		}
	}

	@Override
	public boolean method_5979(class_1936 worldIn, class_3730 spawnReasonIn) {
		return super.method_5979(worldIn, spawnReasonIn);
	}

	@Override
	@Nullable
	public class_1315 method_5943(class_5425 world, class_1266 difficulty, class_3730 spawnReason, @Nullable class_1315 spawnData, @Nullable class_2487 dataTag) {
		// Segments are spawned a few ticks after the head
		this.segmentSpawnDelay = 5;
		// Picks one of the three variants at random using the world's random source.
		this.setVariant(class_156.method_27173(Variant.values(), world.method_8409()));
		return super.method_5943(world, difficulty, spawnReason, spawnData, dataTag);
	}

	@Override
	public void method_5773() {
		super.method_5773();

		// Limits the turn to 2 degrees per tick by clamping field_6283 toward the current yaw,
		// then copies it to field_6241.
		field_5963 = false;
		field_6283 = class_3532.method_15363(this.method_36454(), field_6283 - 2, field_6283 + 2);
		field_6241 = field_6283;

		if (method_5799()) {
			class_243 motion = method_18798();
			// Adds 0.03 to vertical velocity on every tick spent in water.
			this.method_18800(motion.field_1352, motion.field_1351 + BUOYANCY, motion.field_1350);
		}

		// Body turning logic
		if (ringBufferIndex < 0) {
			Arrays.fill(ringBuffer, field_6283);
		}

		// The index advances only while moving, or once to leave -1. The buffer therefore records
		// yaw per step of movement, so a standing millipede does not fold its body behind it.
		if (updateRingBuffer() || ringBufferIndex < 0) {
			ringBufferIndex++;
		}

		if (ringBufferIndex == ringBuffer.length) {
			ringBufferIndex = 0;
		}

		// The current yaw is written every tick, so while standing still the same slot keeps being
		// overwritten.
		ringBuffer[ringBufferIndex] = this.method_36454();

		// Segmented model logic
		if (!this.method_37908().field_9236) {
			// A rebuild runs after an NBT load, where segments is null but a child UUID is stored.
			// It also runs whenever any slot is null or dead, so it repeats each tick until every
			// slot holds a live segment.
			if (shouldRebuildSegments()) {
				rebuildSegmentsArray();
			}

			if (segmentSpawnDelay > 0) {
				segmentSpawnDelay--;

				if (segmentSpawnDelay == 0) {
					spawnSegments();
				}
			}

			// Positioning is skipped for the first ticks of field_6012.
			if (field_6012 > 1) {
				if (segments != null) {
					class_243 prev = method_19538();

					float xRot = this.method_36455();
					float parentYRot = this.method_36454();
					// The head's own spacing to the first segment; after that each segment
					// supplies the spacing for the one behind it.
					float backOffset = 0.08F;

					for (int i = 0; i < segments.length; i++) {
						// Dead or missing segments are skipped, and the next live one attaches to
						// the last live position instead.
						if (segments[i] != null && segments[i].method_5805()) {
							float reqRot = getYawForPart(i);

							prev = segments[i].tickMultipartPosition(backOffset, prev, xRot, reqRot, true);

							xRot = segments[i].method_36455();
							parentYRot = segments[i].method_36454();
							backOffset = segments[i].getBackOffset();
						}
					}
				}
			}
		}
	}

	protected class_1408 method_5965(class_1937 level) {
		groundNavigation = new class_1409(this, level);
		return groundNavigation;
	}

	@Override
	public boolean method_5679(class_1282 source) {
		// Adds immunity to the damage type field_42340, on top of whatever the superclass already
		// rejects.
		return source.method_49708(class_8111.field_42340) || super.method_5679(source);
	}

	@Override
	protected class_3414 method_5994() {
		return null;
	}

	@Override
	protected class_3414 method_6011(class_1282 damageSource) {
		return FaunifySounds.BUG_HURT;
	}

	@Nullable
	@Override
	protected class_3414 method_6002() {
		// Reuses the hurt sound
		return FaunifySounds.BUG_HURT;
	}

	@Override
	public AnimatableInstanceCache getAnimatableInstanceCache() {
		return this.cache;
	}

	@Override
	public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
		controllers.add(new AnimationController<>(this, "controller", 5, this::predicate));
	}

	/**
	 * Plays "walk" when horizontal speed squared is over 0.0001 and the head is on the ground;
	 * falling, swimming or standing still gives "idle".
	 */
	private PlayState predicate(AnimationState<MillipedeHeadEntity> event) {
		boolean isMoving = this.method_18798().method_37268() > 0.0001;

		if (isMoving && this.method_24828()) {
			event.getController().setAnimation(RawAnimation.begin().then("walk", Animation.LoopType.LOOP));
			return PlayState.CONTINUE;
		}

		event.getController().setAnimation(RawAnimation.begin().then("idle", Animation.LoopType.LOOP));
		return PlayState.CONTINUE;
	}

	@Override
	public void method_5652(class_2487 tag) {
		super.method_5652(tag);

		UUID childId = getChildId();
		if (childId != null) {
			tag.method_25927("ChildUUID", childId);
		}

		tag.method_10569("Variant", this.getVariant().id);
	}

	@Override
	public void method_5749(class_2487 tag) {
		super.method_5749(tag);

		if (tag.method_25928("ChildUUID")) {
			// Only the UUID is restored here; the segments array is rebuilt later in method_5773
			// by looking those entities up.
			this.field_6011.method_12778(CHILD_UUID, Optional.of(tag.method_25926("ChildUUID")));
		}

		this.setVariant(MillipedeHeadEntity.Variant.byId(tag.method_10550("Variant")));
	}

	@Override
	protected void method_5693() {
		super.method_5693();
		this.field_6011.method_12784(CHILD_UUID, Optional.empty());
		this.field_6011.method_12784(DATA_VARIANT_ID, 0);
	}

	@Override
	public class_1310 method_6046() {
		return class_1310.field_6293;
	}

	@Override
	public void method_5650(class_1297.class_5529 reason) {
		super.method_5650(reason);

		// Runs only on the server, because only there is segments filled.
		if (!this.method_37908().field_9236 && segments != null) {
			for (MillipedeSegmentEntity segment : segments) {
				if (segment != null) {
					segment.method_31472();
				}
			}
		}
	}

	@Override
	public boolean method_30948() {
		return false;
	}

	@Override
	public boolean method_5863() {
		return true;
	}

	@Override
	public boolean method_5810() {
		return true;
	}

	/**
	 * Skips pushing its own segments, so the packed chain does not shove itself apart; any other
	 * entity is handled by the superclass.
	 */
	@Override
	protected void method_6087(class_1297 entity) {
		if (entity instanceof MillipedeSegmentEntity segment && isPartOfThisMillipede(segment)) {
			return;
		}

		super.method_6087(entity);
	}

	@Override
	public void method_5697(class_1297 entity) {
		if (entity instanceof MillipedeSegmentEntity segment && isPartOfThisMillipede(segment)) {
			return;
		}

		super.method_5697(entity);
	}

	public Variant getVariant() {
		return Variant.byId(this.field_6011.method_12789(DATA_VARIANT_ID));
	}

	public void setVariant(Variant variant) {
		this.field_6011.method_12778(DATA_VARIANT_ID, variant.id);
	}

	@Nullable
	public UUID getChildId() {
		return this.field_6011.method_12789(CHILD_UUID).orElse(null);
	}

	public void setChildId(@Nullable UUID uniqueId) {
		this.field_6011.method_12778(CHILD_UUID, Optional.ofNullable(uniqueId));
	}

	private boolean updateRingBuffer() {
		// The head counts as moving when squared velocity is at least 0.005, which is a speed of
		// about 0.071 blocks per tick.
		return method_18798().method_1027() >= 0.005;
	}

	private float getYawForPart(int i) {
		// Segment i reads 4 + 4i steps back. For example, the first body segment reads 4 steps
		// back and the tail (i = 5) reads 24. A partialTicks of 1.0 makes getRingBuffer return the
		// stored slot with no blending.
		return this.getRingBuffer(4 + (i * 4), 1.0F);
	}

	/**
	 * partialTicks is inverted, so 1.0 selects the slot itself and 0.0 selects the slot one step
	 * older. Dead entities always take the older slot.
	 */
	public float getRingBuffer(int bufferOffset, float partialTicks) {
		if (this.method_29504()) {
			partialTicks = 0.0f;
		}

		partialTicks = 1.0f - partialTicks;

		// Subtraction binds tighter than "&", so indices wrap into 0 to 63. For example, index 2
		// with offset 4 gives 62, and the previous slot is 61.
		int bufferIndex = this.ringBufferIndex - bufferOffset & 63;
		int prevIndex = this.ringBufferIndex - bufferOffset - 1 & 63;

		float base = ringBuffer[bufferIndex];
		float delta = ringBuffer[prevIndex] - base;

		return class_3532.method_15393(base + delta * partialTicks);
	}

	private void spawnSegments() {
		// The null check keeps a second call from adding another chain on top of the existing one.
		if (!this.method_37908().field_9236 && segments == null) {
			class_1309 partParent = this;

			segments = new MillipedeSegmentEntity[BODY_SEGMENT_COUNT + 1]; // +1 for tail

			class_243 prevPos = this.method_19538();
			float backOffset = 0.3F;

			float parentYRot = this.method_36454();
			float parentXRot = this.method_36455();

			for (int i = 0; i < BODY_SEGMENT_COUNT; i++) {
				MillipedeBodyEntity bodySegment = new MillipedeBodyEntity(FaunifyEntities.MILLIPEDE_BODY, this.method_37908());

				bodySegment.setParentSegment(partParent);
				bodySegment.setBodyIndex(i);

				// Only the first body segment is placed at the head's position and recorded as the
				// head's child; each later segment is recorded on the segment before it.
				if (partParent == this) {
					bodySegment.method_23327(this.method_23317(), this.method_23318(), this.method_23321());
					this.setChildId(bodySegment.method_5667());
				}

				if (partParent instanceof MillipedeSegmentEntity parentSegment) {
					parentSegment.setChildId(bodySegment.method_5667());
				}

				// Each segment is positioned before method_8649 adds it to the world, so it first
				// appears already in place behind its parent.
				class_243 segmentPos = bodySegment.tickMultipartPosition(backOffset, prevPos, parentXRot, parentYRot, false);
				bodySegment.method_23327(segmentPos.field_1352, segmentPos.field_1351, segmentPos.field_1350);

				this.method_37908().method_8649(bodySegment);

				segments[i] = bodySegment;

				partParent = bodySegment;
				backOffset = bodySegment.getBackOffset();

				prevPos = bodySegment.method_19538();

				parentYRot = bodySegment.method_36454();
				parentXRot = bodySegment.method_36455();
			}

			MillipedeTailEntity tailSegment = new MillipedeTailEntity(FaunifyEntities.MILLIPEDE_TAIL, this.method_37908());

			tailSegment.setParentSegment(partParent);
			tailSegment.setBodyIndex(BODY_SEGMENT_COUNT);

			if (partParent instanceof MillipedeSegmentEntity parentSegment) {
				parentSegment.setChildId(tailSegment.method_5667());
			}

			class_243 tailPos = tailSegment.tickMultipartPosition(backOffset, prevPos, this.method_36455(), parentYRot, false);
			tailSegment.method_23327(tailPos.field_1352, tailPos.field_1351, tailPos.field_1350);

			this.method_37908().method_8649(tailSegment);

			segments[BODY_SEGMENT_COUNT] = tailSegment;
		}
	}

	private boolean shouldRebuildSegments() {
		// No rebuild happens while a spawn is pending, so the spawn and a rebuild cannot both fill
		// the array.
		if (segmentSpawnDelay > 0) {
			return false;
		} else {
			if (segments == null) {
				return getChildId() != null;
			} else {
				if (segments.length != BODY_SEGMENT_COUNT + 1) {
					return true;
				} else {
					for (int i = 0; i < segments.length; i++) {
						if (segments[i] == null || !segments[i].method_5805()) {
							return true;
						}
					}

					return false;
				}
			}
		}
	}

	private void rebuildSegmentsArray() {
		// A fresh array is made even if the lookup fails, so unfound slots stay null and
		// shouldRebuildSegments requests another attempt.
		segments = new MillipedeSegmentEntity[BODY_SEGMENT_COUNT + 1]; // +1 for tail

		UUID childId = getChildId();

		if (childId != null && !this.method_37908().field_9236) {
			class_1297 current = ((class_3218) this.method_37908()).method_14190(childId);

			if (current != null) {
				int index = 0;

				// Follow the chain of child UUIDs from segment to segment
				while (current instanceof MillipedeSegmentEntity segment && index < segments.length) {
					segments[index] = segment;
					segment.setParentSegment(index == 0 ? this : segments[index - 1]);

					index++;

					childId = segment.getChildId();
					if (childId == null) {
						break;
					}

					current = ((class_3218) this.method_37908()).method_14190(childId);
					if (current == null) {
						break;
					}
				}
			}
		}
	}

	private boolean isPartOfThisMillipede(MillipedeSegmentEntity segment) {
		if (segments == null) {
			return false;
		} else {
			for (MillipedeSegmentEntity s : segments) {
				// Compares by identity, so only the exact segment instances held in this head's
				// array count.
				if (s == segment) {
					return true;
				}
			}

			return false;
		}
	}

	@Nullable
	public class_1296 method_5613(class_3218 serverWorld, class_1296 otherParent) {
		return null; // Millipedes cannot breed
	}

	public enum Variant implements class_3542 {
		GIANT(0, "giant"),
		TWISTEDCLAW(1, "twistedclaw"),
		NARCEUS(2, "narceus");

		public static final class_3542.class_7292<Variant> CODEC = class_3542.method_28140(Variant::values);
		/**
		 * Maps a stored integer id back to a Variant; the last argument sets how ids outside 0 to
		 * 2 are handled.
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

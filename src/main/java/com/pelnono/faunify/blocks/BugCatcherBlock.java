/*
 * Block whose block entity holds one entity taken from a bug net and gives it back. Using a net
 * whose tag has StoredEntity on an empty catcher moves that data into the block entity, fires the
 * store-bug advancement and leaves an empty net in hand; using an empty net on an occupied catcher
 * moves the data back into a new filled net. When the block is replaced by a different block on
 * the server, the stored entity is spawned there. The static helpers read and write the
 * StoredEntity and StoredEntityType keys that both directions share.
 */
package com.pelnono.faunify.blocks;

import com.pelnono.faunify.blocks.entity.BugCatcherBlockEntity;
import com.pelnono.faunify.items.BugNetItem;
import com.pelnono.faunify.registry.FaunifyTriggers;

import java.util.Optional;
import java.util.UUID;

import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_1767;
import net.minecraft.class_1799;
import net.minecraft.class_1922;
import net.minecraft.class_1937;
import net.minecraft.class_2237;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2464;
import net.minecraft.class_2487;
import net.minecraft.class_2561;
import net.minecraft.class_2586;
import net.minecraft.class_2591;
import net.minecraft.class_265;
import net.minecraft.class_2680;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_3726;
import net.minecraft.class_3965;
import net.minecraft.class_4970;
import net.minecraft.class_5558;

import org.jetbrains.annotations.Nullable;

public class BugCatcherBlock extends class_2237 {

    /**
     * Units are sixteenths of a block: 2 to 14 on both horizontal axes and 0 to 20 upward, so the
     * box is 0.75 blocks wide and reaches 1.25 blocks high. Outline and collision use the same
     * box.
     */
    private static final class_265 SHAPE = class_2248.method_9541(2.0, 0.0, 2.0, 14.0, 20.0, 14.0);

    private final class_1767 color;

    public BugCatcherBlock(class_4970.class_2251 properties, class_1767 color) {
        super(properties);
        this.color = color;
    }

    public class_1767 getColor() {
        return color;
    }

    @Nullable
    @Override
    public <T extends class_2586> class_5558<T> method_31645(
            class_1937 world,
            class_2680 state,
            class_2591<T> type
    ) {
        // No ticker; the catcher changes only on use or removal.
        return null;
    }

    @Override
    public class_1269 method_9534(
            class_2680 state,
            class_1937 world,
            class_2338 pos,
            class_1657 player,
            class_1268 hand,
            class_3965 hit
    ) {
        class_1799 stack = player.method_5998(hand);
        class_2586 be = world.method_8321(pos);

        if (!(be instanceof BugCatcherBlockEntity bugCatcher)) {
            return class_1269.field_5811;
        }

        if (stack.method_7909() instanceof BugNetItem) {

            // ── STORE BUG ─────────────────────────────────────────────────────────
            if (hasStoredEntity(stack) && !bugCatcher.hasBug()) {

                // Reject entities that consist of several parts
                if (isMultiPartEntity(stack)) {
                    // This refusal comes before the side split, so client and server both stop
                    // here with success; only the server sends the message, shown as an overlay
                    // rather than in chat.
                    if (!world.field_9236) {
                        player.method_7353(
                                class_2561.method_43471("message.faunify.bug_too_big"),
                                true
                        );
                    }
                    return class_1269.field_5812;
                }
            }

            // All storage changes happen on the server; the client falls through to the
            // side-dependent result at the end.
            if (!world.field_9236) {

                // Store bug: net has entity data, catcher is empty
                if (hasStoredEntity(stack) && !bugCatcher.hasBug()) {
                    class_2487 bugData = extractBugData(stack);
                    if (bugData != null) {
                        // The yaw is snapped to the nearest cardinal angle and turned half a turn:
                        // a player yaw of 100 snaps to 90 and is stored as 270.
                        float snappedRotation =
                                snapToCardinal(player.method_36454()) + 180f;

                        bugCatcher.storeBug(bugData, snappedRotation);

                        if (player instanceof class_3222 serverPlayer) {
                            class_2487 entityTag = bugData.method_10562("StoredEntity");
                            // The advancement needs an entity, so a throwaway one is created from
                            // the stored tag and loaded with its data, but it is never added to
                            // the world.
                            if (entityTag != null && world instanceof class_3218 serverWorld) {
                                Optional<class_1299<?>> entityTypeOpt =
                                        class_1299.method_17684(entityTag);
                                if (entityTypeOpt.isPresent()) {
                                    class_1297 tempEntity =
                                            entityTypeOpt.get().method_5883(serverWorld);
                                    if (tempEntity != null) {
                                        tempEntity.method_5651(entityTag);
                                        FaunifyTriggers.STORE_BUG
                                                .trigger(serverPlayer, tempEntity, stack);
                                    }
                                }
                            }
                        }

                        // The new net is a fresh stack of the same item that carries over only the
                        // damage, so the stored data and any other stack data are dropped.
                        class_1799 emptyNet = new class_1799(stack.method_7909());
                        emptyNet.method_7974(stack.method_7919());
                        player.method_6122(hand, emptyNet);

                        world.method_8396(
                                null, pos,
                                class_3417.field_14667,
                                class_3419.field_15245,
                                1.0f, 1.0f
                        );
                        return class_1269.field_5812;
                    }

                    // Empty net + catcher has bug → extract
                } else if (!hasStoredEntity(stack) && bugCatcher.hasBug()) {
                    class_2487 bugData = bugCatcher.removeBug();
                    if (bugData != null) {
                        class_1799 filledNet = createFilledBugNet(stack, bugData);
                        player.method_6122(hand, filledNet);
                        world.method_8396(
                                null, pos,
                                class_3417.field_14770,
                                class_3419.field_15245,
                                1.0f, 1.0f
                        );
                        return class_1269.field_5812;
                    }
                }
            }

            // Reached on the client, or when a net was used but nothing was stored or taken; the
            // result then depends only on the side.
            return class_1269.method_29236(world.field_9236);
        }

        return class_1269.field_5811;
    }

    @Override
    public class_265 method_9530(
            class_2680 state,
            class_1922 world,
            class_2338 pos,
            class_3726 context
    ) {
        return SHAPE;
    }

    @Override
    public class_265 method_9549(
            class_2680 state,
            class_1922 world,
            class_2338 pos,
            class_3726 context
    ) {
        return SHAPE;
    }

    @Override
    public class_2464 method_9604(class_2680 state) {
        // The block-with-entity base draws nothing by default, so the model render type is needed
        // for the block to be visible.
        return class_2464.field_11458;
    }

    @Nullable
    @Override
    public class_2586 method_10123(class_2338 pos, class_2680 state) {
        return new BugCatcherBlockEntity(pos, state);
    }

    @Override
    public void method_9536(
            class_2680 state,
            class_1937 world,
            class_2338 pos,
            class_2680 newState,
            boolean moved
    ) {
        // Only a change to a different block counts as removal; a state change within the same
        // block keeps the bug and also skips super.
        if (!state.method_27852(newState.method_26204())) {
            class_2586 be = world.method_8321(pos);
            if (be instanceof BugCatcherBlockEntity bugCatcher
                    && bugCatcher.hasBug()
                    && !world.field_9236
                    && world instanceof class_3218 serverWorld) {

                // The stored data is read before super, which is where the block entity is
                // removed.
                class_2487 bugData = bugCatcher.getStoredBugData();
                if (bugData != null) {
                    spawnStoredEntity(serverWorld, pos, bugData);
                }
            }
            super.method_9536(state, world, pos, newState, moved);
        }
    }

    // ── UTILITIES ─────────────────────────────────────────────────────────────

    static float snapToCardinal(float yaw) {
        // Java's % keeps the sign, so a negative yaw is first moved into 0..360: -100 stays -100,
        // becomes 260, falls in 225..315 and snaps to 270. Each snap band is 90 degrees wide,
        // centred on 0, 90, 180 or 270.
        yaw %= 360f;
        if (yaw < 0f) yaw += 360f;
        if (yaw >= 315f || yaw < 45f)  return 0f;
        if (yaw >= 45f  && yaw < 135f) return 90f;
        if (yaw >= 135f && yaw < 225f) return 180f;
        return 270f;
    }

    static void spawnStoredEntity(class_3218 world, class_2338 pos, class_2487 bugData) {
        // The release sound plays whenever StoredEntity exists, even if its type cannot be
        // resolved and nothing spawns.
        if (!bugData.method_10545("StoredEntity")) return;
        class_2487 entityTag = bugData.method_10562("StoredEntity");

        world.method_8396(
                null, pos,
                class_3417.field_15219,
                class_3419.field_15245,
                1.0f, 1.0f
        );

        Optional<class_1299<?>> entityTypeOpt = class_1299.method_17684(entityTag);
        if (entityTypeOpt.isPresent()) {
            class_1297 entity = entityTypeOpt.get().method_5883(world);
            if (entity != null) {
                entity.method_5651(entityTag);
                // A new random UUID keeps the spawned entity from reusing the UUID saved in the
                // tag.
                entity.method_5826(UUID.randomUUID());

                // LivingEntity only — clear caught state
                if (entity instanceof class_1309) {
                    // The Caught key is stripped by writing the entity out, removing the key and
                    // reading the result back in.
                    class_2487 nbt = new class_2487();
                    entity.method_5647(nbt);
                    if (nbt.method_10545("Caught")) {
                        nbt.method_10551("Caught");
                        entity.method_5651(nbt);
                    }
                    if (entity instanceof ICatchable catchable) {
                        catchable.setCaught(false);
                    }
                }

                // Placed at the block's horizontal centre, a quarter block up, with a random yaw
                // in 0..360: position (10, 64, -3) gives (10.5, 64.25, -2.5).
                entity.method_5808(
                        pos.method_10263() + 0.5,
                        pos.method_10264() + 0.25,
                        pos.method_10260() + 0.5,
                        world.field_9229.method_43057() * 360f,
                        0f
                );

                world.method_8649(entity);
            }
        }
    }

    static boolean hasStoredEntity(class_1799 stack) {
        return stack.method_7985() && stack.method_7969().method_10545("StoredEntity");
    }

    /**
     * Checks whether the entity stored in the net looks like a multi-part entity:
     * its NBT holds part or segment lists, links to a parent or child entity,
     * or its id names a body part.
     */
    static boolean isMultiPartEntity(class_1799 stack) {
        if (!stack.method_7985()) return false;

        class_2487 tag = stack.method_7969();
        if (tag == null || !tag.method_10545("StoredEntity")) return false;

        class_2487 entityTag = tag.method_10562("StoredEntity");

        // Direct multi-part containers
        boolean hasParts    = entityTag.method_10545("Parts");
        boolean hasSegments = entityTag.method_10545("Segments");

        // Other part-list keys
        boolean hasPartEntities = entityTag.method_10545("PartEntities");
        boolean hasPartsLower   = entityTag.method_10545("parts");      // lowercase variant
        boolean hasSegmentsLower = entityTag.method_10545("segments");  // lowercase variant

        // Check for linked entity UUID references
        boolean hasChildUUID = entityTag.method_10545("ChildUUID");
        boolean hasParentUUID = entityTag.method_10545("ParentUUID");

        // Check entity type for known multi-part identifiers
        String entityId = entityTag.method_10558("id");
        // The id is matched by substring, so any id containing one of these fragments counts; an
        // id ending in worm_segment is refused, and so is any other id that merely contains one of
        // the fragments. A single indicator is enough to refuse the store.
        boolean isPartEntity =
                entityId.contains("_head") ||
                        entityId.contains("_body") ||
                        entityId.contains("_tail") ||
                        entityId.contains("_segment") ||
                        entityId.contains("_part");

        return hasParts || hasSegments || hasPartEntities || hasPartsLower ||
                hasSegmentsLower || hasChildUUID || hasParentUUID || isPartEntity;
    }

    @Nullable
    static class_2487 extractBugData(class_1799 bugNet) {
        // Copies StoredEntity and, when present, StoredEntityType into a new compound; returns
        // null when the stack has no tag or no StoredEntity.
        class_2487 stackTag = bugNet.method_7969();
        if (stackTag != null && stackTag.method_10545("StoredEntity")) {
            class_2487 bugData = new class_2487();
            bugData.method_10566("StoredEntity", stackTag.method_10562("StoredEntity"));
            if (stackTag.method_10545("StoredEntityType")) {
                bugData.method_10582(
                        "StoredEntityType",
                        stackTag.method_10558("StoredEntityType")
                );
            }
            return bugData;
        }
        return null;
    }

    static class_1799 createFilledBugNet(class_1799 emptyNet, class_2487 bugData) {
        // Builds the net from scratch: a new stack of the same item with the old damage, then the
        // stored keys are written into its tag, and keys missing from bugData are simply left out.
        class_1799 filledNet = new class_1799(emptyNet.method_7909());
        filledNet.method_7974(emptyNet.method_7919());

        class_2487 stackTag = filledNet.method_7948();
        if (bugData.method_10545("StoredEntity")) {
            stackTag.method_10566("StoredEntity", bugData.method_10562("StoredEntity"));
        }
        if (bugData.method_10545("StoredEntityType")) {
            stackTag.method_10582(
                    "StoredEntityType",
                    bugData.method_10558("StoredEntityType")
            );
        }

        return filledNet;
    }

    /**
     * spawnStoredEntity clears this flag on any released entity that implements it.
     */
    public interface ICatchable {
        void setCaught(boolean caught);
        boolean isCaught();
    }
}

/*
 * Block side of the insect habitat. Its block entity holds the bug data and three decoration
 * flags, and this block reads and changes them when a player uses an item on it. A use checks the
 * decorations first and the bug net after them. The net path relies on BugCatcherBlock's helpers
 * to read bug data from a net, build a filled net and spawn a stored bug, so the data moves from
 * net to block entity and back without this class changing it. When another block replaces the
 * habitat, the stored bug is handed to BugCatcherBlock.spawnStoredEntity.
 */
package com.pelnono.faunify.blocks;

import com.pelnono.faunify.blocks.entity.InsectHabitatBlockEntity;
import com.pelnono.faunify.items.BugNetItem;
import com.pelnono.faunify.registry.FaunifyTriggers;

import java.util.Optional;

import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1657;
import net.minecraft.class_1747;
import net.minecraft.class_1750;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1922;
import net.minecraft.class_1937;
import net.minecraft.class_2237;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2383;
import net.minecraft.class_2464;
import net.minecraft.class_2487;
import net.minecraft.class_2561;
import net.minecraft.class_2586;
import net.minecraft.class_2591;
import net.minecraft.class_265;
import net.minecraft.class_2680;
import net.minecraft.class_2689;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_3481;
import net.minecraft.class_3726;
import net.minecraft.class_3965;
import net.minecraft.class_4970;
import net.minecraft.class_5558;

import org.jetbrains.annotations.Nullable;

/**
 * Works like the bug catcher for the stored bug: a filled net stores into an empty habitat, an
 * empty net takes the bug out, and removing the block releases it. On top of that, dirt, a stick
 * and leaves used on it furnish it, in that order: the stick and the leaves need the dirt first.
 */
public class InsectHabitatBlock extends class_2237 {

    /**
     * In sixteenths of a block this is 14 wide and 14 tall.
     */
    private static final class_265 SHAPE = class_2248.method_9541(1.0, 0.0, 1.0, 15.0, 14.0, 15.0);

    public InsectHabitatBlock(class_4970.class_2251 properties) {
        super(properties);
    }

    /**
     * Returning no ticker means the world never ticks this block entity.
     */
    @Nullable
    @Override
    public <T extends class_2586> class_5558<T> method_31645(
            class_1937 world,
            class_2680 state,
            class_2591<T> type
    ) {
        // Like the catcher, the habitat's block entity has no per-tick logic.
        return null;
    }

    /**
     * Runs on both sides. State changes, item use and sounds happen only where world.field_9236 is
     * false. Any held item that is not dirt, a stick, leaves or a bug net falls through to the
     * last return.
     */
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

        // If the block entity at pos is not a habitat, nothing happens.
        if (!(be instanceof InsectHabitatBlockEntity habitat)) {
            return class_1269.field_5811;
        }

        // ── DECORATIONS ──────────────────────────────────────────────────────────
        // Each decoration is set once and takes one item, except in creative.
        if (isDirt(stack)) {
            // A second dirt is refused, not consumed.
            if (habitat.hasDirt()) return class_1269.field_5811;
            if (!world.field_9236) {
                habitat.setHasDirt(true);
                consumeOne(player, stack);
            }
            // Both sides report the same use from the side flag, but only the server has changed
            // anything.
            return class_1269.method_29236(world.field_9236);
        }
        if (stack.method_31574(class_1802.field_8600)) {
            // Order rule: the stick is refused until dirt is in, and a second stick is refused
            // too.
            if (!habitat.hasDirt() || habitat.hasStick()) return class_1269.field_5811;
            if (!world.field_9236) {
                habitat.setHasStick(true);
                consumeOne(player, stack);
            }
            return class_1269.method_29236(world.field_9236);
        }
        if (isLeaves(stack)) {
            // Leaves follow the stick's rule. Any block item whose block's default state carries
            // the tag tested in isLeaves counts.
            if (!habitat.hasDirt() || habitat.hasLeaves()) return class_1269.field_5811;
            if (!world.field_9236) {
                // The block entity keeps its own single copy, so the stack can shrink afterwards.
                habitat.setHasLeaves(true, stack);
                consumeOne(player, stack);
            }
            return class_1269.method_29236(world.field_9236);
        }

        // ── BUG NET ──────────────────────────────────────────────────────────────
        if (stack.method_7909() instanceof BugNetItem) {

            // A multi-part creature is turned away with an overlay message (the true argument).
            // The net keeps it and the use still counts as handled.
            if (BugCatcherBlock.hasStoredEntity(stack) && !habitat.hasBug() && BugCatcherBlock.isMultiPartEntity(stack)) {
                if (!world.field_9236) {
                    player.method_7353(
                            class_2561.method_43471("message.faunify.bug_too_big"),
                            true
                    );
                }
                return class_1269.field_5812;
            }

            // Everything below changes state, so only the server runs it. The client goes straight
            // to the return at the end.
            if (!world.field_9236) {

                // Store bug: net has entity data, habitat is empty
                if (BugCatcherBlock.hasStoredEntity(stack) && !habitat.hasBug()) {
                    // If extractBugData gives null, nothing is stored and the net stays full.
                    class_2487 bugData = BugCatcherBlock.extractBugData(stack);
                    if (bugData != null) {
                        // The yaw is snapped by BugCatcherBlock.snapToCardinal and turned half a
                        // circle. For example, a snap result of 90 is stored as 270.
                        float snappedRotation =
                                BugCatcherBlock.snapToCardinal(player.method_36454()) + 180f;

                        habitat.storeBug(bugData, snappedRotation);

                        if (player instanceof class_3222 serverPlayer
                                && world instanceof class_3218 serverWorld) {
                            // Loaded only so the trigger can test entity predicates; never added
                            // to the world.
                            class_2487 entityTag = bugData.method_10562("StoredEntity");
                            // The type comes from the id inside the StoredEntity tag. An unknown
                            // id skips the trigger, but the bug is still stored.
                            Optional<class_1299<?>> entityTypeOpt =
                                    class_1299.method_17684(entityTag);
                            if (entityTypeOpt.isPresent()) {
                                class_1297 tempEntity =
                                        entityTypeOpt.get().method_5883(serverWorld);
                                if (tempEntity != null) {
                                    // The temporary entity reads the full stored tag so the
                                    // trigger sees the bug's own data.
                                    tempEntity.method_5651(entityTag);
                                    // The trigger still gets the full net, since the hand is
                                    // swapped only afterwards.
                                    FaunifyTriggers.STORE_BUG
                                            .trigger(serverPlayer, tempEntity, stack);
                                }
                            }
                        }

                        // Only the item and its damage carry over to the emptied net.
                        class_1799 emptyNet = new class_1799(stack.method_7909());
                        // Damage carries over, so storing a bug never repairs a worn net.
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

                    // Empty net + habitat has bug → extract
                } else if (!BugCatcherBlock.hasStoredEntity(stack) && habitat.hasBug()) {
                    // A null from removeBug leaves the net as it is, and the use falls to the
                    // return at the end.
                    class_2487 bugData = habitat.removeBug();
                    if (bugData != null) {
                        // The filled net is built from the held one and put back into the same
                        // hand.
                        class_1799 filledNet = BugCatcherBlock.createFilledBugNet(stack, bugData);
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

            // Reached on the client, or on the server when no net case applied. Examples are a
            // full net on an occupied habitat or an empty net on an empty one.
            return class_1269.method_29236(world.field_9236);
        }

        return class_1269.field_5811;
    }

    @Override
    protected void method_9515(class_2689.class_2690<class_2248, class_2680> builder) {
        // Horizontal facing is the block's only state property.
        builder.method_11667(class_2383.field_11177);
    }

    @Override
    public class_2680 method_9605(class_1750 context) {
        // Faces opposite the placement direction, so the front looks at the player placing it.
        return this.method_9564().method_11657(class_2383.field_11177, context.method_8042().method_10153());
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
        // Outline and collision share the same box.
        return SHAPE;
    }

    @Override
    public class_2464 method_9604(class_2680 state) {
        return class_2464.field_11458;
    }

    @Nullable
    @Override
    public class_2586 method_10123(class_2338 pos, class_2680 state) {
        // Each placed habitat gets its own block entity, which holds its bug and decorations.
        return new InsectHabitatBlockEntity(pos, state);
    }

    @Override
    public void method_9536(
            class_2680 state,
            class_1937 world,
            class_2338 pos,
            class_2680 newState,
            boolean moved
    ) {
        // Only a real replacement releases the bug; a state change of the same block does not.
        if (!state.method_27852(newState.method_26204())) {
            // The bug is read before super runs, because super removes the block entity that holds
            // it.
            class_2586 be = world.method_8321(pos);
            if (be instanceof InsectHabitatBlockEntity habitat
                    && habitat.hasBug()
                    && world instanceof class_3218 serverWorld) {
                // The bug is spawned from its stored data at pos, and only in a server world.
                class_2487 bugData = habitat.getStoredBugData();
                if (bugData != null) {
                    BugCatcherBlock.spawnStoredEntity(serverWorld, pos, bugData);
                }
            }
            // When the same block stays, super is skipped, so the block entity and its bug are
            // kept.
            super.method_9536(state, world, pos, newState, moved);
        }
    }

    // ── UTILITIES ─────────────────────────────────────────────────────────────

    private static boolean isDirt(class_1799 stack) {
        // Compares against a single block, so only that exact block's item counts as dirt.
        return stack.method_7909() instanceof class_1747 blockItem
                && blockItem.method_7711() == class_2246.field_10566;
    }

    private static boolean isLeaves(class_1799 stack) {
        // Any block item whose block's default state is in the tag counts as leaves.
        return stack.method_7909() instanceof class_1747 blockItem
                && blockItem.method_7711().method_9564().method_26164(class_3481.field_15503);
    }

    private static void consumeOne(class_1657 player, class_1799 stack) {
        // Creative players keep the item. Everyone else loses one from the stack in hand.
        if (!player.method_31549().field_7477) {
            stack.method_7934(1);
        }
    }
}

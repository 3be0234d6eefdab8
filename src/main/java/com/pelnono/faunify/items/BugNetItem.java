/*
 * Implements a net item that captures a living entity into its own stack data and later releases
 * it onto a block face. Using the net on an entity whose type is in the catchable tag saves that
 * entity's NBT into a one-item copy of the net. For a millipede it saves the head plus each linked
 * segment in chain order. It then removes the creatures from the world and puts the filled net in
 * the hand or inventory. Using a filled net on a block rebuilds the entity, or the whole millipede
 * chain with its parent and child links restored, beside the clicked face, and clears the stored
 * keys outside creative mode. The StoredEntity key drives the model property, the tooltip and the
 * glint, so all three change together.
 */
package com.pelnono.faunify.items;

import com.pelnono.faunify.entity.MillipedeHeadEntity;
import com.pelnono.faunify.entity.MillipedeSegmentEntity;
import com.pelnono.faunify.registry.FaunifyItems;
import com.pelnono.faunify.registry.FaunifyTriggers;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.UUID;

import net.minecraft.class_124;
import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1308;
import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1836;
import net.minecraft.class_1838;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2487;
import net.minecraft.class_2499;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_5272;
import net.minecraft.class_5712;
import net.minecraft.class_6862;
import net.minecraft.class_7923;

import org.jetbrains.annotations.Nullable;

public class BugNetItem extends class_1792 {

    /**
     * Entity-type tag faunify:bug_net_catchable in the entity type registry; canCatchEntity checks
     * against it, so which creatures can be netted is set by tag data rather than code.
     */
    public static final class_6862<class_1299<?>> CATCHABLE_ENTITIES = class_6862.method_40092(
        class_7923.field_41177.method_30517(),
        new class_2960("faunify", "bug_net_catchable")
    );

    public BugNetItem(class_1792.class_1793 settings) {
        super(settings);
    }

    @Override
    public int method_7837() {
        return 1;
    }

    public static void registerItemProperties() {
        // Registers the faunify:has_entity model predicate on the net, 1.0 when a StoredEntity
        // compound is present and 0.0 otherwise, so the item model can switch between empty and
        // filled variants.
        class_5272.method_27879(
            FaunifyItems.BUG_NET,
            new class_2960("faunify", "has_entity"),
            (stack, world, entity, seed) -> hasStoredEntity(stack) ? 1.0F : 0.0F
        );
    }

    @Override
    public class_1269 method_7847(class_1799 stack, class_1657 player, class_1309 entity, class_1268 hand) {
        // A filled net can't catch a second creature; PASS lets other interaction handling run.
        if (hasStoredEntity(stack)) {
            return class_1269.field_5811;
        }

        if (!canCatchEntity(entity)) {
            return class_1269.field_5811;
        }

        // All capture work runs on the logical server; the client skips to the final return.
        if (!player.method_37908().field_9236) {
            class_1799 filledNet;
            MillipedeHeadEntity headToDiscard = null;

            // Millipedes are taken whole: clicking the head uses it directly, while clicking a
            // segment first walks up to the head, and if no head is found the interaction fails
            // and nothing is removed.
            if (entity instanceof MillipedeHeadEntity millipedeHead) {
                filledNet = captureMillipede(stack, millipedeHead, player);
                headToDiscard = millipedeHead;
            } else if (entity instanceof MillipedeSegmentEntity segment) {
                MillipedeHeadEntity head = findHead(segment);
                if (head == null) {
                    return class_1269.field_5814;
                }
                filledNet = captureMillipede(stack, head, player);
                headToDiscard = head;
            } else {
                filledNet = getFilledNet(stack, entity);
            }

            // Carries the empty net's wear over to the filled copy, so capturing doesn't reset
            // durability.
            filledNet.method_7974(stack.method_7919());

            player.method_37908().method_43128(null, player.method_23317(), player.method_23318(), player.method_23321(),
                class_3417.field_14667, class_3419.field_15248, 1.0F, 1.0F);

            // In creative mode the empty net stays in hand and the filled copy goes into the
            // inventory, dropped at the player if it doesn't fit; otherwise the filled net
            // replaces the held stack.
            if (player.method_31549().field_7477) {
                if (!player.method_31548().method_7394(filledNet)) {
                    player.method_7328(filledNet, false);
                }
            } else {
                player.method_6122(hand, filledNet);
            }

            // The triggers receive the original net stack, not filledNet, and the entity as
            // clicked, which is a segment when a segment was clicked.
            if (player instanceof class_3222 serverPlayer) {
                FaunifyTriggers.CATCH_ENTITY.trigger(serverPlayer, entity, stack);
                FaunifyTriggers.CATCH_ALL_BEETLES.trigger(serverPlayer, entity, stack);
            }

            // For millipedes the head is discarded here; its linked segments were already
            // discarded inside captureMillipede while being saved.
            if (headToDiscard != null) {
                headToDiscard.method_31472();
            } else {
                entity.method_31472();
            }
            player.method_37908().method_43275(player, class_5712.field_28725, entity.method_19538());
            return class_1269.field_5812;
        }

        // Reached only on the client, so this reports success with a hand swing while the server
        // does the capture.
        return class_1269.method_29236(player.method_37908().field_9236);
    }

    @Override
    public class_1269 method_7884(class_1838 context) {
        class_1937 world = context.method_8045();
        class_2338 clickedPos = context.method_8037();
        class_1657 player = context.method_8036();
        class_1799 stack = context.method_8041();

        // An empty net or a null player passes without doing anything.
        if (!hasStoredEntity(stack)) return class_1269.field_5811;
        if (player == null) return class_1269.field_5811;

        // The client only reports success; spawning happens on the server.
        if (world.field_9236) {
            return class_1269.field_5812;
        }

        // Release position is the block next to the clicked face; for example, clicking the top of
        // the block at (10, 64, 5) spawns at (10, 65, 5).
        class_2338 spawnPos = clickedPos.method_10093(context.method_8038());

        class_2487 nbt = stack.method_7969();
        if (nbt == null || !nbt.method_10545("StoredEntity")) {
            return class_1269.field_5814;
        }

        class_2487 entityNbt = nbt.method_10562("StoredEntity");
        // The type is read from the id saved inside the stored compound; an unknown id fails the
        // release and keeps the net filled.
        Optional<class_1299<?>> entityType = class_1299.method_17684(entityNbt);

        if (entityType.isEmpty()) {
            return class_1269.field_5814;
        }

        // Millipede nets take a separate path that rebuilds the head and its segment chain.
        if (nbt.method_10577("IsMillipede")) {
            return spawnMillipede(nbt, (class_3218) world, spawnPos, player, context, stack);
        }

        class_1297 entity = entityType.get().method_5883((class_3218) world);
        if (entity == null) {
            return class_1269.field_5814;
        }

        entity.method_5651(entityNbt);

        // In creative mode the net keeps its contents, so each release gets a fresh UUID rather
        // than the stored one, letting the same capture be released repeatedly without two
        // entities sharing an id.
        if (player.method_31549().field_7477) {
            entity.method_5826(UUID.randomUUID());
        }

        // Mobs are made persistent so a released creature isn't removed by natural despawning.
        if (entity instanceof class_1308 mob) {
            mob.method_5971();
        }

        // Runs after reading NBT so the saved position is overridden; the entity is centred on the
        // block (x + 0.5, z + 0.5) and faces along the player's yaw with zero pitch.
        entity.method_5808(
            spawnPos.method_10263() + 0.5,
            spawnPos.method_10264(),
            spawnPos.method_10260() + 0.5,
            player.method_36454(),
            0.0F
        );

        if (world.method_8649(entity)) {
            world.method_8396(null, spawnPos, class_3417.field_14770, class_3419.field_15254, 1.0F, 1.0F);
            world.method_33596(player, class_5712.field_28738, spawnPos);

            // Outside creative mode the net is emptied: all four capture keys are removed, it
            // loses one durability point with the break effect for that hand if it breaks, it is
            // set back into the hand, and the result is CONSUME.
            if (!player.method_31549().field_7477) {
                class_2487 newNbt = stack.method_7948();
                newNbt.method_10551("StoredEntity");
                newNbt.method_10551("StoredEntityType");
                newNbt.method_10551("IsMillipede");
                newNbt.method_10551("MillipedeSegments");
                stack.method_7956(1, player, p -> p.method_20236(context.method_20287()));
                player.method_6122(context.method_20287(), stack);
                return class_1269.field_21466;
            }
            return class_1269.field_5812;
        }

        // A refused spawn leaves the net filled.
        return class_1269.field_5814;
    }

    // --- Private methods ---

    private MillipedeHeadEntity findHead(MillipedeSegmentEntity segment) {
        // Follows parent links upward until a head is found, returning null when a parent is
        // neither head nor segment or after 20 steps; the third segment behind a head reaches it
        // on the third pass, while a segment more than 20 links back yields null.
        class_1297 current = segment;
        int safety = 0;
        while (current instanceof MillipedeSegmentEntity currentSegment && safety < 20) {
            class_1297 parent = currentSegment.getParentSegment();
            if (parent instanceof MillipedeHeadEntity head) return head;
            if (!(parent instanceof MillipedeSegmentEntity)) break;
            current = parent;
            safety++;
        }
        return null;
    }

    private class_1799 captureMillipede(class_1799 sourceNet, MillipedeHeadEntity head, class_1657 player) {
        // Works on a one-item copy so the source stack is untouched; stale capture keys carried in
        // the copied data are removed before new ones are written.
        class_1799 filledNet = sourceNet.method_46651(1);
        class_2487 nbt = filledNet.method_7948();

        nbt.method_10551("StoredEntity");
        nbt.method_10551("StoredEntityType");
        nbt.method_10551("IsMillipede");
        nbt.method_10551("MillipedeSegments");

        // The head's full NBT becomes StoredEntity, its registry id is kept as a string for the
        // tooltip, and IsMillipede routes the later release to spawnMillipede.
        class_2487 headNbt = new class_2487();
        head.method_5662(headNbt);
        nbt.method_10566("StoredEntity", headNbt);
        nbt.method_10582("StoredEntityType", class_1299.method_5890(head.method_5864()).toString());
        nbt.method_10556("IsMillipede", true);

        List<class_2487> segmentNbts = new ArrayList<>();
        // On the server, segments are found by following child UUIDs from the head; each is saved
        // in chain order and discarded at once, and the walk stops at the first null id or an id
        // that resolves to no segment.
        if (!player.method_37908().field_9236 && player.method_37908() instanceof class_3218 serverWorld) {
            UUID childId = head.getChildId();
            class_1297 current = childId != null ? serverWorld.method_14190(childId) : null;

            while (current instanceof MillipedeSegmentEntity segment) {
                class_2487 segNbt = new class_2487();
                segment.method_5662(segNbt);
                segmentNbts.add(segNbt);

                segment.method_31472();

                UUID nextId = segment.getChildId();
                current = nextId != null ? serverWorld.method_14190(nextId) : null;
            }
        }

        // The list key is written only when at least one segment was saved, so a lone head stores
        // no MillipedeSegments and its tooltip shows no part count.
        if (!segmentNbts.isEmpty()) {
            class_2499 segmentList = new class_2499();
            for (class_2487 segNbt : segmentNbts) {
                segmentList.add(segNbt);
            }
            nbt.method_10566("MillipedeSegments", segmentList);
        }

        return filledNet;
    }

    private class_1269 spawnMillipede(class_2487 nbt, class_3218 world, class_2338 spawnPos, class_1657 player, class_1838 context, class_1799 stack) {
        // The stored head type must create a MillipedeHeadEntity; anything else fails before any
        // entity is spawned.
        class_2487 headNbt = nbt.method_10562("StoredEntity");
        Optional<class_1299<?>> headTypeOpt = class_1299.method_17684(headNbt);
        if (headTypeOpt.isEmpty() || !(headTypeOpt.get().method_5883(world) instanceof MillipedeHeadEntity)) {
            return class_1269.field_5814;
        }

        MillipedeHeadEntity head = (MillipedeHeadEntity) headTypeOpt.get().method_5883(world);
        if (head == null) {
            return class_1269.field_5814;
        }
        // The head is restored like a single entity: saved NBT, a fresh UUID in creative,
        // persistence, then placement over the spawn block.
        head.method_5651(headNbt);

        if (player.method_31549().field_7477) {
            head.method_5826(UUID.randomUUID());
        }
        head.method_5971();
        head.method_5808(
            spawnPos.method_10263() + 0.5,
            spawnPos.method_10264(),
            spawnPos.method_10260() + 0.5,
            player.method_36454(),
            0.0F
        );

        // Segments are created only after the head is in the world; if the head is refused the net
        // stays filled.
        if (!world.method_8649(head)) {
            return class_1269.field_5814;
        }

        if (nbt.method_10545("MillipedeSegments")) {
            // Type 10 selects compound entries, which are rebuilt in stored order; entries with an
            // unknown or non-segment type are skipped, and the next valid segment links to the
            // last one placed.
            class_2499 segmentList = nbt.method_10554("MillipedeSegments", 10);

            class_1297 previousEntity = head;

            for (int i = 0; i < segmentList.size(); i++) {
                class_2487 segNbt = segmentList.method_10602(i);
                Optional<class_1299<?>> segTypeOpt = class_1299.method_17684(segNbt);

                if (segTypeOpt.isPresent()) {
                    class_1297 segment = segTypeOpt.get().method_5883(world);
                    if (segment instanceof MillipedeSegmentEntity millipedeSeg) {
                        millipedeSeg.method_5651(segNbt);

                        if (player.method_31549().field_7477) {
                            millipedeSeg.method_5826(UUID.randomUUID());
                        }

                        millipedeSeg.method_5971();

                        // Links are set from current UUIDs, which matters when creative mode just
                        // replaced the saved ones.
                        millipedeSeg.setParentSegment(previousEntity);

                        if (previousEntity instanceof MillipedeHeadEntity prevHead) {
                            prevHead.setChildId(millipedeSeg.method_5667());
                        } else if (previousEntity instanceof MillipedeSegmentEntity prevSeg) {
                            prevSeg.setChildId(millipedeSeg.method_5667());
                        }

                        // Every segment starts on the head's spot; the stored segment positions
                        // are overwritten.
                        millipedeSeg.method_5808(
                            spawnPos.method_10263() + 0.5,
                            spawnPos.method_10264(),
                            spawnPos.method_10260() + 0.5,
                            player.method_36454(),
                            0.0F
                        );

                        world.method_8649(millipedeSeg);
                        previousEntity = millipedeSeg;
                    }
                }
            }
        }

        world.method_8396(null, spawnPos, class_3417.field_14770, class_3419.field_15254, 1.0F, 1.0F);
        world.method_33596(player, class_5712.field_28738, spawnPos);

        // Emptying mirrors the single-entity path: keys removed, one durability point spent, stack
        // returned to the hand and CONSUME; creative keeps the net filled.
        if (!player.method_31549().field_7477) {
            class_2487 newNbt = stack.method_7948();
            newNbt.method_10551("StoredEntity");
            newNbt.method_10551("StoredEntityType");
            newNbt.method_10551("IsMillipede");
            newNbt.method_10551("MillipedeSegments");
            stack.method_7956(1, player, p -> p.method_20236(context.method_20287()));
            player.method_6122(context.method_20287(), stack);
            return class_1269.field_21466;
        }
        return class_1269.field_5812;
    }

    /**
     * True when the entity's type is in the catchable tag.
     */
    private boolean canCatchEntity(class_1309 entity) {
        return entity.method_5864().method_20210(CATCHABLE_ENTITIES);
    }

    /**
     * Copies one net and writes the entity's full NBT plus its registry id string; only
     * StoredEntity and StoredEntityType are cleared and rewritten here.
     */
    private class_1799 getFilledNet(class_1799 sourceNet, class_1309 entity) {
        class_1799 filledNet = sourceNet.method_46651(1);

        class_2487 entityNbt = new class_2487();
        entity.method_5662(entityNbt);

        class_2487 nbt = filledNet.method_7948();
        nbt.method_10551("StoredEntity");
        nbt.method_10551("StoredEntityType");
        nbt.method_10566("StoredEntity", entityNbt);
        nbt.method_10582("StoredEntityType", class_1299.method_5890(entity.method_5864()).toString());

        return filledNet;
    }

    /**
     * Checking for NBT first keeps the following read from running on a stack with no NBT.
     */
    private static boolean hasStoredEntity(class_1799 stack) {
        return stack.method_7985() && stack.method_7969().method_10545("StoredEntity");
    }

    /**
     * Adds the stored creature's translated name through item.faunify.bug_net.contains in gray
     * italics; a millipede adds a dark gray count of head plus segments, so four stored segments
     * show (5 parts). Nothing is added if the stored id no longer resolves.
     */
    @Override
    public void method_7851(class_1799 stack, @Nullable class_1937 world, List<class_2561> tooltip, class_1836 context) {
        if (hasStoredEntity(stack)) {
            class_2487 nbt = stack.method_7969();
            if (nbt != null && nbt.method_10545("StoredEntityType")) {
                String entityTypeId = nbt.method_10558("StoredEntityType");
                Optional<class_1299<?>> entityType = class_1299.method_5898(entityTypeId);

                if (entityType.isPresent()) {
                    class_2561 entityName = entityType.get().method_5897();
                    tooltip.add(class_2561.method_43469("item.faunify.bug_net.contains", entityName)
                        .method_27695(class_124.field_1080, class_124.field_1056));

                    if (nbt.method_10577("IsMillipede") && nbt.method_10545("MillipedeSegments")) {
                        int segmentCount = nbt.method_10554("MillipedeSegments", 10).size();
                        tooltip.add(class_2561.method_43470("  (" + (segmentCount + 1) + " parts)")
                            .method_27695(class_124.field_1063, class_124.field_1056));
                    }
                }
            }
        }
    }

    /**
     * A filled net renders with the enchantment glint.
     */
    @Override
    public boolean method_7886(class_1799 stack) {
        return hasStoredEntity(stack);
    }
}

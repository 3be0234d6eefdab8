/*
 * Tests catching and releasing creatures with the bug net in one server and world, created once in
 * start and shared by every test. Each test uses its own x position so its entities stay apart. A
 * catch through player interaction removes the creature and stores it in the net's NBT under
 * StoredEntity, which the tooltip shows. A release is a click on a stone block. In survival a
 * release empties the net and costs one point of damage. In creative the catch is kept and each
 * release gets a new UUID. A millipede is caught whole and its chain is rebuilt on release, while
 * a full net or an untagged creature catches nothing.
 */
package com.pelnono.faunify.items;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.mojang.authlib.GameProfile;
import com.pelnono.faunify.entity.BeetleEntity;
import com.pelnono.faunify.entity.MillipedeHeadEntity;
import com.pelnono.faunify.entity.MillipedeSegmentEntity;
import com.pelnono.faunify.entity.MillipedeTailEntity;
import com.pelnono.faunify.registry.FaunifyEntities;
import com.pelnono.faunify.registry.FaunifyItems;

import net.fabricmc.loader.impl.launch.Launcher;
import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1799;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_238;
import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3965;
import net.minecraft.server.MinecraftServer;

public class BugNetTest {
    /**
     * These are static because start is a static BeforeAll method. Entities from earlier tests
     * stay in this world.
     */
    private static MinecraftServer server;
    private static class_3218 world;

    @BeforeAll
    static void start() {
        Launcher.start();
        server = new MinecraftServer();
        world = server.method_30002();
    }

    /**
     * Makes a new player for each call, with the creative flag from the parameter and a bug net in
     * slot 0. No position is set, because the helpers below never depend on where the player
     * stands.
     */
    public static class_3222 player(MinecraftServer server, boolean creative) {
        class_3218 world = server.method_30002();
        class_3222 player = new class_3222(server, world, new GameProfile(UUID.randomUUID(), "Steve"));
        player.method_31549().field_7477 = creative;
        world.method_8649(player);
        player.method_31548().field_7547.set(0, new class_1799(FaunifyItems.BUG_NET));
        return player;
    }

    public static <T extends class_1297> T spawn(class_3218 world, class_1299<T> type, int x, int z) {
        T entity = type.method_5883(world);
        // Centres the entity on block (x, z) at y 64, with yaw and pitch 0.
        entity.method_5808(x + 0.5, 64, z + 0.5, 0, 0);
        world.method_8649(entity);
        return entity;
    }

    /**
     * Uses the held stack on pos as a direct block click, with no ray trace, so the player's
     * position and facing don't matter.
     */
    public static class_1269 useOnBlock(class_3222 player, class_2338 pos) {
        return player.field_13974.method_14262(player, player.method_51469(), player.method_6047(), class_1268.field_5808,
                new class_3965(class_243.method_24953(pos), class_2350.field_11036, pos, false));
    }

    private static class_1269 releaseOnStone(class_3222 player, class_2338 pos) {
        // The block is placed on every call, so releasing twice at one spot, as the creative test
        // does, still has a solid target.
        world.method_8501(pos, class_2246.field_10340.method_9564());
        return useOnBlock(player, pos);
    }

    private static List<class_1297> at(class_2338 pos) {
        List<class_1297> out = new ArrayList<>();
        // Matches on exact block position, so an entity counts only if it stands inside that one
        // block.
        for (class_1297 e : world.method_27909()) if (e.method_24515().equals(pos)) out.add(e);
        return out;
    }

    @Test
    void survivalCatchShowsInTooltipAndReleaseEmptiesAndWearsTheNet() {
        class_3222 player = player(server, false);
        BeetleEntity beetle = spawn(world, FaunifyEntities.BEETLE, 2, 0);
        UUID id = beetle.method_5667();

        // A catch must report field_5812, remove the beetle and leave the same item in hand. Here
        // the tooltip renders as the raw key with its argument in brackets, so the match is on
        // that form.
        assertEquals(class_1269.field_5812, player.method_7287(beetle, class_1268.field_5808));
        assertTrue(beetle.method_31481());
        class_1799 net = player.method_6047();
        assertSame(FaunifyItems.BUG_NET, net.method_7909());
        List<String> tooltip = net.method_7950(player, () -> false).stream().map(class_2561::getString).toList();
        assertTrue(tooltip.contains("item.faunify.bug_net.contains[entity.faunify.beetle]"), tooltip.toString());

        class_2338 ground = new class_2338(2, 63, 5);
        // The release must spawn exactly one beetle in the block above the stone, under the caught
        // UUID. It must also clear StoredEntity and cost one point of damage.
        assertTrue(releaseOnStone(player, ground).method_23665());
        List<class_1297> released = at(ground.method_10084());
        assertEquals(1, released.size());
        assertEquals(id, released.get(0).method_5667());
        assertTrue(released.get(0) instanceof BeetleEntity);
        assertFalse(player.method_6047().method_7969().method_10545("StoredEntity"));
        assertEquals(1, player.method_6047().method_7919());
    }

    @Test
    void creativeKeepsTheCatchAndEachReleaseGetsANewUuid() {
        class_3222 player = player(server, true);
        BeetleEntity beetle = spawn(world, FaunifyEntities.BEETLE, 4, 0);
        UUID id = beetle.method_5667();

        assertTrue(player.method_7287(beetle, class_1268.field_5808).method_23665());
        // The hand stack has no NBT after the creative catch. Setting field_7545 to 1 makes the
        // main-hand stack the one holding StoredEntity, so the catch lands in a separate stack.
        assertFalse(player.method_6047().method_7985());
        player.method_31548().field_7545 = 1;
        assertTrue(player.method_6047().method_7969().method_10545("StoredEntity"));

        class_2338 ground = new class_2338(4, 63, 5);
        // Two releases at one spot must give two entities whose UUIDs differ from each other and
        // from the caught one. The net keeps its catch and takes no damage.
        releaseOnStone(player, ground);
        releaseOnStone(player, ground);
        List<class_1297> released = at(ground.method_10084());
        assertEquals(2, released.size());
        assertNotEquals(released.get(0).method_5667(), released.get(1).method_5667());
        assertFalse(released.stream().anyMatch(e -> e.method_5667().equals(id)));
        assertTrue(player.method_6047().method_7969().method_10545("StoredEntity"));
        assertEquals(0, player.method_6047().method_7919());
    }

    @Test
    void aMillipedeIsCaughtWholeAndReleasedRelinked() {
        class_3222 player = player(server, false);
        player.method_6122(class_1268.field_5808, new class_1799(FaunifyItems.MILLIPEDE_SPAWN_EGG));
        // The egg is used on stone at x 6, and the net is then put back in hand. Six ticks let the
        // body form, giving six segment entities.
        releaseOnStone(player, new class_2338(6, 63, 0));
        player.method_6122(class_1268.field_5808, new class_1799(FaunifyItems.BUG_NET));
        for (int i = 0; i < 6; i++) server.method_3748(() -> true);
        List<MillipedeSegmentEntity> parts = segments();
        assertEquals(6, parts.size());

        // Catching the last segment must take the whole animal: no segments are left, and no head
        // remains within 8 blocks. The tooltip reports 7 parts, the head plus six segments.
        assertTrue(player.method_7287(parts.get(5), class_1268.field_5808).method_23665());
        assertTrue(segments().isEmpty());
        assertTrue(world.method_18467(MillipedeHeadEntity.class, new class_238(new class_2338(6, 64, 0)).method_1014(8)).isEmpty());
        List<String> tooltip = player.method_6047().method_7950(player, () -> false).stream().map(class_2561::getString).toList();
        assertTrue(tooltip.contains("  (7 parts)"), tooltip.toString());

        releaseOnStone(player, new class_2338(6, 63, 5));
        for (int i = 0; i < 3; i++) server.method_3748(() -> true);
        List<MillipedeSegmentEntity> released = segments();
        assertEquals(6, released.size());
        assertTrue(released.get(5) instanceof MillipedeTailEntity);
        MillipedeHeadEntity newHead = null;
        // newHead is the last head the loop finds that is not removed. The chain checks below rely
        // on segments() returning parts in chain order, from the head's child to the tail.
        for (class_1297 e : world.method_27909()) if (e instanceof MillipedeHeadEntity h && !h.method_31481()) newHead = h;
        assertEquals(released.get(0).method_5667(), newHead.getChildId());
        class_1297 parent = newHead;
        for (MillipedeSegmentEntity segment : released) {
            assertSame(parent, segment.getParentSegment());
            parent = segment;
        }
        assertNull(released.get(5).getChildId());
    }

    /**
     * Collects every segment in the shared world in its iteration order, with no position filter.
     */
    private static List<MillipedeSegmentEntity> segments() {
        List<MillipedeSegmentEntity> out = new ArrayList<>();
        for (class_1297 e : world.method_27909()) if (e instanceof MillipedeSegmentEntity s) out.add(s);
        return out;
    }

    @Test
    void aFullNetOrAnUntaggedEntityCatchesNothing() {
        class_3222 player = player(server, false);
        BeetleEntity first = spawn(world, FaunifyEntities.BEETLE, 8, 0);
        BeetleEntity second = spawn(world, FaunifyEntities.BEETLE, 8, 1);
        player.method_7287(first, class_1268.field_5808);
        assertTrue(first.method_31481());
        // A copy of the full net is kept, so that after the second beetle is refused (field_5811)
        // the test can show the NBT did not change.
        class_1799 full = player.method_6047().method_7972();
        assertEquals(class_1269.field_5811, player.method_7287(second, class_1268.field_5808));
        assertFalse(second.method_31481());
        assertEquals(full.method_7969(), player.method_6047().method_7969());

        class_3222 other = player(server, false);
        // Both types are refused by a fresh net, the result is field_5811, and the net gains no
        // NBT. Both spawn on block (9, 0).
        for (class_1299<?> type : List.of(FaunifyEntities.LEAFSHEEP, FaunifyEntities.WEASEL)) {
            class_1297 entity = spawn(world, type, 9, 0);
            assertEquals(class_1269.field_5811, other.method_7287(entity, class_1268.field_5808));
            assertFalse(entity.method_31481());
            assertFalse(other.method_6047().method_7985());
        }
    }
}

/*
 * Tests the blowpipe by holding use on a server player for a number of ticks, then releasing. Each
 * test then checks quill stock, blowpipe damage, quill entities in flight and what a hit does to a
 * still mouse 5 blocks ahead. Every test calls setUp first, because that creates the server and
 * world used by mouse, blow and quills. Cases cover a plain charged shot, an enchanted shot, the
 * pickup state of a quill spared from use, no shot without quills even in creative, and a tap too
 * short to fire.
 */
package com.pelnono.faunify.items;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.UUID;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.mojang.authlib.GameProfile;
import com.pelnono.faunify.entity.MouseEntity;
import com.pelnono.faunify.entity.projectile.QuillEntity;
import com.pelnono.faunify.registry.FaunifyEntities;
import com.pelnono.faunify.registry.FaunifyItems;

import net.fabricmc.loader.impl.launch.Launcher;
import net.minecraft.class_1268;
import net.minecraft.class_1294;
import net.minecraft.class_1665;
import net.minecraft.class_1799;
import net.minecraft.class_1893;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_238;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.server.MinecraftServer;

class BlowpipeTest {
    private MinecraftServer server;
    private class_3218 world;

    @BeforeAll
    static void start() {
        Launcher.start();
    }

    /** A player at the origin looking along +z at a still mouse 5 blocks away, the blowpipe in hand. */
    private class_3222 setUp(boolean creative, class_1799 blowpipe) {
        server = new MinecraftServer();
        world = server.method_30002();
        for (int z = -2; z <= 8; z++) world.method_8501(new class_2338(0, 63, z), class_2246.field_10566.method_9564());
        class_3222 player = new class_3222(server, world, new GameProfile(UUID.randomUUID(), "Steve"));
        player.method_31549().field_7477 = creative;
        player.method_5808(0.5, 64, 0.5, 0, 14);
        world.method_8649(player);
        player.method_31548().field_7547.set(0, blowpipe);
        return player;
    }

    private MouseEntity mouse() {
        MouseEntity mouse = FaunifyEntities.MOUSE.method_5883(world);
        mouse.method_5977(true);
        mouse.method_5814(0.5, 64, 5.5);
        world.method_8649(mouse);
        return mouse;
    }

    /** Holds use for the given ticks, then lets go, as the client's use key does. */
    private void blow(class_3222 player, int ticks) {
        // The tick count is the charge time, since release comes only after that many server
        // ticks.
        player.field_13974.method_14256(player, world, player.method_6047(), class_1268.field_5808);
        for (int i = 0; i < ticks; i++) server.method_3748(() -> true);
        player.method_6075();
    }

    private List<QuillEntity> quills() {
        // The box around the origin is widened by 20 blocks, so it covers the whole 5-block flight
        // and the strip.
        return world.method_18467(QuillEntity.class, new class_238(new class_2338(0, 64, 0)).method_1014(20));
    }

    @Test
    void aChargedBlowShootsAQuillFromTheInventoryThatHitsTheMob() {
        class_3222 player = setUp(false, new class_1799(FaunifyItems.BLOWPIPE));
        // The quills are in slot 5, not in the hand, so ammo must be found elsewhere in the
        // inventory.
        player.method_31548().field_7547.set(5, new class_1799(FaunifyItems.QUILL, 4));
        MouseEntity mouse = mouse();
        blow(player, 10);
        // One shot uses one quill (4 to 3) and one point of damage, and leaves one quill in
        // flight. Ten more ticks must hurt the mouse, apply the checked effect and remove the
        // quill.
        assertEquals(3, player.method_31548().field_7547.get(5).method_7947());
        assertEquals(1, player.method_6047().method_7919());
        assertEquals(1, quills().size());
        for (int i = 0; i < 10; i++) server.method_3748(() -> true);
        assertTrue(mouse.method_6032() < mouse.method_6063());
        assertTrue(mouse.method_6059(class_1294.field_5911));
        assertTrue(quills().isEmpty());
    }

    @Test
    void powerPunchFlameAndInfinityShapeTheShot() {
        class_1799 blowpipe = new class_1799(FaunifyItems.BLOWPIPE);
        blowpipe.method_7978(class_1893.field_9103, 2);
        blowpipe.method_7978(class_1893.field_9116, 1);
        blowpipe.method_7978(class_1893.field_9126, 1);
        blowpipe.method_7978(class_1893.field_9125, 1);
        class_3222 player = setUp(false, blowpipe);
        player.method_31548().field_7547.set(5, new class_1799(FaunifyItems.QUILL, 4));
        MouseEntity mouse = mouse();
        blow(player, 10);
        QuillEntity quill = quills().get(0);
        // Expected value, traced: the level-2 enchantment adds 2 × 0.5 = 1.0 to the base 1.0, plus
        // 0.5, giving 2.5. Dividing by 1.5 gives about 1.667, checked to within 1e-9.
        assertEquals((1.0 + 2 * 0.5 + 0.5) / 1.5, quill.method_7448(), 1e-9);
        assertTrue(quill.method_5809());
        // With this set of enchantments the quill stack stays at 4, while the blowpipe still takes
        // one point of damage.
        assertEquals(4, player.method_31548().field_7547.get(5).method_7947());
        assertEquals(1, player.method_6047().method_7919());
        // Three ticks carry the quill across the 5-block gap. The mouse must then show the same
        // flag checked on the quill, and be moving along +z faster than 0.3.
        server.method_3748(() -> true);
        server.method_3748(() -> true);
        server.method_3748(() -> true);
        assertTrue(mouse.method_5809());
        assertTrue(mouse.method_18798().field_1350 > 0.3);
    }

    @Test
    void aQuillSparedByInfinityCannotBePickedUpWhereItLands() {
        class_1799 blowpipe = new class_1799(FaunifyItems.BLOWPIPE);
        blowpipe.method_7978(class_1893.field_9125, 1);
        class_3222 player = setUp(false, blowpipe);
        player.method_31548().field_7547.set(5, new class_1799(FaunifyItems.QUILL, 4));
        blow(player, 10);
        QuillEntity quill = quills().get(0);
        // Waits at most 20 ticks for the quill to land, and stops as soon as it does.
        for (int i = 0; i < 20 && !quill.isInGround(); i++) server.method_3748(() -> true);
        assertTrue(quill.isInGround());
        assertEquals(4, player.method_31548().field_7547.get(5).method_7947());
        // The spared quill's pickup field must hold field_7594, with the stack left at 4, so
        // landing does not give a free quill.
        assertEquals(class_1665.class_1666.field_7594, quill.field_7572);
    }

    @Test
    void noQuillMeansNoShotEvenInCreative() {
        // The creative player has no quills and must not fire. Calling setUp again replaces the
        // server and world for a survival player, who also must not fire and must take no damage.
        class_3222 player = setUp(true, new class_1799(FaunifyItems.BLOWPIPE));
        blow(player, 10);
        assertTrue(quills().isEmpty());
        class_3222 survivor = setUp(false, new class_1799(FaunifyItems.BLOWPIPE));
        blow(survivor, 10);
        assertTrue(quills().isEmpty());
        assertEquals(0, survivor.method_6047().method_7919());
    }

    @Test
    void aTapTooShortToChargeSpendsNothing() {
        class_3222 player = setUp(false, new class_1799(FaunifyItems.BLOWPIPE));
        player.method_31548().field_7547.set(5, new class_1799(FaunifyItems.QUILL, 4));
        // A single-tick hold is too short to charge, so no quill is fired, none is used and no
        // damage is taken.
        blow(player, 1);
        assertTrue(quills().isEmpty());
        assertEquals(4, player.method_31548().field_7547.get(5).method_7947());
        assertEquals(0, player.method_6047().method_7919());
    }
}

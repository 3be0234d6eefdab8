/*
 * Covers the insect wing in two roles. At the anvil menu, a damaged elytra in slot 0 and wings in
 * slot 1 must produce a repaired stack in slot 2 at a cost of 1. Taking that result must use one
 * wing and the cost, and the repair_elytra advancement must come only on the next server tick,
 * with no FaunifyElytraRepair key left on the stored item. An undamaged elytra gives no result. In
 * brewing, a wing turns a water bottle into SHORT_SLOW_FALLING but will not brew again onto that
 * result.
 */
package com.pelnono.faunify.items;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.UUID;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.mojang.authlib.GameProfile;
import com.pelnono.faunify.registry.FaunifyItems;
import com.pelnono.faunify.registry.FaunifyPotions;

import net.fabricmc.loader.impl.launch.Launcher;
import net.minecraft.class_1706;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1844;
import net.minecraft.class_1845;
import net.minecraft.class_1847;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.server.MinecraftServer;

class InsectWingTest {
    @BeforeAll
    static void start() {
        Launcher.start();
    }

    /**
     * Builds one elytra stack with the given damage; 0 leaves it undamaged for the no-result test.
     */
    private static class_1799 elytra(int damage) {
        class_1799 elytra = new class_1799(class_1802.field_8833);
        elytra.method_7974(damage);
        return elytra;
    }

    @Test
    void aWingRepairsADamagedElytraAtTheAnvilAndEarnsRepairElytraNextTick() {
        MinecraftServer server = new MinecraftServer();
        class_3218 world = server.method_30002();
        class_3222 player = new class_3222(server, world, new GameProfile(UUID.randomUUID(), "Steve"));
        world.method_8649(player);
        // field_7520 starts at 5, so paying the cost of 1 shows up as a drop to 4.
        player.field_7520 = 5;
        class_1706 anvil = new class_1706(1, player.method_31548());
        anvil.method_7611(0).method_48931(elytra(100));
        anvil.method_7611(1).method_48931(new class_1799(FaunifyItems.INSECT_WING, 3));
        class_1799 result = anvil.method_7611(2).method_7677();
        // Damage 100 falls to 71, a repair of 29 from a single wing, since slot 1 later holds 2 of
        // the 3.
        assertEquals(71, result.method_7919());
        assertEquals(1, anvil.method_17369());

        // Taking the output from slot 2 charges the player and uses up the inputs. The stack is
        // then added to the inventory so that the later check can find it in slot 0.
        anvil.method_7611(2).method_7667(player, result);
        player.method_31548().method_7394(result);
        assertEquals(4, player.field_7520);
        assertEquals(2, anvil.method_7611(1).method_7677().method_7947());
        assertTrue(anvil.method_7611(0).method_7677().method_7960());

        var advancement = server.method_3851().method_12896(new class_2960("faunify", "repair_elytra"));
        // The advancement is not yet earned right after taking the result; it appears only once
        // the server ticks.
        assertFalse(player.method_14236().method_12882(advancement).method_740());
        server.method_3748(() -> true);
        assertTrue(player.method_14236().method_12882(advancement).method_740());
        class_1799 repaired = player.method_31548().field_7547.get(0);
        assertEquals(71, repaired.method_7919());
        // The stored elytra keeps damage 71 and carries no leftover FaunifyElytraRepair key after
        // the tick.
        assertFalse(repaired.method_7969().method_10545("FaunifyElytraRepair"));
    }

    @Test
    void anUndamagedElytraGivesNoAnvilResult() {
        MinecraftServer server = new MinecraftServer();
        class_3222 player = new class_3222(server, server.method_30002(), new GameProfile(UUID.randomUUID(), "Steve"));
        class_1706 anvil = new class_1706(1, player.method_31548());
        anvil.method_7611(0).method_48931(elytra(0));
        anvil.method_7611(1).method_48931(new class_1799(FaunifyItems.INSECT_WING));
        assertTrue(anvil.method_7611(2).method_7677().method_7960());
        // There is no output and a cost of 0 when the elytra has nothing to repair.
        assertEquals(0, anvil.method_17369());
    }

    @Test
    void aWaterBottleAndAWingBrewShortSlowFalling() {
        class_1799 wing = new class_1799(FaunifyItems.INSECT_WING);
        class_1799 water = class_1844.method_8061(new class_1799(class_1802.field_8574), class_1847.field_8999);
        assertTrue(class_1845.method_8077(wing));
        // The wing passes both brewing checks with the bottle, and brewing the pair yields exactly
        // the SHORT_SLOW_FALLING potion object.
        assertTrue(class_1845.method_8072(water, wing));
        assertSame(FaunifyPotions.SHORT_SLOW_FALLING, class_1844.method_8063(class_1845.method_8078(wing, water)));
        // The same check fails once the bottle already holds SHORT_SLOW_FALLING, so a wing does
        // not brew twice.
        assertFalse(class_1845.method_8072(class_1844.method_8061(new class_1799(class_1802.field_8574), FaunifyPotions.SHORT_SLOW_FALLING), wing));
    }
}

/*
 * Checks hedgehogs in two ways: quill drops on a timer set by hedgehogQuillDropMin and
 * hedgehogQuillDropMax, and damage given back to a player who attacks one. The drop test hatches
 * five hedgehogs, ticks across the window, and then sets both bounds to zero to stop further
 * drops. The prick test overrides the attacker's damage method so it records every damage source
 * it receives. restore puts the settings back to their defaults after each test.
 */
package com.pelnono.faunify.entity;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import com.mojang.authlib.GameProfile;
import com.pelnono.faunify.registry.FaunifyDamageTypes;
import com.pelnono.faunify.registry.FaunifyEntities;
import com.pelnono.faunify.registry.FaunifyItems;

import net.minecraft.class_1282;
import net.minecraft.class_3222;

class HedgehogTest {
    private final CreatureWorld game = new CreatureWorld().floor("minecraft:grass_block", 20);
    private final class_3222 player = game.player("player", 0.5, -5.5);

    @AfterEach
    void restore() throws Exception {
        CreatureWorld.defaultSettings();
    }

    private long quills() {
        return game.droppedItems().stream().filter(stack -> stack.method_31574(FaunifyItems.QUILL)).count();
    }

    @Test
    void eachDropsAQuillWithinTheWindowAndNoneWhenBothAreZero() throws Exception {
        CreatureWorld.settings("hedgehogQuillDropMin = 40\nhedgehogQuillDropMax = 60\n");
        // Five hedgehogs are placed at x -6, -3, 0, 3 and 6.
        for (int i = 0; i < 5; i++) game.hatch(player, FaunifyEntities.HEDGEHOG, i * 3 - 6, 0);
        // After 39 ticks, one short of the 40-tick minimum, there is no quill yet; 21 more ticks
        // reach tick 60, the maximum, by which time each hedgehog has dropped exactly one.
        game.tick(39);
        assertEquals(0, quills());
        game.tick(21);
        assertEquals(5, quills());

        // With both bounds at 0, no further quills appear over 300 ticks, so the count stays at
        // the five already dropped.
        CreatureWorld.settings("hedgehogQuillDropMin = 0\nhedgehogQuillDropMax = 0\n");
        game.tick(300);
        assertEquals(5, quills());
    }

    @Test
    void whoeverHitsItIsPrickedWithTheModsDamageType() {
        List<class_1282> hurtBy = new ArrayList<>();
        // This anonymous subclass records each damage source and then passes it on to the normal
        // handling.
        class_3222 attacker = new class_3222(game.server, game.world, new GameProfile(UUID.randomUUID(), "attacker")) {
            @Override
            public boolean method_5643(class_1282 source, float amount) {
                hurtBy.add(source);
                return super.method_5643(source, amount);
            }
        };
        // The attacker stands at x 3.5, beside the hedgehog that will be hatched at x 2.
        attacker.method_5808(3.5, 64, 0.5, 0, 0);
        game.world.method_8649(attacker);
        HedgehogEntity hedgehog = game.hatch(player, FaunifyEntities.HEDGEHOG, 2, 0);

        attacker.method_7324(hedgehog);
        assertTrue(hedgehog.method_6032() < hedgehog.method_6063());
        // The attacker was hurt exactly once, and only by the prick.
        assertEquals(1, hurtBy.size());
        assertTrue(hurtBy.get(0).method_49708(FaunifyDamageTypes.HEDGEHOG_PRICK));
        // The damage source must name this same hedgehog as its cause.
        assertSame(hedgehog, hurtBy.get(0).method_5529());
        assertTrue(attacker.method_6032() < attacker.method_6063());
    }
}

/*
 * Tests how a ringtail looks for ore within the configured ringtailOreRadius.
 * CreatureWorld.settings changes the radius during the test, and restore returns the defaults
 * after each test so the change does not carry into others. heading returns the block at the end
 * of the cat's current path, or null when it has none.
 */
package com.pelnono.faunify.entity;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import com.pelnono.faunify.registry.FaunifyEntities;

import net.minecraft.class_11;
import net.minecraft.class_2338;
import net.minecraft.class_3222;

class RingtailCatTest {
    @AfterEach
    void restore() throws Exception {
        CreatureWorld.defaultSettings();
    }

    private static class_2338 heading(RingtailCatEntity cat) {
        class_11 path = cat.method_5942().method_6345();
        return path == null ? null : path.method_48();
    }

    @Test
    void itHeadsForOreInsideTheRadiusAndNotForOreOutsideIt() throws Exception {
        CreatureWorld.settings("ringtailOreRadius = 5\n");
        CreatureWorld game = new CreatureWorld().floor("minecraft:cobblestone", 30);
        class_3222 player = game.player("player", 0.5, 20.5);
        class_2338 near = new class_2338(4, 63, 0);
        class_2338 far = new class_2338(6, 63, -20);
        game.set(near, "minecraft:iron_ore");
        game.set(far, "minecraft:deepslate_diamond_ore");
        RingtailCatEntity first = game.hatch(player, FaunifyEntities.RINGTAIL, 0, 0);
        // The far ore lies 6 blocks along x from where the second cat was hatched. It is out of
        // reach at radius 5 and in reach at 7, and the same cat answers both times, so
        // findNearestOre uses whatever setting is current when it is called.
        RingtailCatEntity second = game.hatch(player, FaunifyEntities.RINGTAIL, 0, -20);
        assertNull(second.findNearestOre());
        CreatureWorld.settings("ringtailOreRadius = 7\n");
        assertEquals(far, second.findNearestOre());

        // Three steps let the first cat pick a path, and its end must be the near ore at (4, 63,
        // 0).
        game.tick(3);
        assertEquals(near, heading(first));
        boolean reached = false;
        // Up to 60 single steps. The cat counts as arrived once method_19771 finds its block
        // position within 2.0 of the ore.
        for (int t = 0; t < 60 && !reached; t++) {
            game.tick(1);
            reached = first.method_24515().method_19771(near, 2.0);
        }
        assertTrue(reached, first.method_24515().toString());
    }
}

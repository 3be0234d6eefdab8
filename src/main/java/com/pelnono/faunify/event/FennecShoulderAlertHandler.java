package com.pelnono.faunify.event;

import com.pelnono.faunify.accessor.IPlayerShoulderAccess;
import com.pelnono.faunify.registry.FaunifyEntities;
import com.pelnono.faunify.registry.FaunifySounds;

import java.util.List;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1309;
import net.minecraft.class_1588;
import net.minecraft.class_1657;
import net.minecraft.class_238;
import net.minecraft.class_2487;
import net.minecraft.class_3218;
import net.minecraft.class_7923;

/**
 * Per-world tick handler for fennecs riding on a player's shoulder. The fennec
 * alerts the player when a hostile is within 10 blocks, then gives a Glowing
 * effect to hostiles within 15 blocks.
 */
public final class FennecShoulderAlertHandler {

    private static final double DETECT_RADIUS = 10.0;
    private static final double GLOW_RADIUS   = 15.0;
    private static final int    GLOW_DURATION = 200;

    private FennecShoulderAlertHandler() {}

    public static void register() {
        ServerTickEvents.END_WORLD_TICK.register(FennecShoulderAlertHandler::onWorldTick);
    }

    private static void onWorldTick(class_3218 world) {
        // Each shoulder is ticked on its own, so two fennecs keep separate cooldowns.
        for (class_1657 player : world.method_18456()) {
            tickShoulderSlot(player, world, true);
            tickShoulderSlot(player, world, false);
        }
    }

    /**
     * Decrements the alert cooldown for the fennec on the chosen shoulder
     * and, when the cooldown is zero, alerts when a hostile is in range.
     */
    private static void tickShoulderSlot(class_1657 player, class_3218 world, boolean isLeft) {
        class_2487 tag = isLeft ? player.method_7356() : player.method_7308();
        // A null or empty tag means nothing sits on that shoulder.
        if (tag == null || tag.method_33133()) return;

        // Only handle fennecs
        String fennecId = class_7923.field_41177.method_10221(FaunifyEntities.FENNEC).toString();
        if (!fennecId.equals(tag.method_10558("id"))) return;

        IPlayerShoulderAccess access = (IPlayerShoulderAccess) player;

        // Tick down cooldown; no alert while it is running
        int cooldown = tag.method_10550("AlertCooldown");
        // A missing AlertCooldown key reads as 0, so a fennec that has just been mounted can alert
        // at once.
        if (cooldown > 0) {
            tag.method_10569("AlertCooldown", cooldown - 1);
            // The changed tag is written back through the accessor so the new cooldown is stored
            // on the player.
            if (isLeft) access.faunify$setShoulderEntityLeft(tag);
            else        access.faunify$setShoulderEntityRight(tag);
            return;
        }

        class_238 detectBox = player.method_5829().method_1014(DETECT_RADIUS);
        List<class_1309> nearbyHostiles = world.method_8390(
            class_1309.class, detectBox, e -> e instanceof class_1588);

        // With no hostile in range the cooldown stays 0, so this search repeats every tick until
        // one appears.
        if (nearbyHostiles.isEmpty()) return;

        // Fire alert sound
        world.method_43129(null, player, FaunifySounds.FENNEC_ALERT,
            player.method_5634(), 1.0F, 1.0F);

        // Apply Glowing to hostiles in wider area
        class_238 glowBox = player.method_5829().method_1014(GLOW_RADIUS);
        // This is a second, wider query, so hostiles between 10 and 15 blocks away glow without
        // having triggered the alert.
        List<class_1309> glowTargets = world.method_8390(
            class_1309.class, glowBox, e -> e instanceof class_1588);
        for (class_1309 mob : glowTargets) {
            // 200 ticks is 10 seconds at 20 ticks per second, at amplifier 0.
            mob.method_6092(new class_1293(class_1294.field_5912, GLOW_DURATION, 0));
        }

        // Reset cooldown to 2000 ticks
        tag.method_10569("AlertCooldown", 2000);
        // 2000 ticks is 100 seconds, counted down once per world tick above.
        if (isLeft) access.faunify$setShoulderEntityLeft(tag);
        else        access.faunify$setShoulderEntityRight(tag);
    }
}

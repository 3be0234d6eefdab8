package com.pelnono.faunify.event;

import com.pelnono.faunify.registry.FaunifyItems;
import com.pelnono.faunify.registry.FaunifyTriggers;

import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2487;
import net.minecraft.class_3222;

public class AnvilRepairHandler {

    /**
     * Returns the repaired elytra for an elytra + insect wing anvil input,
     * marked with a repair tag, or an empty stack if no repair should happen.
     */
    public static class_1799 onAnvilUpdate(class_1799 left, class_1799 right, class_1799 output) {
        // The same three checks appear in getRepairCost and getMaterialCost. Keep all three in
        // step, or the output and its costs disagree. An undamaged elytra gives no result.
        if (left.method_31574(class_1802.field_8833) && right.method_31574(FaunifyItems.INSECT_WING)
                && left.method_7919() > 0) {

            class_1799 result = left.method_7972();
            // Clamped at zero. Damage 10 minus 29 gives 0, not -19.
            int newDamage = Math.max(0, result.method_7919() - REPAIR_AMOUNT);
            result.method_7974(newDamage);

            class_2487 compound = result.method_7948();
            // onPlayerTick looks for this marker, removes it and fires REPAIR_ELYTRA.
            compound.method_10556("FaunifyElytraRepair", true);

            return result;
        }
        return class_1799.field_8037;
    }

    private static final int REPAIR_AMOUNT = 29;

    /**
     * Returns the XP level cost for the anvil repair (1 if applicable, 0 otherwise).
     */
    public static int getRepairCost(class_1799 left, class_1799 right) {
        if (left.method_31574(class_1802.field_8833) && right.method_31574(FaunifyItems.INSECT_WING)
                && left.method_7919() > 0) {
            return 1;
        }
        return 0;
    }

    /**
     * Returns the material cost for the anvil repair (1 if applicable, 0 otherwise).
     */
    public static int getMaterialCost(class_1799 left, class_1799 right) {
        if (left.method_31574(class_1802.field_8833) && right.method_31574(FaunifyItems.INSECT_WING)
                && left.method_7919() > 0) {
            return 1;
        }
        return 0;
    }

    /**
     * Clears the repair marker from the first marked elytra in the main inventory
     * and fires the repair trigger for server players.
     */
    public static void onPlayerTick(class_1657 player) {
        // Returns early on the client world, so the marker is only consumed on the server.
        if (player.method_37908().field_9236) return;

        for (class_1799 stack : player.method_31548().field_7547) {
            if (stack.method_31574(class_1802.field_8833) && stack.method_7985()) {
                class_2487 nbt = stack.method_7969();
                if (nbt != null && nbt.method_10577("FaunifyElytraRepair")) {
                    nbt.method_10551("FaunifyElytraRepair");
                    // Drops the tag when the marker was its only entry, so the stack keeps no
                    // empty tag.
                    if (nbt.method_33133()) stack.method_7980(null);
                    if (player instanceof class_3222 serverPlayer) {
                        FaunifyTriggers.REPAIR_ELYTRA.trigger(serverPlayer, stack);
                    }
                    // Only one marked elytra is handled per tick. Any others are cleared on later
                    // ticks.
                    break;
                }
            }
        }
    }
}

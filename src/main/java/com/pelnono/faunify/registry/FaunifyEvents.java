/*
 * Speeds up breaking the fur block when the player's item passes the Items.f_42574_ check, by
 * scaling Forge's break speed.
 */
package com.pelnono.faunify.registry;

import net.minecraft.world.item.Items;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(
        modid = "faunify"
)
public class FaunifyEvents {

    private static final float SHEARS_SPEED = 5.0F;

    @SubscribeEvent
    public static void onBreakSpeed(PlayerEvent.BreakSpeed event) {
        if (event.getState().m_60713_(FaunifyBlocks.FUR_BLOCK.get())) {
            if (event.getEntity().m_21205_().m_150930_(Items.f_42574_)) {
                // Multiplies the original speed instead of replacing it, so an original 1.5
                // becomes 7.5.
                event.setNewSpeed(event.getOriginalSpeed() * SHEARS_SPEED);
            }
        }
    }
}

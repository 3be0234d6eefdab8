/*
 * Intercepts right mouse button presses on the client. When the shoulder-mount key condition holds
 * and the crosshair is on a compatible fennec, chinchilla or weasel, it sends that entity's id in
 * a ShoulderMountPacket and cancels the click. The checks mirror the ones
 * ShoulderMountPacket.handle repeats on the server, so requests that would fail there are never
 * sent.
 */
package com.pelnono.faunify.event;

import com.pelnono.faunify.entity.ChinchillaEntity;
import com.pelnono.faunify.entity.FennecEntity;
import com.pelnono.faunify.entity.WeaselEntity;
import com.pelnono.faunify.registry.FaunifyKeybinds;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.InputEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import org.lwjgl.glfw.GLFW;

@Mod.EventBusSubscriber(
        modid = "faunify",
        bus   = Mod.EventBusSubscriber.Bus.FORGE,
        value = Dist.CLIENT
)
public class ShoulderMountInputHandler {

    @SubscribeEvent
    public static void onMouseButton(InputEvent.MouseButton.Pre event) {
        if (event.getButton() != GLFW.GLFW_MOUSE_BUTTON_RIGHT) return;
        // Release events are skipped so each click acts on the press, not a second time on
        // release.
        if (event.getAction() == GLFW.GLFW_RELEASE) return;

        Minecraft mc     = Minecraft.m_91087_();
        LocalPlayer player = mc.f_91074_;
        // Both can be null when no game is loaded, so bail out before using them.
        if (player == null || mc.f_91073_ == null) return;
        // Without this key condition the right click passes on to normal handling untouched.
        if (!FaunifyKeybinds.SHOULDER_MOUNT.m_90857_()) return;

        HitResult hit = mc.f_91077_;
        // Block hits and misses leave the click alone.
        if (!(hit instanceof EntityHitResult entityHit)) return;

        Entity target = entityHit.m_82443_();

        // The same conditions as the server handler; dust bathing and digging apply only to
        // chinchillas and weasels, and any other entity type yields false.
        boolean isCompatible =
                (target instanceof FennecEntity fennec
                        && fennec.m_21824_()
                        && fennec.m_21830_(player)
                        && !fennec.m_6162_()
                        && !fennec.m_5803_())
                        || (target instanceof ChinchillaEntity chinchilla
                        && chinchilla.m_21824_()
                        && chinchilla.m_21830_(player)
                        && !chinchilla.m_6162_()
                        && !chinchilla.isDustBathing()
                        && !chinchilla.m_5803_())
                        || (target instanceof WeaselEntity weasel
                        && weasel.m_21824_()
                        && weasel.m_21830_(player)
                        && !weasel.m_6162_()
                        && !weasel.isDigging()
                        && !weasel.m_5803_());

        if (!isCompatible) return;

        ShoulderMountPacket.sendToServer(target.m_19879_());
        // Cancelling only after a compatible target stops the normal right-click interaction from
        // also firing on the animal.
        event.setCanceled(true);
    }
}

package com.pelnono.faunify.mixin.client;

import com.pelnono.faunify.entity.ChinchillaEntity;
import com.pelnono.faunify.entity.FennecEntity;
import com.pelnono.faunify.entity.WeaselEntity;
import com.pelnono.faunify.registry.FaunifyKeybinds;
import com.pelnono.faunify.util.ShoulderMountPacket;

import io.netty.buffer.Unpooled;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1297;
import net.minecraft.class_1321;
import net.minecraft.class_1657;
import net.minecraft.class_2540;
import net.minecraft.class_636;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Intercepts {@code interactEntity} on the client when the player holds the
 * shoulder-mount keybind.  Instead of the normal interaction, we send a
 * {@link ShoulderMountPacket} to the server and cancel the local interaction.
 */
@Mixin(class_636.class)
public class ShoulderMountInteractionMixin {

    @Inject(method = "interactEntity", at = @At("HEAD"), cancellable = true)
    private void faunify$onInteractEntity(class_1657 player, class_1297 entity, class_1268 hand,
                                          CallbackInfoReturnable<class_1269> cir) {
        // Without the keybind held, vanilla interaction runs untouched.
        if (!FaunifyKeybinds.isShoulderMountKeyHeld()) return;

        // Sneaking players keep the normal interaction.
        if (player.method_5715()) return;

        // Only the player's own tame, grown, awake and idle animals of these types can be shoulder-mounted.
        boolean isShoulderCandidate = (entity instanceof ChinchillaEntity chinchilla && !chinchilla.isDustBathing()
                || entity instanceof FennecEntity
                || entity instanceof WeaselEntity weasel && !weasel.isDigging())
                && entity instanceof class_1321 pet && pet.method_6181() && pet.method_6171(player)
                && !pet.method_6109() && !pet.method_6113();

        // Any other entity falls through to the normal interaction.
        if (!isShoulderCandidate) return;

        // Fire the packet to the server.
        class_2540 buf = new class_2540(Unpooled.buffer());
        // Only the entity's network id is sent; the server must resolve it against its own entity
        // list.
        ShoulderMountPacket.write(buf, entity.method_5628());
        // The packet is sent before cancelling, so a cancelled interaction always has its mount
        // request already queued.
        ClientPlayNetworking.send(ShoulderMountPacket.ID, buf);

        // Cancel local interaction so vanilla doesn't handle it as well.
        cir.setReturnValue(class_1269.field_21466);
    }
}

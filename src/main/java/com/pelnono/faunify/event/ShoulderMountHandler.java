package com.pelnono.faunify.event;

import com.pelnono.faunify.entity.ChinchillaEntity;
import com.pelnono.faunify.entity.FennecEntity;
import com.pelnono.faunify.entity.WeaselEntity;
import com.pelnono.faunify.util.ShoulderMountPacket;

import net.fabricmc.fabric.api.networking.v1.PacketSender;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_1268;
import net.minecraft.class_1297;
import net.minecraft.class_1309;
import net.minecraft.class_2487;
import net.minecraft.class_2540;
import net.minecraft.class_2616;
import net.minecraft.class_3222;
import net.minecraft.class_3244;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.server.MinecraftServer;

/**
 * Server-side handler for a player's request to put a mountable animal on
 * their shoulder. The animal is mounted only if:
 *   - it is tamed
 *   - the requesting player is the owner
 *   - it is not a baby, sleeping, or busy (dust bathing, digging)
 */
public class ShoulderMountHandler implements ServerPlayNetworking.PlayChannelHandler {

    public static final ShoulderMountHandler INSTANCE = new ShoulderMountHandler();

    @Override
    public void receive(MinecraftServer server, class_3222 player, class_3244 handler,
                        class_2540 buf, PacketSender responseSender) {

        // The id is read before the hand-off, because the buffer may be released once receive
        // returns.
        int entityId = ShoulderMountPacket.read(buf);

        // The lookup and mounting run on the server thread, away from the network thread.
        server.execute(() -> {
            // Only the player's own world is searched. An unknown id gives null and the request is
            // dropped.
            class_1297 entity = player.method_37908().method_8469(entityId);
            if (entity == null) return;

            if (entity instanceof ChinchillaEntity chinchilla) {
                tryMount(player, chinchilla, chinchilla.method_6181(), chinchilla.method_6171(player), chinchilla.method_6109() || chinchilla.isDustBathing() || chinchilla.method_6113());
            }
            else if (entity instanceof FennecEntity fennec) {
                tryMount(player, fennec, fennec.method_6181(), fennec.method_6171(player), fennec.method_6109() || fennec.method_6113());
            }
            else if (entity instanceof WeaselEntity weasel) {
                tryMount(player, weasel, weasel.method_6181(), weasel.method_6171(player), weasel.method_6109() || weasel.isDigging() || weasel.method_6113());
            }
        });
    }

    private static void tryMount(class_3222 player, class_1309 entity,
                                 boolean isTamed, boolean isOwner, boolean blockedState) {
        // Entity types other than the three above never get here and are ignored.
        if (!isTamed || !isOwner || blockedState) return;

        // Save the animal and try to put it on a free shoulder
        class_2487 animalNbt = new class_2487();
        // The animal is saved to NBT first, because the shoulder stores that tag rather than the
        // entity.
        entity.method_5662(animalNbt);

        // The entity is removed only after a shoulder accepts the tag, so a failed mount leaves
        // the animal in the world.
        if (player.method_7298(animalNbt)) {
            entity.method_31472(); // Remove the original entity from the world
            // Swing main hand and show the swing to nearby players
            player.method_6104(class_1268.field_5808);
            class_2616 swingPacket = new class_2616(player, 0);
            player.method_51469().method_14178().method_18751(player, swingPacket);
        } else {
            // Shoulders full: play a feedback sound
            player.method_37908().method_43128(null, player.method_23317(), player.method_23318(), player.method_23321(),
                class_3417.field_15008, class_3419.field_15254, 1.0F, 1.0F);
        }
    }
}

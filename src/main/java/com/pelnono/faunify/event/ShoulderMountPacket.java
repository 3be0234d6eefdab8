package com.pelnono.faunify.event;

import com.pelnono.faunify.entity.ChinchillaEntity;
import com.pelnono.faunify.entity.FennecEntity;
import com.pelnono.faunify.entity.WeaselEntity;
import com.pelnono.faunify.registry.FaunifyNetwork;

import java.util.function.Supplier;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.network.NetworkEvent;

/**
 * Client-to-server packet requesting that an animal be put on the player's shoulder.
 *
 * <p>Sent by {@link ShoulderMountInputHandler} when the player right-clicks an
 * eligible entity while holding the shoulder-mount key.  The server checks
 * that the animal is tamed and owned by the sender and that it is not a baby,
 * sleeping or busy, then moves it onto the player's shoulder.
 */
public class ShoulderMountPacket {

    /**
     * The id comes from the client, so the handler re-validates everything about the entity it
     * resolves to.
     */
    private final int entityId;

    // -------------------------------------------------------------------------
    // Codec
    // -------------------------------------------------------------------------

    public ShoulderMountPacket(int entityId) {
        this.entityId = entityId;
    }

    public static void encode(ShoulderMountPacket msg, FriendlyByteBuf buf) {
        // Written as a 4-byte int; decode must read exactly the same type and order.
        buf.writeInt(msg.entityId);
    }

    public static ShoulderMountPacket decode(FriendlyByteBuf buf) {
        return new ShoulderMountPacket(buf.readInt());
    }

    // -------------------------------------------------------------------------
    // Handler  (runs on the SERVER main thread)
    // -------------------------------------------------------------------------

    public static void handle(ShoulderMountPacket msg, Supplier<NetworkEvent.Context> ctxSupplier) {
        NetworkEvent.Context ctx = ctxSupplier.get();
        // World access must happen on the server main thread, not the network thread that receives
        // the packet.
        ctx.enqueueWork(() -> {
            ServerPlayer player = ctx.getSender();
            if (player == null) return;

            // The id can be stale, because the entity may have been removed or unloaded since the
            // click. A null result ends the request.
            Entity entity = player.m_284548_().m_6815_(msg.entityId);
            if (entity == null) return;

            // Any other entity type is silently ignored.
            if (entity instanceof FennecEntity fennec) {
                if (!fennec.m_21824_() || !fennec.m_21830_(player)) return; // tamed + ownership
                if (fennec.m_6162_()) return; // not a baby
                if (fennec.m_5803_()) return; // not sleeping
                mountOnShoulder(player, fennec);

            } else if (entity instanceof ChinchillaEntity chinchilla) {
                if (!chinchilla.m_21824_() || !chinchilla.m_21830_(player)) return;
                if (chinchilla.m_6162_()) return;
                if (chinchilla.isDustBathing()) return; // can't mount mid bath
                if (chinchilla.m_5803_()) return;
                mountOnShoulder(player, chinchilla);

            } else if (entity instanceof WeaselEntity weasel) {
                if (!weasel.m_21824_() || !weasel.m_21830_(player)) return;
                if (weasel.m_6162_()) return;
                if (weasel.isDigging()) return; // can't mount while digging
                if (weasel.m_5803_()) return;
                mountOnShoulder(player, weasel);
            }
        });

        // Marked handled immediately, before the queued work runs and whether or not the mount
        // succeeds.
        ctx.setPacketHandled(true);
    }

    // -------------------------------------------------------------------------
    // Shoulder-mount logic (SERVER only)
    // -------------------------------------------------------------------------

    /**
     * Saves the animal's data onto a free shoulder of the player and removes
     * the animal from the world.  If no shoulder is free, a sound is played instead.
     */
    private static void mountOnShoulder(ServerPlayer player, LivingEntity entity) {
        CompoundTag nbt = new CompoundTag();
        // Save the data before removal, so the shoulder copy carries the animal's current state.
        entity.m_20223_(nbt);

        // This is false when no shoulder is free. In that case the animal stays in the world and
        // only a sound plays.
        boolean mounted = player.m_36360_(nbt);
        if (mounted) {
            // Remove only after a successful mount. Removing earlier would lose the animal on
            // failure, and skipping removal would duplicate it.
            entity.m_146870_();
            player.m_21011_(InteractionHand.MAIN_HAND, true); // arm swing - better visuals
        } else {
            // No free shoulder
            player.m_9236_().m_6263_(
                    null,
                    player.m_20185_(), player.m_20186_(), player.m_20189_(),
                    SoundEvents.f_12507_,
                    SoundSource.NEUTRAL, 1.0f, 1.0f
            );
        }
    }

    // -------------------------------------------------------------------------
    // Convenience sender (called from client input handler)
    // -------------------------------------------------------------------------

    public static void sendToServer(int entityId) {
        FaunifyNetwork.CHANNEL.sendToServer(new ShoulderMountPacket(entityId));
    }
}

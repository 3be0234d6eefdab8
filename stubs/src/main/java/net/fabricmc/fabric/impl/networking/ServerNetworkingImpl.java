// Stand-in for Fabric API's server networking internals: delivers a client packet to its receiver.
package net.fabricmc.fabric.impl.networking;

import java.util.LinkedHashMap;
import java.util.Map;

import net.fabricmc.fabric.api.networking.v1.PacketSender;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_2540;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.class_3244;
import net.minecraft.server.MinecraftServer;

public final class ServerNetworkingImpl {
    public static final Map<class_2960, ServerPlayNetworking.PlayChannelHandler> RECEIVERS = new LinkedHashMap<>();
    private static final PacketSender NO_REPLY = new PacketSender() { };

    private ServerNetworkingImpl() {
    }

    /** Hands a packet a client sent on a channel to the server's receiver; false when none is registered. */
    public static boolean receive(class_2960 channel, MinecraftServer server, class_3222 player, class_3244 handler, class_2540 buf) {
        ServerPlayNetworking.PlayChannelHandler receiver = RECEIVERS.get(channel);
        if (receiver == null) return false;
        receiver.receive(server, player, handler, buf, NO_REPLY);
        return true;
    }
}

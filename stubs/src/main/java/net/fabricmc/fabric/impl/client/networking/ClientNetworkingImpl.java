// Stand-in for Fabric API's client networking internals: the client's connection (one process plays client and
// server, so a connection is the server and the player it plays as); a sent packet reaches the server's receiver.
package net.fabricmc.fabric.impl.client.networking;

import net.fabricmc.fabric.impl.networking.ServerNetworkingImpl;
import net.minecraft.class_2540;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.server.MinecraftServer;

public final class ClientNetworkingImpl {
    private static MinecraftServer server;
    private static class_3222 player;

    private ClientNetworkingImpl() {
    }

    public static void connect(MinecraftServer server, class_3222 player) {
        ClientNetworkingImpl.server = server;
        ClientNetworkingImpl.player = player;
    }

    public static void send(class_2960 channel, class_2540 buf) {
        if (server == null) throw new IllegalStateException("Cannot send packets when not in game!");
        // Receivers get a null handler here, while Fabric passes the player's own network handler.
        if (!ServerNetworkingImpl.receive(channel, server, player, null, buf))
            throw new IllegalStateException("The server has no receiver for " + channel);
    }
}

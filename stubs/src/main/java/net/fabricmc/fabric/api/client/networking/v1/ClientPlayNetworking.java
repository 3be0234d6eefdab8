// Stand-in for Fabric API's ClientPlayNetworking: sends a packet to the server this client is connected to.
package net.fabricmc.fabric.api.client.networking.v1;

import net.fabricmc.fabric.impl.client.networking.ClientNetworkingImpl;
import net.minecraft.class_2540;
import net.minecraft.class_2960;

public final class ClientPlayNetworking {
    private ClientPlayNetworking() {
    }

    public static void send(class_2960 channelName, class_2540 buf) {
        ClientNetworkingImpl.send(channelName, buf);
    }
}

// Stand-in for Minecraft's ClientPlayNetworkHandler (class_634): the client's end of its connection to the server, which
// in this one process is the server itself and the player the client plays as. Joining creates the client world and the
// client's own player. Each client tick it applies what the server's entity tracking sends: every entity of the player's
// world by network id (type, UUID, position; tracked data changed from the start when first seen, then each value set
// since), and removes the entities gone from the server. An entity interaction goes to the server player's queue.
// Joining also connects Fabric's client networking, as Fabric's own hook on joining does.
package net.minecraft;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import com.mojang.authlib.GameProfile;
import net.fabricmc.fabric.impl.client.networking.ClientNetworkingImpl;
import net.minecraft.server.MinecraftServer;

public class class_634 {
    private final class_310 client;
    private final MinecraftServer server;
    private final class_3222 serverPlayer;

    public class_634(class_310 client, MinecraftServer server, class_3222 player) {
        this.client = client;
        this.server = server;
        this.serverPlayer = player;
        ClientNetworkingImpl.connect(server, player);
        class_638 world = new class_638(player.method_37908().method_27983());
        client.method_1481(world);
        client.field_1724 = new class_746(client, world, this);
        client.field_1724.method_5838(player.method_5628());
        world.method_8649(client.field_1724);
        applyServerUpdates();
    }

    public GameProfile method_2879() { return serverPlayer.method_7334(); }

    void applyServerUpdates() {
        class_638 world = client.field_1687;
        Set<Integer> live = new HashSet<>();
        for (class_1297 e : serverPlayer.method_51469().method_27909()) {
            live.add(e.method_5628());
            class_1297 copy = world.method_8469(e.method_5628());
            List<class_2945.class_7834<?>> changes = e.method_5841().method_12781();
            if (copy == null) {
                copy = e.method_5864().method_5883(world);
                if (copy == null) continue;
                copy.method_5838(e.method_5628());
                copy.method_5826(e.method_5667());
                world.method_8649(copy);
                changes = e.method_5841().method_46357();
            }
            copy.method_5808(e.method_23317(), e.method_23318(), e.method_23321(), e.method_36454(), e.method_36455());
            if (changes != null) copy.method_5841().method_12779(changes);
        }
        for (class_1297 e : world.liveEntities()) if (!live.contains(e.method_5628())) e.method_5650(class_1297.class_5529.field_26999);
    }

    void sendInteract(int entityId, class_1268 hand) {
        server.execute(() -> {
            class_1297 target = serverPlayer.method_51469().method_8469(entityId);
            if (target != null) serverPlayer.method_7287(target, hand);
        });
    }
}

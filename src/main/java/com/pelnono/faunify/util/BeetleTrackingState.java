/*
 * Keeps one NBT compound per player UUID as saved server state under a single key, loading it in
 * fromNbt and writing it back in method_75 as a nested "players" compound keyed by UUID strings.
 * Callers get the shared instance through getServerState and edit the compound returned by
 * getPlayerData in place.
 */
package com.pelnono.faunify.util;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.class_18;
import net.minecraft.class_1937;
import net.minecraft.class_2487;
import net.minecraft.class_26;
import net.minecraft.server.MinecraftServer;

public class BeetleTrackingState extends class_18 {
    private final Map<UUID, class_2487> playerBeetleData = new HashMap<>();

    public static BeetleTrackingState getServerState(MinecraftServer server) {
        class_26 persistentStateManager = server.method_3847(class_1937.field_25179).method_17983();
        
        return persistentStateManager.method_17924(
            BeetleTrackingState::fromNbt,
            BeetleTrackingState::new,
            "faunify_beetle_tracking"
        );
    }

    public static BeetleTrackingState fromNbt(class_2487 nbt) {
        BeetleTrackingState state = new BeetleTrackingState();
        
        class_2487 playersNbt = nbt.method_10562("players");
        for (String key : playersNbt.method_10541()) {
            // UUID.fromString throws on any key that is not a valid UUID, so one malformed entry
            // stops the whole load.
            UUID playerUuid = UUID.fromString(key);
            state.playerBeetleData.put(playerUuid, playersNbt.method_10562(key));
        }
        
        return state;
    }

    @Override
    public class_2487 method_75(class_2487 nbt) {
        class_2487 playersNbt = new class_2487();
        playerBeetleData.forEach((uuid, data) -> {
            playersNbt.method_10566(uuid.toString(), data);
        });
        nbt.method_10566("players", playersNbt);
        return nbt;
    }

    public class_2487 getPlayerData(UUID playerUuid) {
        // The first lookup creates and stores an empty compound, so the returned object is always
        // the live stored entry.
        return playerBeetleData.computeIfAbsent(playerUuid, k -> new class_2487());
    }
}

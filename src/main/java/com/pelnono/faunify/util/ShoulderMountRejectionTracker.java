/*
 * Records, per UUID, the tick of a shoulder-mount rejection in a static concurrent map, so a
 * repeat within a few ticks can be detected.
 */
package com.pelnono.faunify.util;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public final class ShoulderMountRejectionTracker {
    private static final long EXPIRY_TICKS = 5L;
    private static final Map<UUID, Long> REJECTED = new ConcurrentHashMap<>();

    private ShoulderMountRejectionTracker() {
    }

    public static void markRejected(UUID uuid, long currentTick) {
        if (uuid == null) {
            return;
        }
        REJECTED.put(uuid, currentTick);
    }

    public static boolean wasRecentlyRejected(UUID uuid, long currentTick) {
        if (uuid == null) {
            return false;
        }
        Long rejectedAtTick = REJECTED.get(uuid);
        if (rejectedAtTick == null) {
            return false;
        }
        // A rejection at tick 100 stays fresh through tick 105, where the difference is 5. At tick
        // 106 it expires and its entry is removed here, lazily.
        boolean fresh = currentTick - rejectedAtTick <= EXPIRY_TICKS;
        if (!fresh) {
            REJECTED.remove(uuid);
        }
        return fresh;
    }

    public static void clear(UUID uuid) {
        if (uuid == null) {
            return;
        }
        REJECTED.remove(uuid);
    }
}

// Stand-in for Minecraft's ValueLists (class_7995): id-to-value lookups for enums.
package net.minecraft;

import java.util.function.IntFunction;
import java.util.function.ToIntFunction;

public final class class_7995 {
    private class_7995() {}

    public static <T> IntFunction<T> method_47914(ToIntFunction<T> idOf, T[] values, class_7996 handling) {
        int max = 0;
        for (T v : values) max = Math.max(max, idOf.applyAsInt(v));
        // Ids are not checked here to run from 0 without gaps, so a gap returns null, where
        // Minecraft rejects such a list.
        Object[] byId = new Object[max + 1];
        for (T v : values) byId[idOf.applyAsInt(v)] = v;
        @SuppressWarnings("unchecked") T[] table = (T[]) byId;
        return id -> switch (handling) {
            case field_41664 -> id >= 0 && id < table.length ? table[id] : table[0];
            case field_41665 -> table[Math.floorMod(id, table.length)];
            case field_41666 -> table[Math.max(0, Math.min(id, table.length - 1))];
        };
    }

    // Stand-in for ValueLists.OutOfBoundsHandling (class_7995$class_7996).
    public enum class_7996 { field_41664, field_41665, field_41666 }
}

// Stand-in for Minecraft's ScreenHandler (class_1703): the slots and properties of an open screen.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public abstract class class_1703 {
    private final class_3917<?> type;
    public final int field_7763;
    private final List<class_1735> slots = new ArrayList<>();

    protected class_1703(class_3917<?> type, int syncId) {
        this.type = type;
        this.field_7763 = syncId;
    }

    protected class_1735 method_7621(class_1735 slot) {
        // Unlike Minecraft, the slot's id is not set to its index.
        slots.add(slot);
        return slot;
    }

    protected class_3915 method_17362(class_3915 property) { return property; }

    public class_1735 method_7611(int index) { return slots.get(index); }

    public void method_7609(class_1263 inventory) {}
}

// Stand-in for Minecraft's PlayerInventory (class_1661): 36 main slots (0-8 the hotbar), armour and the off hand.
package net.minecraft;

import java.util.Objects;

public class class_1661 implements class_1263 {
    public final class_2371<class_1799> field_7547 = class_2371.method_10213(36, class_1799.field_8037);
    public final class_2371<class_1799> field_7548 = class_2371.method_10213(4, class_1799.field_8037);
    public final class_2371<class_1799> field_7544 = class_2371.method_10213(1, class_1799.field_8037);
    public int field_7545;
    public final class_1657 field_7546;

    public class_1661(class_1657 player) { field_7546 = player; }

    public class_1799 method_7391() { return field_7547.get(field_7545); }

    @Override public int method_5439() { return 41; }

    @Override public class_1799 method_5438(int slot) {
        if (slot < 36) return field_7547.get(slot);
        return slot < 40 ? field_7548.get(slot - 36) : field_7544.get(0);
    }

    @Override public void method_5447(int slot, class_1799 stack) {
        if (slot < 36) field_7547.set(slot, stack);
        else if (slot < 40) field_7548.set(slot - 36, stack);
        else field_7544.set(0, stack);
    }

    /**
     * Marking dirty does nothing; Minecraft counts each change here.
     */
    @Override public void method_5431() {}

    public int method_7376() {
        for (int i = 0; i < field_7547.size(); i++) if (field_7547.get(i).method_7960()) return i;
        return -1;
    }

    public boolean method_7394(class_1799 stack) {
        if (stack.method_7960()) return false;
        int before = stack.method_7947();
        // Stacks merge in slot order from 0; Minecraft tries the selected slot and then the off
        // hand first.
        for (int i = 0; i < field_7547.size() && !stack.method_7960(); i++) {
            class_1799 s = field_7547.get(i);
            if (!s.method_7960() && s.method_7909() == stack.method_7909() && Objects.equals(s.method_7969(), stack.method_7969())) {
                int move = Math.min(stack.method_7947(), s.method_7914() - s.method_7947());
                if (move > 0) { s.method_7939(s.method_7947() + move); stack.method_7934(move); }
            }
        }
        while (!stack.method_7960()) {
            int slot = method_7376();
            if (slot < 0) break;
            int move = Math.min(stack.method_7947(), stack.method_7914());
            field_7547.set(slot, stack.method_46651(move));
            stack.method_7934(move);
        }
        if (stack.method_7947() == before && field_7546.method_31549().field_7477) {
            stack.method_7939(0);
            return true;
        }
        return stack.method_7947() < before;
    }

    public class_2499 method_7384(class_2499 list) {
        for (int i = 0; i < method_5439(); i++) {
            class_1799 s = method_5438(i);
            if (s.method_7960()) continue;
            class_2487 c = s.method_7953(new class_2487());
            // Slots are saved as ints 0 to 40; Minecraft saves a byte, with armour from 100 and
            // the off hand at 150.
            c.method_10569("Slot", i);
            list.add(c);
        }
        return list;
    }

    public void method_7397(class_2499 list) {
        for (int i = 0; i < method_5439(); i++) method_5447(i, class_1799.field_8037);
        for (int i = 0; i < list.size(); i++) {
            class_2487 c = list.method_10602(i);
            method_5447(c.method_10550("Slot"), class_1799.method_7915(c));
        }
    }
}

// Stand-in for Minecraft's PotionUtil (class_1844): the potion a stack holds, kept in its NBT "Potion" id.
package net.minecraft;

public class class_1844 {
    public static class_1842 method_8063(class_1799 stack) {
        class_2487 nbt = stack.method_7969();
        if (nbt == null || !nbt.method_10573("Potion", 8)) return class_1847.field_8984;
        class_1842 potion = class_7923.field_41179.method_10223(new class_2960(nbt.method_10558("Potion")));
        return potion == null ? class_1847.field_8984 : potion;
    }

    public static class_1799 method_8061(class_1799 stack, class_1842 potion) {
        class_2960 id = class_7923.field_41179.method_10221(potion);
        if (potion == class_1847.field_8984 || id == null) {
            if (stack.method_7969() != null) stack.method_7969().method_10551("Potion");
        } else stack.method_7948().method_10582("Potion", id.toString());
        return stack;
    }
}

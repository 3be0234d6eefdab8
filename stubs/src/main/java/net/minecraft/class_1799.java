// Stand-in for Minecraft's ItemStack (class_1799): item, count, damage and NBT.
package net.minecraft;

import java.util.function.Consumer;

public final class class_1799 {
    public static final class_1799 field_8037 = new class_1799((class_1792) null, 0, null);
    private final class_1792 item;
    private int count;
    private class_2487 nbt;

    public class_1799(class_1935 item) { this(item, 1); }

    public class_1799(class_1935 item, int count) { this(item == null ? null : item.method_8389(), count, null); }

    private class_1799(class_1792 item, int count, class_2487 nbt) {
        this.item = item;
        this.count = count;
        this.nbt = nbt;
    }

    /**
     * Any exception while reading passes to the caller, where Minecraft's fromNbt catches it and
     * returns the empty stack.
     */
    public static class_1799 method_7915(class_2487 nbt) {
        class_1792 item = class_7923.field_41178.method_10223(new class_2960(nbt.method_10558("id")));
        class_1799 stack = new class_1799(item, nbt.method_10571("Count"), null);
        if (nbt.method_10573("tag", 10)) stack.nbt = nbt.method_10562("tag").method_10707();
        return stack.method_7960() ? field_8037 : stack;
    }

    public class_2487 method_7953(class_2487 out) {
        out.method_10582("id", String.valueOf(class_7923.field_41178.method_10221(method_7909())));
        out.method_10567("Count", (byte) count);
        if (nbt != null) out.method_10566("tag", nbt.method_10707());
        return out;
    }

    public boolean method_7960() {
        return this == field_8037 || item == null || item == class_1802.field_8162 || count <= 0;
    }

    public class_1792 method_7909() { return method_7960() ? class_1802.field_8162 : item; }
    public boolean method_31574(class_1792 item) { return method_7909() == item; }
    public int method_7947() { return method_7960() ? 0 : count; }
    public void method_7939(int count) { this.count = count; }
    public void method_7934(int amount) { method_7939(count - amount); }
    public int method_7914() { return method_7909().method_7882(); }

    public class_1799 method_7972() {
        if (method_7960()) return field_8037;
        return new class_1799(item, count, nbt == null ? null : nbt.method_10707());
    }

    public class_1799 method_46651(int count) {
        if (method_7960()) return field_8037;
        class_1799 copy = method_7972();
        copy.method_7939(count);
        return copy;
    }

    public boolean method_7985() { return nbt != null; }
    public class_2487 method_7969() { return nbt; }
    public void method_7980(class_2487 nbt) { this.nbt = nbt; }

    public class_2487 method_7948() {
        if (nbt == null) nbt = new class_2487();
        return nbt;
    }

    public int method_7936() { return method_7909().method_7841(); }

    public boolean method_7963() {
        return !method_7960() && method_7936() > 0 && (nbt == null || !nbt.method_10577("Unbreakable"));
    }

    public int method_7919() { return nbt == null ? 0 : nbt.method_10550("Damage"); }
    public void method_7974(int damage) { method_7948().method_10569("Damage", Math.max(0, damage)); }

    public <T extends class_1309> void method_7956(int amount, T entity, Consumer<T> breakCallback) {
        if (entity.method_37908().field_9236 || !method_7963()) return;
        if (entity instanceof class_1657 p && p.method_31549().field_7477) return;
        // Every point is applied, where Minecraft's lets Unbreaking cancel some and records the
        // break in player stats.
        int damage = method_7919() + amount;
        method_7974(damage);
        if (damage >= method_7936()) {
            breakCallback.accept(entity);
            method_7934(1);
            method_7974(0);
        }
    }

    public class_1269 method_7981(class_1838 context) { return method_7909().method_7884(context); }
    public class_1799 method_7910(class_1937 world, class_1309 user) { return method_7909().method_7861(this, world, user); }
    public void method_7930(class_1937 world, class_1309 user, int remainingUseTicks) { method_7909().method_7840(this, world, user, remainingUseTicks); }

    public java.util.List<class_2561> method_7950(class_1657 player, class_1836 context) {
        java.util.List<class_2561> tooltip = new java.util.ArrayList<>();
        class_2960 id = class_7923.field_41178.method_10221(method_7909());
        // Only the item key, with no custom name, where Minecraft uses block keys for block items
        // and adds further lines.
        tooltip.add(class_2561.method_43471("item." + id.method_12836() + "." + id.method_12832()));
        method_7909().method_7851(this, player == null ? null : player.method_37908(), tooltip, context);
        return tooltip;
    }

    public void method_7978(class_1887 enchantment, int level) {
        class_2499 list = method_7948().method_10554("Enchantments", 10);
        class_2487 entry = new class_2487();
        entry.method_10582("id", enchantment.id.toString());
        // Stored as an int, where Minecraft stores the level as a short.
        entry.method_10569("lvl", level);
        list.add(entry);
        nbt.method_10566("Enchantments", list);
    }

    /**
     * Appends the NBT, which Minecraft's toString leaves out.
     */
    @Override public String toString() { return method_7947() + " " + method_7909() + (nbt == null ? "" : nbt.toString()); }
}

// Stand-in for Minecraft's ItemGroup (class_1761): a creative tab whose entries are collected on update.
package net.minecraft;

import java.util.ArrayList;
import java.util.Collection;
import java.util.IdentityHashMap;
import java.util.Collections;
import java.util.Set;

public class class_1761 {
    private final class_7914 field_41037;
    /**
     * Keeps duplicate stacks, where Minecraft throws when one stack is added to a tab twice.
     */
    private final Collection<class_1799> field_40859 = new ArrayList<>();
    /**
     * Matches by identity, where Minecraft's search set matches stacks by item and NBT.
     */
    private final Set<class_1799> field_40860 = Collections.newSetFromMap(new IdentityHashMap<>());

    class_1761(class_7914 entryCollector) {
        this.field_41037 = entryCollector;
    }

    public Collection<class_1799> method_47313() { return field_40859; }
    public Collection<class_1799> method_45414() { return field_40860; }

    public void method_47306(class_8128 displayContext) {
        field_40859.clear();
        field_40860.clear();
        field_41037.accept(displayContext, (stack, visibility) -> {
            if (visibility != class_7705.field_40193) field_40859.add(stack);
            if (visibility != class_7705.field_40192) field_40860.add(stack);
        });
    }

    public static final class class_8128 {
        public class_8128(boolean hasPermissions) {}
    }

    public enum class_7705 { field_40191, field_40192, field_40193 }

    @FunctionalInterface
    public interface class_7914 {
        void accept(class_8128 displayContext, class_7704 entries);
    }

    @FunctionalInterface
    public interface class_7704 {
        void method_45417(class_1799 stack, class_7705 visibility);

        default void method_45420(class_1799 stack) { method_45417(stack, class_7705.field_40191); }

        default void method_45421(class_1935 item) { method_45420(new class_1799(item)); }
    }

    public static class class_7913 {
        private class_7914 entries = (context, out) -> {};

        public class_7913 method_47317(class_7914 entries) { this.entries = entries; return this; }
        public class_1761 method_47324() { return new class_1761(entries); }
    }
}

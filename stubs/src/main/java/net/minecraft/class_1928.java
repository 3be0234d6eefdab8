// Stand-in for Minecraft's GameRules (class_1928): per-world rule values by key.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_1928 {
    public static final class_4313<class_4310> field_19388 = new class_4313<>("mobGriefing", true);

    private final Map<class_4313<?>, class_4310> rules = new HashMap<>();

    public <T extends class_4315<T>> T method_20746(class_4313<T> key) {
        @SuppressWarnings("unchecked") T rule = (T) rules.computeIfAbsent(key, k -> new class_4310(k.defaultValue));
        return rule;
    }

    public boolean method_8355(class_4313<class_4310> key) { return method_20746(key).method_20753(); }

    // Stand-in for GameRules.Key (class_1928$class_4313).
    public static final class class_4313<T extends class_4315<T>> {
        private final String name;
        final boolean defaultValue;

        class_4313(String name, boolean defaultValue) { this.name = name; this.defaultValue = defaultValue; }

        @Override public String toString() { return name; }
    }

    // Stand-in for GameRules.Rule (class_1928$class_4315).
    public abstract static class class_4315<T extends class_4315<T>> {
    }

    // Stand-in for GameRules.BooleanRule (class_1928$class_4310).
    public static class class_4310 extends class_4315<class_4310> {
        private boolean value;

        class_4310(boolean value) { this.value = value; }

        public boolean method_20753() { return value; }
        /**
         * The server argument is ignored and no change callback runs, unlike Minecraft, which
         * passes a non-null server to the rule's change callback.
         */
        public void method_20758(boolean value, net.minecraft.server.MinecraftServer server) { this.value = value; }
    }
}

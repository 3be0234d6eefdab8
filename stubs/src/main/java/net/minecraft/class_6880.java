// Stand-in for Minecraft's RegistryEntry (class_6880): a registry value, with its key when registered.
package net.minecraft;

import java.util.Optional;

public interface class_6880<T> {
    T comp_349();
    Optional<class_5321<T>> method_40230();

    default boolean method_40225(class_5321<T> key) { return method_40230().map(key::equals).orElse(false); }
    default boolean method_40220(class_6862<T> tag) {
        // Membership is read from the tag's JSON files here, while in Minecraft a reference
        // answers from the tags bound to it when tags load.
        return method_40230().map(k -> k.method_41185().equals(tag.comp_326().method_29177()) && tag.contains(k.method_29177())).orElse(false);
    }

    static <T> class_6880<T> method_40223(T value) {
        return new class_6880<>() {
            public T comp_349() { return value; }
            public Optional<class_5321<T>> method_40230() { return Optional.empty(); }
        };
    }

    // Stand-in for RegistryEntry.Reference (class_6880$class_6883): a value with its registry key.
    class class_6883<T> implements class_6880<T> {
        private final class_5321<T> key;
        private final T value;

        public class_6883(class_5321<T> key, T value) { this.key = key; this.value = value; }

        @Override public T comp_349() { return value; }
        @Override public Optional<class_5321<T>> method_40230() { return Optional.of(key); }
        @Override public String toString() { return "Reference{" + key + "=" + value + "}"; }
    }
}

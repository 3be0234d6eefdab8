// Stand-in for Minecraft's StringIdentifiable (class_3542): an enum with a string id, and its codec.
package net.minecraft;

import java.util.function.Supplier;

public interface class_3542 {
    String method_15434();

    static <E extends Enum<E> & class_3542> class_7292<E> method_28140(Supplier<E[]> values) {
        return new class_7292<>(values.get());
    }

    // Stand-in for StringIdentifiable.Codec (class_3542$class_7292): finds an enum value by its string id.
    class class_7292<E extends Enum<E> & class_3542> implements com.mojang.serialization.Codec<E> {
        private final E[] values;

        class_7292(E[] values) { this.values = values; }

        public E method_47920(String id) {
            for (E e : values) if (e.method_15434().equals(id)) return e;
            return null;
        }
    }
}

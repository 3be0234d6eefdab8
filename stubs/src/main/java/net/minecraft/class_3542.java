// Stand-in for Minecraft's StringIdentifiable (class_3542): an enum with a string id, and its codec.
package net.minecraft;

import java.util.function.Supplier;

public interface class_3542 {
    String method_15434();

    /**
     * values is ignored; Minecraft's codec encodes and decodes by method_15434.
     */
    static <E extends Enum<E> & class_3542> class_7292<E> method_28140(Supplier<E[]> values) {
        return new class_7292<>();
    }

    // Stand-in for StringIdentifiable.Codec (class_3542$class_7292).
    class class_7292<E extends Enum<E> & class_3542> implements com.mojang.serialization.Codec<E> {
    }
}

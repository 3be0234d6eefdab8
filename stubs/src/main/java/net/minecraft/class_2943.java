// Stand-in for Minecraft's TrackedDataHandlerRegistry (class_2943): the handler kinds the mod tracks.
package net.minecraft;

import java.util.Optional;
import java.util.UUID;

/**
 * These handlers only copy; Minecraft's also write and read values for network packets.
 */
public class class_2943 {
    public static final class_2941<Byte> field_13319 = new class_2941<>() {};
    public static final class_2941<Integer> field_13327 = new class_2941<>() {};
    public static final class_2941<Float> field_13320 = new class_2941<>() {};
    public static final class_2941<Boolean> field_13323 = new class_2941<>() {};
    public static final class_2941<class_1799> field_13322 = new class_2941<>() {
        @Override public class_1799 method_12714(class_1799 value) { return value.method_7972(); }
    };
    public static final class_2941<Optional<UUID>> field_13313 = new class_2941<>() {};
    public static final class_2941<Optional<class_2338>> field_13315 = new class_2941<>() {};
    public static final class_2941<class_2487> field_13318 = new class_2941<>() {
        @Override public class_2487 method_12714(class_2487 value) { return value.method_10553(); }
    };
}

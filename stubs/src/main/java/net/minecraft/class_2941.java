// Stand-in for Minecraft's TrackedDataHandler (class_2941): the kind of value a tracked entry holds.
package net.minecraft;

public interface class_2941<T> {
    default T method_12714(T value) { return value; }
}

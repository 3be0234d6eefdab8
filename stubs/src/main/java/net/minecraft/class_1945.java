// Stand-in for Minecraft's ModifiableWorld (class_1945): changing blocks and adding entities.
package net.minecraft;

public interface class_1945 {
    boolean method_8652(class_2338 pos, class_2680 state, int flags);
    boolean method_8651(class_2338 pos, boolean drop, class_1297 breakingEntity);
    boolean method_8649(class_1297 entity);

    default boolean method_22352(class_2338 pos, boolean drop) { return method_8651(pos, drop, null); }
}

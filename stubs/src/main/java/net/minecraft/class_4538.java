// Stand-in for Minecraft's WorldView (class_4538): blocks, light, biome and sea level of a world.
package net.minecraft;

public interface class_4538 extends class_1920, class_1924 {
    class_6880<class_1959> method_23753(class_2338 pos);
    int method_8615();
    boolean method_8608();

    default boolean method_22347(class_2338 pos) { return method_8320(pos).method_26215(); }
    /**
     * Always true here; the game checks the chunk is loaded.
     */
    default boolean method_22340(class_2338 pos) { return true; }
    default int method_22339(class_2338 pos) { return Math.max(method_8314(class_1944.field_9284, pos), method_8314(class_1944.field_9282, pos)); }
}

// Stand-in for Minecraft's WorldAccess (class_1936): a world as blocks, entities, events, sounds and particles see it.
package net.minecraft;

public interface class_1936 extends class_4538, class_1945 {
    class_5819 method_8409();
    void method_8396(class_1657 except, class_2338 pos, class_3414 sound, class_3419 category, float volume, float pitch);
    void method_8406(class_2394 effect, double x, double y, double z, double vx, double vy, double vz);
    void method_20290(int eventId, class_2338 pos, int data);
    void method_43275(class_1297 entity, class_5712 event, class_243 pos);
    void method_39279(class_2338 pos, class_2248 block, int delay);
    class_1266 method_8404(class_2338 pos);

    default void method_33596(class_1297 entity, class_5712 event, class_2338 pos) { method_43275(entity, event, class_243.method_24953(pos)); }
}

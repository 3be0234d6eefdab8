// Stand-in for Minecraft's BillboardParticle (class_3940): a particle drawn as a camera-facing quad of some size.
package net.minecraft;

public abstract class class_3940 extends class_703 {
    protected float field_17867;

    protected class_3940(class_638 world, double x, double y, double z) {
        super(world, x, y, z);
        this.field_17867 = 0.1f * (field_3840.method_43057() * 0.5f + 0.5f) * 2.0f;
    }
}

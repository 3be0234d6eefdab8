// Stand-in for Minecraft's ModelPartBuilder (class_5606): collects cuboids (texture offset, origin, size).
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_5606 {
    final List<float[]> cuboids = new ArrayList<>();
    private int u, v;

    public static class_5606 method_32108() {
        return new class_5606();
    }

    public class_5606 method_32101(int u, int v) {
        this.u = u;
        this.v = v;
        return this;
    }

    public class_5606 method_32097(float x, float y, float z, float sizeX, float sizeY, float sizeZ) {
        cuboids.add(new float[]{u, v, x, y, z, sizeX, sizeY, sizeZ});
        return this;
    }
}

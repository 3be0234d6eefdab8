// Stand-in for Minecraft's DustParticleEffect (class_2390): coloured dust of a given scale.
package net.minecraft;

import org.joml.Vector3f;

public class class_2390 implements class_2394 {
    /**
     * Colour and scale are dropped here; Minecraft keeps both.
     */
    public class_2390(Vector3f color, float scale) {}

    @Override public class_2396<class_2390> method_10295() { return class_2398.field_11212; }
}

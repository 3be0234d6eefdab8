// Stand-in for Minecraft's ModelTransform (class_5603): a model part's pivot and rotation.
package net.minecraft;

public class class_5603 {
    public final float field_27702, field_27703, field_27704, field_27705, field_27706, field_27707;

    public class_5603(float pivotX, float pivotY, float pivotZ, float pitch, float yaw, float roll) {
        field_27702 = pivotX; field_27703 = pivotY; field_27704 = pivotZ;
        field_27705 = pitch; field_27706 = yaw; field_27707 = roll;
    }

    public static class_5603 method_32090(float pivotX, float pivotY, float pivotZ) {
        return new class_5603(pivotX, pivotY, pivotZ, 0, 0, 0);
    }
}

// Stand-in for Minecraft's MoveControl (class_1335): turns the mob toward its move target and sets its walking speed.
package net.minecraft;

public class class_1335 {
    protected final class_1308 field_6371;
    protected double field_6370, field_6369, field_6367, field_6372;
    protected class_1336 field_6374 = class_1336.field_6377;

    public class_1335(class_1308 entity) { field_6371 = entity; }

    public void method_6239(double x, double y, double z, double speed) {
        field_6370 = x; field_6369 = y; field_6367 = z; field_6372 = speed;
        field_6374 = class_1336.field_6378;
    }

    public void method_6240() {
        if (field_6374 != class_1336.field_6378) { field_6371.method_5930(0.0f); return; }
        field_6374 = class_1336.field_6377;
        double dx = field_6370 - field_6371.method_23317(), dz = field_6367 - field_6371.method_23321();
        double dist2 = dx * dx + dz * dz;
        if (dist2 < 2.5E-7) { field_6371.method_5930(0.0f); return; }
        float yaw = (float) (Math.atan2(dz, dx) * 180.0 / Math.PI) - 90.0f;
        // Yaw is set outright here, while Minecraft turns at most 90 degrees per tick and also
        // makes the mob jump up blocks in its way.
        field_6371.method_36456(yaw);
        double speed = field_6372 * field_6371.method_26825(class_5134.field_23719);
        field_6371.method_6125((float) speed);
    }

    public enum class_1336 { field_6377, field_6378, field_6379, field_6376 }
}

// Stand-in for Minecraft's LookControl (class_1333): turns the mob's head toward a point it was told to look at.
package net.minecraft;

public class class_1333 {
    protected final class_1308 field_6368;
    protected double field_6365, field_6364, field_6363;
    protected int field_6361;

    public class_1333(class_1308 entity) { field_6368 = entity; }

    public void method_20248(double x, double y, double z) { field_6365 = x; field_6364 = y; field_6363 = z; field_6361 = 2; }

    /**
     * Both turn limits are ignored here, and the head snaps to the target; Minecraft turns it by
     * at most those amounts each tick.
     */
    public void method_6226(class_1297 entity, float maxYawChange, float maxPitchChange) {
        method_20248(entity.method_23317(), entity.method_23320(), entity.method_23321());
    }

    public void method_6231() {
        if (field_6361 > 0) {
            field_6361--;
            double dx = field_6365 - field_6368.method_23317(), dy = field_6364 - field_6368.method_23320(), dz = field_6363 - field_6368.method_23321();
            field_6368.field_6241 = (float) (Math.atan2(dz, dx) * 180.0 / Math.PI) - 90.0f;
            field_6368.method_36457((float) -(Math.atan2(dy, Math.sqrt(dx * dx + dz * dz)) * 180.0 / Math.PI));
        } else {
            field_6368.field_6241 = field_6368.field_6283;
        }
    }
}

// Stand-in for Minecraft's PathNodeMaker (class_8): the path-building options (doors, swimming).
package net.minecraft;

public class class_8 {
    protected boolean field_29, field_27, field_25;

    public void method_15(boolean v) { field_29 = v; }
    public void method_20(boolean v) { field_27 = v; }
    public void method_14(boolean v) { field_25 = v; }
}

// Stand-in for Minecraft's StemBlock (class_2513): a melon or pumpkin stem, aged 0 to 7.
package net.minecraft;

public class class_2513 extends class_2248 {
    public static final class_2758 field_11584 = class_2741.field_12550;

    public class_2513(class_4970.class_2251 settings) { super(settings); }

    @Override protected void method_9515(class_2689.class_2690<class_2248, class_2680> builder) { builder.method_11667(field_11584); }
}

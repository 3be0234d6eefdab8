// Stand-in for Minecraft's BeetrootsBlock (class_2242): a crop that ages from 0 to 3.
package net.minecraft;

/**
 * Unlike the game's beetroots, random ticks and bone meal are not slowed here.
 */
public class class_2242 extends class_2302 {
    public static final class_2758 field_9962 = class_2741.field_12497;

    public class_2242(class_4970.class_2251 settings) { super(settings); }

    @Override protected void method_9515(class_2689.class_2690<class_2248, class_2680> builder) { builder.method_11667(field_9962); }

    @Override protected class_2758 method_9824() { return field_9962; }
    @Override public int method_9827() { return 3; }
}

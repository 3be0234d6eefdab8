// Stand-in for Minecraft's SwimNavigation (class_1412): navigation for swimming mobs, which find paths only from water.
package net.minecraft;

public class class_1412 extends class_1408 {
    public class_1412(class_1308 entity, class_1937 world) { super(entity, world); }

    @Override protected boolean method_6358() { return field_6684.method_5799(); }
}

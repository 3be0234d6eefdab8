// Stand-in for Minecraft's SitGoal (class_1386): a tamed animal told to sit stays where it is, in its sitting pose.
package net.minecraft;

import java.util.EnumSet;

public class class_1386 extends class_1352 {
    private final class_1321 field_6597;

    public class_1386(class_1321 tameable) {
        this.field_6597 = tameable;
        method_6265(EnumSet.of(class_4134.field_18407, class_4134.field_18405));
    }

    @Override
    public boolean method_6264() {
        // Unlike Minecraft, the owner is never checked here.
        return field_6597.method_6181() && !field_6597.method_5799() && field_6597.method_24828() && field_6597.method_24345();
    }

    @Override
    public boolean method_6266() { return field_6597.method_24345(); }

    @Override
    public void method_6269() {
        field_6597.field_6189.method_6340();
        field_6597.method_6179(true);
    }

    @Override
    public void method_6270() { field_6597.method_6179(false); }
}

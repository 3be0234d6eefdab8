// Stand-in for Minecraft's BowItem (class_1753): held to charge while the user has ammunition or is creative.
package net.minecraft;

import java.util.function.Predicate;

public class class_1753 extends class_1811 {
    public class_1753(class_1792.class_1793 settings) { super(settings); }

    @Override
    public class_1271<class_1799> method_7836(class_1937 world, class_1657 user, class_1268 hand) {
        class_1799 stack = user.method_5998(hand);
        boolean hasAmmo = user.method_31548().field_7547.stream().anyMatch(method_19268());
        if (!user.method_31549().field_7477 && !hasAmmo) return class_1271.method_22431(stack);
        user.method_6019(hand);
        return class_1271.method_22428(stack);
    }

    @Override public int method_7881(class_1799 stack) { return 72000; }
    @Override public class_1839 method_7853(class_1799 stack) { return class_1839.field_8953; }
    /**
     * Matches no stack, unlike Minecraft's bow, which takes arrows, so only creative users can
     * draw it here.
     */
    @Override public Predicate<class_1799> method_19268() { return s -> false; }
}

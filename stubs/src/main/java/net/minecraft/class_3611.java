// Stand-in for Minecraft's Fluid (class_3611): a fluid kind with its default state.
package net.minecraft;

public class class_3611 {
    private final class_3610 defaultState = new class_3610(this);

    public class_3610 method_15785() { return defaultState; }
    public boolean method_15794() { return this == class_3612.field_15906; }
    public boolean method_15791(class_6862<class_3611> tag) {
        return tag.comp_326().method_29177().equals(class_7923.field_41173.method_30517().method_29177())
            && tag.contains(class_7923.field_41173.method_10221(this));
    }

    @Override public String toString() { return "Fluid{" + class_7923.field_41173.method_29113(this).map(k -> k.method_29177().toString()).orElse("?") + "}"; }
}

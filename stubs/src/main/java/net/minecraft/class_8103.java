// Stand-in for Minecraft's DamageTypeTags (class_8103): the damage type tags the mod checks.
package net.minecraft;

public final class class_8103 {
    private class_8103() {}

    public static final class_6862<class_8110> field_42241 = class_6862.method_40092(class_7924.field_42534, new class_2960("is_drowning"));
    public static final class_6862<class_8110> field_42250 = class_6862.method_40092(class_7924.field_42534, new class_2960("is_fall"));
}

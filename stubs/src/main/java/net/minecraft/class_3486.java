// Stand-in for Minecraft's FluidTags (class_3486).
package net.minecraft;

public final class class_3486 {
    private class_3486() {}

    public static final class_6862<class_3611> field_15517 = class_6862.method_40092(class_7923.field_41173.method_30517(), new class_2960("water"));
}

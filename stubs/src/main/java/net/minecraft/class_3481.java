// Stand-in for Minecraft's BlockTags (class_3481): the vanilla block tags the mod checks.
package net.minecraft;

public final class class_3481 {
    private class_3481() {}

    private static class_6862<class_2248> of(String id) { return class_6862.method_40092(class_7923.field_41175.method_30517(), new class_2960(id)); }

    public static final class_6862<class_2248> field_15503 = of("leaves");
    public static final class_6862<class_2248> field_20339 = of("flowers");
    public static final class_6862<class_2248> field_20341 = of("crops");
    public static final class_6862<class_2248> field_20342 = of("bee_growables");
    public static final class_6862<class_2248> field_29822 = of("dirt");
    public static final class_6862<class_2248> field_15466 = of("sand");
    public static final class_6862<class_2248> field_36265 = of("terracotta");
    public static final class_6862<class_2248> field_35569 = of("goats_spawnable_on");
}

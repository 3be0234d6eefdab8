// Stand-in for Minecraft's SoundEvents (class_3417): the vanilla sounds the mod plays, registered by id.
package net.minecraft;

public final class class_3417 {
    private class_3417() {}

    private static class_3414 register(String id) {
        return class_2378.method_10226(class_7923.field_41172, id, class_3414.method_47908(new class_2960(id)));
    }

    public static final class_3414 field_14568 = register("item.bucket.fill_fish");
    public static final class_3414 field_14912 = register("item.bucket.empty_fish");
    public static final class_3414 field_14873 = register("entity.snowball.throw");
    public static final class_3414 field_14600 = register("entity.arrow.shoot");
    public static final class_3414 field_14667 = register("entity.item.pickup");
    public static final class_3414 field_14770 = register("item.bottle.fill");
    public static final class_3414 field_15008 = register("entity.villager.no");
    public static final class_3414 field_15219 = register("block.wool.break");
    public static final class_3414 field_15221 = register("block.sand.break");
    public static final class_3414 field_17608 = register("block.composter.fill_success");
    public static final class_3414 field_20614 = register("entity.generic.eat");
    public static final class_3414 field_28601 = register("block.rooted_dirt.break");
}

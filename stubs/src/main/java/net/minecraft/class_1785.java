// Stand-in for Minecraft's EntityBucketItem (class_1785): a bucket holding a mob that comes out when emptied.
package net.minecraft;

public class class_1785 extends class_1755 {
    private final class_1299<?> entityType;

    /**
     * The emptying sound is ignored here; Minecraft plays it when the bucket is emptied.
     */
    public class_1785(class_1299<?> type, class_3611 fluid, class_3414 emptyingSound, class_1792.class_1793 settings) {
        super(fluid, settings);
        this.entityType = type;
    }

    @Override
    public void method_7728(class_1657 player, class_1937 world, class_1799 stack, class_2338 pos) {
        if (world instanceof class_3218 server) entityType.method_5899(server, stack.method_7969(), null, pos, class_3730.field_16473, true, false);
    }
}

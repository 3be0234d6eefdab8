// Stand-in for Minecraft's BucketItem (class_1755): a bucket of a fluid, emptied at the block face the user looks at.
package net.minecraft;

public class class_1755 extends class_1792 implements class_5633 {
    private final class_3611 fluid;

    public class_1755(class_3611 fluid, class_1792.class_1793 settings) {
        super(settings);
        this.fluid = fluid;
    }

    @Override
    public class_1271<class_1799> method_7836(class_1937 world, class_1657 user, class_1268 hand) {
        class_1799 stack = user.method_5998(hand);
        class_3965 hit = method_7872(world, user, class_3959.class_242.field_1348);
        if (fluid.method_15794() || hit.method_17783() != class_239.class_240.field_1332) return class_1271.method_22430(stack);
        class_2338 target = hit.method_17777().method_10093(hit.method_17780());
        // Always places water, and only into air, unlike Minecraft, which places the bucket's own
        // fluid.
        if (world.method_8320(target).method_26215()) world.method_8652(target, class_2246.field_10382.method_9564(), 11);
        method_7728(user, world, stack, target);
        return class_1271.method_22427(user.method_31549().field_7477 ? stack : new class_1799(class_1802.field_8550));
    }
}

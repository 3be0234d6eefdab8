// Stand-in for Minecraft's ItemPlacementContext (class_1750): the use of a block item, as the block sees it when placed.
package net.minecraft;

public class class_1750 extends class_1838 {
    public class_1750(class_1838 context) {
        super(context.method_8045(), context.method_8036(), context.method_20287(), context.method_8041(), context.hit);
    }
}

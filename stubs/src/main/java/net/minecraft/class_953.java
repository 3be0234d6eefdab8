// Stand-in for Minecraft's FlyingItemEntityRenderer (class_953): the renderer of thrown items (draws nothing).
package net.minecraft;

public class class_953<T extends class_1297 & class_3856> extends class_897<T> {
    public class_953(class_5617.class_5618 ctx) { super(ctx); }

    @Override
    public class_2960 method_3931(T entity) { return new class_2960("minecraft", "textures/atlas/blocks.png"); }
}

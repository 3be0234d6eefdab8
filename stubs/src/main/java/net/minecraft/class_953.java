// Stand-in for Minecraft's FlyingItemEntityRenderer (class_953): the renderer of thrown items (draws nothing).
package net.minecraft;

public class class_953<T extends class_1297 & class_3856> extends class_897<T> {
    private final class_918 field_4792;
    private final float field_17147;
    private final boolean field_21745;

    public class_953(class_5617.class_5618 ctx, float scale, boolean lit) {
        super(ctx);
        this.field_4792 = ctx.method_32168();
        this.field_17147 = scale;
        this.field_21745 = lit;
    }

    public class_953(class_5617.class_5618 ctx) { this(ctx, 1.0f, false); }

    @Override
    public class_2960 method_3931(T entity) { return new class_2960("minecraft", "textures/atlas/blocks.png"); }
}

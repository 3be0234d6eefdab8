// Stand-in for Minecraft's PlayerEntityRenderer (class_1007): the player's living renderer (wide or slim model).
package net.minecraft;

public class class_1007 extends class_922<class_742, class_591<class_742>> {
    public class_1007(class_5617.class_5618 ctx, boolean slim) {
        super(ctx, new class_591<>(ctx.method_32167(slim ? class_5602.field_27581 : class_5602.field_27577), slim), 0.5f);
    }

    @Override
    public class_2960 method_3931(class_742 player) {
        return new class_2960("minecraft", "textures/entity/player/wide/steve.png");
    }
}

// Stand-in for Minecraft's EntityRenderer (class_897): draws one kind of entity (here: draws nothing).
package net.minecraft;

public abstract class class_897<T extends class_1297> {
    protected final class_898 field_4676;
    protected float field_4673;

    protected class_897(class_5617.class_5618 ctx) {
        this.field_4676 = ctx.method_32166();
    }

    /**
     * Empty here; the game's render also draws the name label.
     */
    public void method_3936(T entity, float yaw, float tickDelta, class_4587 matrices, class_4597 vertexConsumers, int light) {
    }

    public abstract class_2960 method_3931(T entity);
}

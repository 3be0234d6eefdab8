// Stand-in for Minecraft's EntityAnimationS2CPacket (class_2616): tells clients an entity swung or was hurt.
package net.minecraft;

public class class_2616 implements class_2596<class_2602> {
    private final int entityId;
    private final int animationId;

    public class_2616(class_1297 entity, int animationId) { this.entityId = entity.method_5628(); this.animationId = animationId; }

    @Override public void method_11054(class_2602 listener) {}
}

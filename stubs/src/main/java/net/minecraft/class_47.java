// Stand-in for Minecraft's LootContext (class_47): the world, the entity ("this") and the origin a predicate is tested against.
package net.minecraft;

public class class_47 {
    private final class_3218 world;
    final class_1297 thisEntity;
    final class_243 origin;

    class_47(class_3218 world, class_1297 thisEntity, class_243 origin) {
        this.world = world;
        this.thisEntity = thisEntity;
        this.origin = origin;
    }

    public class_3218 method_299() { return world; }
}

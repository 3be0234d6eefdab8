// Stand-in for Minecraft's SpawnEggItem (class_1826): spawns its entity type on the clicked block; eggs are looked up by type.
package net.minecraft;

import java.util.IdentityHashMap;
import java.util.Map;

public class class_1826 extends class_1792 {
    private static final Map<class_1299<?>, class_1826> field_8914 = new IdentityHashMap<>();
    private final class_1299<?> type;

    public class_1826(class_1299<? extends class_1308> type, int primaryColor, int secondaryColor, class_1792.class_1793 settings) {
        super(settings);
        this.type = type;
        field_8914.put(type, this);
    }

    public static class_1826 method_8019(class_1299<?> type) { return field_8914.get(type); }

    public class_1299<?> method_8015(class_2487 nbt) {
        if (nbt != null && nbt.method_10573("EntityTag", 10)) {
            class_2487 tag = nbt.method_10562("EntityTag");
            if (tag.method_10573("id", 8)) return class_1299.method_17684(tag).orElse(type);
        }
        return type;
    }

    @Override
    public class_1269 method_7884(class_1838 context) {
        class_1937 world = context.method_8045();
        if (!(world instanceof class_3218 server)) return class_1269.field_5812;
        class_1799 stack = context.method_8041();
        class_2338 pos = context.method_8037();
        // Clicking a spawner just spawns a mob here, while Minecraft's egg sets the spawner's mob
        // instead.
        class_2338 spawnPos = world.method_8320(pos).method_26220(world, pos).method_1110() ? pos : pos.method_10093(context.method_8038());
        class_1297 entity = method_8015(stack.method_7969()).method_5899(server, stack.method_7969(), null, spawnPos, class_3730.field_16465, true,
            !pos.equals(spawnPos) && context.method_8038() == class_2350.field_11036);
        if (entity != null && !(context.method_8036() != null && context.method_8036().method_31549().field_7477)) stack.method_7934(1);
        return class_1269.field_21466;
    }
}

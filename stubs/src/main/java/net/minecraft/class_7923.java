// Stand-in for Minecraft's Registries (class_7923): the static registries the mod reads and fills.
package net.minecraft;

public final class class_7923 {
    private class_7923() {}

    private static <T> class_2370<T> create(String name, String defaultId) {
        return new class_2370<>(class_5321.<T>method_29180(new class_2960(name)), defaultId == null ? null : new class_2960(defaultId));
    }

    public static final class_7922<class_2248> field_41175 = create("block", "air");
    public static final class_7922<class_3611> field_41173 = create("fluid", "empty");
    public static final class_7922<class_1792> field_41178 = create("item", "air");
    public static final class_7922<class_1299<?>> field_41177 = create("entity_type", "pig");
    public static final class_2378<class_2591<?>> field_41181 = create("block_entity_type", null);
    public static final class_2378<class_3414> field_41172 = create("sound_event", null);
    public static final class_2378<class_2396<?>> field_41180 = create("particle_type", null);
    public static final class_7922<class_1842> field_41179 = create("potion", "empty");
    public static final class_2378<class_1291> field_41174 = create("mob_effect", null);
}

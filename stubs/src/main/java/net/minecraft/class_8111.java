// Stand-in for Minecraft's DamageTypes (class_8111): keys of the game's damage types.
package net.minecraft;

public interface class_8111 {
    class_5321<class_8110> field_42320 = of("player_attack");
    class_5321<class_8110> field_42321 = of("arrow");
    class_5321<class_8110> field_42328 = of("thrown");
    class_5321<class_8110> field_42340 = of("in_wall");
    class_5321<class_8110> field_42341 = of("cramming");
    class_5321<class_8110> field_42342 = of("drown");
    class_5321<class_8110> field_42345 = of("fall");
    class_5321<class_8110> field_42348 = of("generic");
    class_5321<class_8110> field_42356 = of("falling_block");
    class_5321<class_8110> field_42360 = of("mob_attack");

    private static class_5321<class_8110> of(String id) { return class_5321.method_29179(class_7924.field_42534, new class_2960(id)); }
}

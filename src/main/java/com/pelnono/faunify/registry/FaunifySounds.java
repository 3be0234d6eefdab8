package com.pelnono.faunify.registry;

import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_3414;
import net.minecraft.class_7923;

/**
 * Static fields initialize top to bottom. A sound added as a field here is registered with the
 * others when register() loads the class.
 */
public class FaunifySounds {

    /**
     * Sound events are registered while this class initializes. Each id is also the key a
     * resource pack's sounds.json gives its sound files under.
     */
    public static final class_3414 BUG_FLY_FAST = register("bug_fly_fast");
    public static final class_3414 BUG_FLY_FAST_TACKY = register("bug_fly_fast_tacky");
    public static final class_3414 BUG_HURT = register("bug_hurt");
    public static final class_3414 FENNEC_ALERT = register("fennec_alert");
    public static final class_3414 LEAFSHEEP_HURT = register("leafsheep_hurt");
    public static final class_3414 MANTIS_ATTACK = register("mantis_attack");
    public static final class_3414 MILLIPEDE_WALK = register("millipede_walk");

    private static class_3414 register(String name) {
        // One id serves both as the registry key and as the sound event's own id, so the two
        // cannot disagree.
        class_2960 id = new class_2960("faunify", name);
        return class_2378.method_10230(class_7923.field_41172, id, class_3414.method_47908(id));
    }

    /**
     * Empty on purpose. Calling it loads the class, and that runs the static registrations above.
     */
    public static void register() {}
}

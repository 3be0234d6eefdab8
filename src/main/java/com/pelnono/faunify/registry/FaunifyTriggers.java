package com.pelnono.faunify.registry;

import com.pelnono.faunify.advancement.CatchAllBeetlesTrigger;
import com.pelnono.faunify.advancement.CatchTrigger;
import com.pelnono.faunify.advancement.DustTrigger;
import com.pelnono.faunify.advancement.ElytraRepairTrigger;
import com.pelnono.faunify.advancement.StoreBugTrigger;

import net.minecraft.class_174;

/**
 * A trigger not listed here is never registered, however its class is written.
 */
public class FaunifyTriggers {

    /**
     * The five criteria are registered with the game while this class initializes, each under the
     * id its trigger class names (faunify:catch_entity and so on). Advancement files refer to
     * those ids, so they must be registered before advancements load.
     */
    public static final CatchTrigger CATCH_ENTITY = class_174.method_767(new CatchTrigger());
    /**
     * Field names are not the ids. HIT_DUST and REPAIR_ELYTRA are registered under whatever ids
     * DustTrigger and ElytraRepairTrigger name.
     */
    public static final CatchAllBeetlesTrigger CATCH_ALL_BEETLES = class_174.method_767(new CatchAllBeetlesTrigger());
    public static final StoreBugTrigger STORE_BUG = class_174.method_767(new StoreBugTrigger());
    public static final DustTrigger HIT_DUST = class_174.method_767(new DustTrigger());
    public static final ElytraRepairTrigger REPAIR_ELYTRA = class_174.method_767(new ElytraRepairTrigger());

    /**
     * Empty on purpose. Calling it loads the class, and that runs the static registrations above.
     */
    public static void register() {}
}

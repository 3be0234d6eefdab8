package com.pelnono.faunify.registry;

import net.minecraft.class_2960;
import net.minecraft.class_5321;
import net.minecraft.class_7924;
import net.minecraft.class_8110;

/**
 * Custom damage type key for hedgehog pricks.
 */
public class FaunifyDamageTypes {

    /**
     * Only builds a key from the damage-type registry and the faunify:hedgehog_prick id. It
     * registers nothing.
     */
    public static final class_5321<class_8110> HEDGEHOG_PRICK = class_5321.method_29179(
            class_7924.field_42534, new class_2960("faunify", "hedgehog_prick")
    );

}

/*
 * Defines a raw food item whose food component is built once and attached through the settings
 * given to the constructor.
 */
package com.pelnono.faunify.items;

import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1792;
import net.minecraft.class_4174;

public class InsectFleshItem extends class_1792 {
    
    /**
     * Restores 1 hunger point with saturation modifier 0.1 and always applies two effects, for 300
     * ticks (15 s) and 200 ticks (10 s), both at amplifier 0.
     */
    private static final class_4174 INSECT_MEAT_FOOD = new class_4174.class_4175()
            .method_19238(1)
            .method_19237(0.1f)
            .method_19239(new class_1293(class_1294.field_5903, 300, 0), 1.0f)
            .method_19239(new class_1293(class_1294.field_5916, 200, 0), 1.0f)
            .method_19242();
    
    public InsectFleshItem(class_1792.class_1793 properties) {
        super(properties.method_19265(INSECT_MEAT_FOOD));
    }
}

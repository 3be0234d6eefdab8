/*
 * Defines a cooked food item built like the raw insect flesh but without status effects.
 */
package com.pelnono.faunify.items;

import net.minecraft.class_1792;
import net.minecraft.class_4174;

public class InsectJerkyItem extends class_1792 {
    
    /**
     * Restores 3 hunger points with saturation modifier 0.6, against 1 and 0.1 for the raw flesh.
     */
    private static final class_4174 COOKED_INSECT_MEAT_FOOD = new class_4174.class_4175()
            .method_19238(3)
            .method_19237(0.6f)
            .method_19236()
            .method_19242();
    
    public InsectJerkyItem(class_1792.class_1793 properties) {
        super(properties.method_19265(COOKED_INSECT_MEAT_FOOD));
    }
}

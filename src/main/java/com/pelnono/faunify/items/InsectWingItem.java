/*
 * Defines a plain item whose only custom rule is which ingredient can repair it.
 */
package com.pelnono.faunify.items;

import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;

public class InsectWingItem extends class_1792 {
    
    public InsectWingItem(class_1792.class_1793 properties) {
        super(properties);
    }
    
    /**
     * Repair is allowed only with one specific vanilla item as the ingredient; the stack being
     * repaired isn't checked.
     */
    @Override
    public boolean method_7878(class_1799 stack, class_1799 ingredient) {
        return ingredient.method_31574(class_1802.field_8833);
    }
}

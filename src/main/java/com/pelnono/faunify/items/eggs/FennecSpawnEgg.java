/*
 * Subclasses class_1826 without adding any state or behaviour; the constructor only forwards its
 * arguments.
 */
package com.pelnono.faunify.items.eggs;

import net.minecraft.class_1299;
import net.minecraft.class_1429;
import net.minecraft.class_1792;
import net.minecraft.class_1826;

public class FennecSpawnEgg extends class_1826 {
    public FennecSpawnEgg(class_1299<? extends class_1429> typeIn, int primaryColor, int secondaryColor, class_1792.class_1793 properties)
    {
        // Type, both colour ints and properties go to super unchanged and unchecked here.
        super(typeIn, primaryColor, secondaryColor, properties);
    }
}

package com.pelnono.faunify.items.eggs;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.SpawnEggItem;

/**
 * Adds nothing to SpawnEggItem; the type argument limits this egg to Animal entity types.
 */
public class MouseSpawnEgg extends SpawnEggItem {
    public MouseSpawnEgg(EntityType<? extends Animal> typeIn, int primaryColor, int secondaryColor, Item.Properties properties)
    {
        super(typeIn, primaryColor, secondaryColor, properties);
    }
}

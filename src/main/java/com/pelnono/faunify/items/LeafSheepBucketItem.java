/*
 * Defines a bucket that carries a creature together with a fluid and releases the creature where
 * it is emptied. The constructor hands the entity type, fluid and a fixed emptying sound to the
 * vanilla entity-bucket base and keeps its own copy of the type for spawn. When emptied on the
 * server, the stack's NBT seeds the spawned entity, and for bucketable entities it is also copied
 * onto it before the entity is marked as coming from a bucket.
 */
package com.pelnono.faunify.items;

import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1657;
import net.minecraft.class_1785;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_3218;
import net.minecraft.class_3417;
import net.minecraft.class_3611;
import net.minecraft.class_3730;
import net.minecraft.class_5761;

import org.jetbrains.annotations.Nullable;

public class LeafSheepBucketItem extends class_1785 {
    
    private final class_1299<?> entityType;
    
    public LeafSheepBucketItem(class_1299<?> entityType, class_3611 fluid, class_1792.class_1793 properties) {
        super(entityType, fluid, class_3417.field_14912, properties);
        this.entityType = entityType;
    }
    
    @Override
    public void method_7728(@Nullable class_1657 player, class_1937 world, class_1799 stack, class_2338 pos) {
        // Spawning only happens on the server world; on the client emptying does nothing here.
        if (world instanceof class_3218 serverWorld) {
            spawn(serverWorld, stack, pos);
        }
    }
    
    protected void spawn(class_3218 world, class_1799 stack, class_2338 pos) {
        // Spawns with the stack's NBT, which may be null, no custom-name callback and the bucket
        // spawn reason, aligned to the block position without an inverted Y offset.
        class_1297 entity = entityType.method_5899(
            world, 
            stack.method_7969(), 
            null, 
            pos, 
            class_3730.field_16473, 
            true, 
            false
        );
        
        // A failed spawn gives null, so both calls are skipped; getOrCreateNbt supplies an empty
        // compound when the stack carried none.
        if (entity instanceof class_5761 bucketable) {
            bucketable.method_35170(stack.method_7948());
            bucketable.method_6454(true);
        }
    }
}

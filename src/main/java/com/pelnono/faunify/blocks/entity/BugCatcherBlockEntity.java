/*
 * Holds at most one captured creature as saved data plus a yaw angle, and lazily rebuilds a still
 * display entity from that data for rendering. storeBug and removeBug change the data, mark the
 * block for saving and, on the server, push a block update. The update and chunk packets carry the
 * same compound that method_11007 writes, and method_11014 reads it back on the receiving side.
 * Every path that changes or reloads the data drops the cached entity, so getCachedEntity builds
 * it again on its next call.
 */
package com.pelnono.faunify.blocks.entity;

import com.pelnono.faunify.registry.FaunifyBlockEntities;

import java.util.Optional;

import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1308;
import net.minecraft.class_2338;
import net.minecraft.class_2487;
import net.minecraft.class_2586;
import net.minecraft.class_2596;
import net.minecraft.class_2602;
import net.minecraft.class_2622;
import net.minecraft.class_2680;

import org.jetbrains.annotations.Nullable;

public class BugCatcherBlockEntity extends class_2586 {
    /**
     * Expected to hold a nested "StoredEntity" compound with the entity's type and data; null
     * means the catcher is empty.
     */
    @Nullable
    private class_2487 storedBugData = null;
    /**
     * Never saved; rebuilt from storedBugData on demand and reset to null whenever the data is
     * replaced, reloaded or the block entity is removed.
     */
    private class_1297 cachedEntity = null;
    /**
     * Raw yaw in degrees as passed to storeBug; it may be negative or above 360 and is only
     * normalized when the entity is built.
     */
    private float storedYRot = 0;
    
    public BugCatcherBlockEntity(class_2338 pos, class_2680 state) {
        super(FaunifyBlockEntities.BUG_CATCHER, pos, state);
    }
    
    @Override
    public void method_11012() {
        super.method_11012();
        // Drops the display entity so no stale instance is held after removal.
        this.cachedEntity = null;
    }
    
    @Override
    public class_2487 method_16887() {
        class_2487 nbt = new class_2487();
        // Sends the full saved data, so a client loading the chunk sees the stored bug and its
        // yaw.
        method_11007(nbt);
        return nbt;
    }
    
    @Override
    public class_2596<class_2602> method_38235() {
        // The packet is built from method_16887, so block updates carry the same fields as chunk
        // loading.
        return class_2622.method_38585(this);
    }
    
    @Override
    public void method_11007(class_2487 nbt) {
        super.method_11007(nbt);
        nbt.method_10548("StoredYRot", storedYRot);
        if (storedBugData != null) {
            nbt.method_10566("StoredBug", storedBugData);
        }
    }
    
    @Override
    public void method_11014(class_2487 nbt) {
        super.method_11014(nbt);
        // Reads 0 when the key is absent.
        storedYRot = nbt.method_10583("StoredYRot");
        // Both branches clear the cache so the next getCachedEntity call rebuilds from the new
        // data or returns null.
        if (nbt.method_10545("StoredBug")) {
            storedBugData = nbt.method_10562("StoredBug");
            cachedEntity = null;
        } else {
            storedBugData = null;
            cachedEntity = null;
        }
    }
    
    public boolean hasBug() {
        return storedBugData != null;
    }
    
    @Nullable
    public class_2487 getStoredBugData() {
        return storedBugData;
    }
    
    public float getStoredYRot() {
        return storedYRot;
    }
    
    @Nullable
    public class_1297 getCachedEntity() {
        // Builds only once per cache reset and only while attached to a world; with no data or no
        // world it returns the current cache, normally null.
        if (cachedEntity == null && storedBugData != null && field_11863 != null) {
            // The entity reads a copy, leaving storedBugData untouched; a missing "StoredEntity"
            // gives a compound with no type, so the optional below is empty and null is returned.
            class_2487 entityTag = storedBugData.method_10562("StoredEntity").method_10553();
            Optional<class_1299<?>> entityTypeOpt = class_1299.method_17684(entityTag);
            if (entityTypeOpt.isPresent()) {
                cachedEntity = entityTypeOpt.get().method_5883(field_11863);
                if (cachedEntity != null) {
                    cachedEntity.method_5651(entityTag);
                    // Centers on the block: position (10, 64, -3) gives (10.5, 64, -2.5).
                    cachedEntity.method_23327(
                            field_11867.method_10263() + 0.5,
                            field_11867.method_10264(),
                            field_11867.method_10260() + 0.5
                    );
                    // Previous and last-render positions equal the current one so interpolation
                    // between frames shows no movement.
                    cachedEntity.field_6014 = field_11867.method_10263() + 0.5;
                    cachedEntity.field_6036 = field_11867.method_10264();
                    cachedEntity.field_5969 = field_11867.method_10260() + 0.5;
                    cachedEntity.field_6038 = field_11867.method_10263() + 0.5;
                    cachedEntity.field_5971 = field_11867.method_10264();
                    cachedEntity.field_5989 = field_11867.method_10260() + 0.5;
                    // Java % keeps the sign, so -90 stays -90 and the next line turns it into 270;
                    // 450 becomes 90.
                    float normalizedRot = storedYRot % 360.0f;
                    if (normalizedRot < 0.0f) normalizedRot += 360.0f;
                    cachedEntity.method_36456(normalizedRot);
                    cachedEntity.field_5982 = normalizedRot;
                    cachedEntity.method_36457(0.0f);
                    cachedEntity.field_6004 = 0.0f;
                    if (cachedEntity instanceof class_1308 mob) {
                        // Mobs get their AI turned off so they do not act on their own.
                        mob.method_5977(true);
                    }
                    // Zero velocity, invulnerability and age 0 keep the display copy still.
                    cachedEntity.method_18800(0, 0, 0);
                    cachedEntity.method_5684(true);
                    cachedEntity.field_6012 = 0;
                }
            }
        }
        return cachedEntity;
    }
    
    public void storeBug(class_2487 bugData, float yRot) {
        this.storedBugData = bugData;
        this.storedYRot = yRot;
        this.cachedEntity = null;
        // Marks the data for saving; the block update runs only on the server, and the client gets
        // the new data through the resulting packet.
        this.method_5431();
        if (field_11863 != null && !field_11863.field_9236) {
            field_11863.method_8413(field_11867, method_11010(), method_11010(), 3);
        }
    }
    
    @Nullable
    public class_2487 removeBug() {
        // Returns the previous data, or null when the catcher was already empty, and resets the
        // yaw to 0.
        class_2487 data = this.storedBugData;
        this.storedBugData = null;
        this.storedYRot = 0;
        this.cachedEntity = null;
        this.method_5431();
        if (field_11863 != null && !field_11863.field_9236) {
            field_11863.method_8413(field_11867, method_11010(), method_11010(), 3);
        }
        return data;
    }
}

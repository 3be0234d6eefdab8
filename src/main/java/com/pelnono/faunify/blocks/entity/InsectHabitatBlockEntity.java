/*
 * Keeps the same single-bug storage as the catcher, plus habitat decoration state: dirt, stick and
 * leaves flags and one stored leaf item. Every setter and both bug methods mark the block for
 * saving and, on the server, send a block update, while method_11007 and method_11014 round-trip
 * all fields so the client copy matches. getDecorationState turns the three flags into a name, and
 * dirt gates the others: without dirt the result is "empty" whatever the stick and leaves flags
 * say. The display entity is rebuilt lazily from the bug data and dropped whenever that data is
 * replaced or reloaded.
 */
package com.pelnono.faunify.blocks.entity;

import com.pelnono.faunify.registry.FaunifyBlockEntities;

import java.util.Optional;

import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1308;
import net.minecraft.class_1799;
import net.minecraft.class_2338;
import net.minecraft.class_2487;
import net.minecraft.class_2586;
import net.minecraft.class_2596;
import net.minecraft.class_2602;
import net.minecraft.class_2622;
import net.minecraft.class_2680;

import org.jetbrains.annotations.Nullable;

public class InsectHabitatBlockEntity extends class_2586 {
    /**
     * Expected to hold a nested "StoredEntity" compound; null means no bug is stored.
     */
    @Nullable
    private class_2487 storedBugData = null;
    /**
     * Never saved; rebuilt lazily by getCachedEntity and reset whenever the bug data changes or
     * the block entity is removed.
     */
    private class_1297 cachedEntity = null;
    /**
     * Raw yaw as given to storeBug, normalized to [0, 360) only when the entity is built.
     */
    private float storedYRot = 0;
    
    // Decoration state tracking
    private boolean hasDirt = false;
    private boolean hasStick = false;
    private boolean hasLeaves = false;
    
    /**
     * Holds a count-1 copy of a leaf item when set through the two-argument setHasLeaves, and the
     * empty stack otherwise; never null.
     */
    private class_1799 storedLeafType = class_1799.field_8037;
    
    public InsectHabitatBlockEntity(class_2338 pos, class_2680 state) {
        super(FaunifyBlockEntities.INSECT_HABITAT, pos, state);
    }
    
    @Override
    public void method_11012() {
        super.method_11012();
        this.cachedEntity = null;
    }
    
    @Override
    public class_2487 method_16887() {
        class_2487 nbt = new class_2487();
        // Full saved data goes into chunk loading so clients see the bug and the decorations.
        method_11007(nbt);
        return nbt;
    }
    
    @Override
    public class_2596<class_2602> method_38235() {
        // Built from method_16887, so block updates carry every saved field.
        return class_2622.method_38585(this);
    }
    
    @Override
    public void method_11007(class_2487 nbt) {
        super.method_11007(nbt);
        nbt.method_10548("StoredYRot", storedYRot);
        nbt.method_10556("HasDirt", hasDirt);
        nbt.method_10556("HasStick", hasStick);
        nbt.method_10556("HasLeaves", hasLeaves);
        // The leaf tag is left out for the empty stack; method_11014 then restores the empty
        // stack.
        if (!storedLeafType.method_7960()) {
            class_2487 leafTag = new class_2487();
            storedLeafType.method_7953(leafTag);
            nbt.method_10566("StoredLeafType", leafTag);
        }
        if (storedBugData != null) {
            nbt.method_10566("StoredBug", storedBugData);
        }
    }
    
    @Override
    public void method_11014(class_2487 nbt) {
        super.method_11014(nbt);
        storedYRot = nbt.method_10583("StoredYRot");
        // Missing keys read as false, and a missing yaw reads as 0.
        hasDirt = nbt.method_10577("HasDirt");
        hasStick = nbt.method_10577("HasStick");
        hasLeaves = nbt.method_10577("HasLeaves");
        if (nbt.method_10545("StoredLeafType")) {
            storedLeafType = class_1799.method_7915(nbt.method_10562("StoredLeafType"));
        } else {
            storedLeafType = class_1799.field_8037;
        }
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
        // Builds only once per cache reset and only while attached to a world; otherwise it
        // returns the current cache.
        if (cachedEntity == null && storedBugData != null && field_11863 != null) {
            // The entity reads a copy of the nested tag; without "StoredEntity" no type is found
            // and null is returned.
            class_2487 entityTag = storedBugData.method_10562("StoredEntity").method_10553();
            Optional<class_1299<?>> entityTypeOpt = class_1299.method_17684(entityTag);
            if (entityTypeOpt.isPresent()) {
                cachedEntity = entityTypeOpt.get().method_5883(field_11863);
                if (cachedEntity != null) {
                    cachedEntity.method_5651(entityTag);
                    // Centers on the block: position (4, 70, 8) gives (4.5, 70, 8.5).
                    cachedEntity.method_23327(
                            field_11867.method_10263() + 0.5,
                            field_11867.method_10264(),
                            field_11867.method_10260() + 0.5
                    );
                    // Previous and last-render positions match the current one so interpolation
                    // shows no movement.
                    cachedEntity.field_6014 = field_11867.method_10263() + 0.5;
                    cachedEntity.field_6036 = field_11867.method_10264();
                    cachedEntity.field_5969 = field_11867.method_10260() + 0.5;
                    cachedEntity.field_6038 = field_11867.method_10263() + 0.5;
                    cachedEntity.field_5971 = field_11867.method_10264();
                    cachedEntity.field_5989 = field_11867.method_10260() + 0.5;
                    // A stored yaw of -90 gives -90 here and 270 after the correction below.
                    float normalizedRot = storedYRot % 360.0f;
                    if (normalizedRot < 0.0f) normalizedRot += 360.0f;
                    cachedEntity.method_36456(normalizedRot);
                    cachedEntity.field_5982 = normalizedRot;
                    cachedEntity.method_36457(0.0f);
                    cachedEntity.field_6004 = 0.0f;
                    if (cachedEntity instanceof class_1308 mob) {
                        // Mobs have their AI turned off so the display copy does not act.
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
    
    /**
     * Replaces any bug already stored without returning it, so callers wanting the old data must
     * call removeBug first.
     */
    public void storeBug(class_2487 bugData, float yRot) {
        this.storedBugData = bugData;
        this.storedYRot = yRot;
        this.cachedEntity = null;
        this.method_5431();
        // Only the server sends the block update; the client learns of the change through the
        // resulting packet.
        if (field_11863 != null && !field_11863.field_9236) {
            field_11863.method_8413(field_11867, method_11010(), method_11010(), 3);
        }
    }
    
    @Nullable
    public class_2487 removeBug() {
        // Returns the previous data, or null when none was stored, and resets the yaw to 0.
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
    
    // Decoration state getters and setters
    public boolean hasDirt() {
        return hasDirt;
    }
    
    /**
     * Clearing dirt keeps the stick and leaves flags, but getDecorationState reports "empty" until
     * dirt is set again.
     */
    public void setHasDirt(boolean hasDirt) {
        this.hasDirt = hasDirt;
        this.method_5431();
        if (field_11863 != null && !field_11863.field_9236) {
            field_11863.method_8413(field_11867, method_11010(), method_11010(), 3);
        }
    }
    
    public boolean hasStick() {
        return hasStick;
    }
    
    public void setHasStick(boolean hasStick) {
        this.hasStick = hasStick;
        this.method_5431();
        if (field_11863 != null && !field_11863.field_9236) {
            field_11863.method_8413(field_11867, method_11010(), method_11010(), 3);
        }
    }
    
    public boolean hasLeaves() {
        return hasLeaves;
    }
    
    public void setHasLeaves(boolean hasLeaves) {
        this.hasLeaves = hasLeaves;
        // Turning leaves off also drops the stored leaf item; turning them on keeps whatever item
        // was stored before.
        if (!hasLeaves) {
            storedLeafType = class_1799.field_8037;
        }
        this.method_5431();
        if (field_11863 != null && !field_11863.field_9236) {
            field_11863.method_8413(field_11867, method_11010(), method_11010(), 3);
        }
    }
    
    /**
     * Sets the leaves flag and stores a single copy of the given leaf stack.
     */
    public void setHasLeaves(boolean hasLeaves, class_1799 leafStack) {
        this.hasLeaves = hasLeaves;
        // A null or empty stack stores the empty stack even when hasLeaves is true, so the flag
        // can be on with no leaf type.
        if (hasLeaves && leafStack != null && !leafStack.method_7960()) {
            // Store exactly one leaf item
            storedLeafType = leafStack.method_7972();
            storedLeafType.method_7939(1);
        } else {
            storedLeafType = class_1799.field_8037;
        }
        this.method_5431();
        if (field_11863 != null && !field_11863.field_9236) {
            field_11863.method_8413(field_11867, method_11010(), method_11010(), 3);
        }
    }
    
    /**
     * Returns a copy of the stored leaf type.
     */
    public class_1799 getStoredLeafType() {
        // Returning a copy keeps callers from changing the stored item; the empty stack comes back
        // when no leaf is stored.
        return storedLeafType.method_7972();
    }
    
    public String getDecorationState() {
        // Examples: dirt with stick only gives "stick", dirt alone gives "dirt", stick and leaves
        // without dirt give "empty".
        if (!hasDirt) return "empty";
        if (hasStick && hasLeaves) return "stickleaves";
        if (hasStick) return "stick";
        if (hasLeaves) return "leaves";
        return "dirt";
    }
}

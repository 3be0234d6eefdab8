package com.pelnono.faunify.entity.client.render;

import com.pelnono.faunify.config.FaunifyClientConfig;
import com.pelnono.faunify.entity.BeeflyEntity;
import com.pelnono.faunify.entity.client.model.BeeflyModel;
import com.pelnono.faunify.registry.FaunifySounds;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_4587;
import net.minecraft.class_4588;
import net.minecraft.class_4597;
import net.minecraft.class_5617;

import software.bernie.geckolib.cache.object.BakedGeoModel;
import software.bernie.geckolib.renderer.GeoEntityRenderer;

/**
 * Renders the beefly with GeckoLib and plays its flight buzz from the client render pass. Sound
 * timing is kept in static maps, so it is shared by every beefly on screen.
 */
public class BeeflyRenderer extends GeoEntityRenderer<BeeflyEntity>{
    private static final class_2960 TEXTURE = new class_2960("faunify", "textures/entity/beefly.png");
    private static final class_2960 PHOBIA_TEXTURE = new class_2960("faunify", "textures/entity/phobiafriendly/beefly.png");
    
    // Use a Map to track sound timing per entity with cleanup
    private static final Map<Integer, Integer> soundTimers = new HashMap<>();
    /**
     * The gap is counted in the entity's own tick counter, not in frames. At 20 ticks per second,
     * 6 ticks means at most one buzz every 0.3 s per entity, whatever the frame rate.
     */
    private static final int SOUND_INTERVAL_TICKS = 6; // 0.3 seconds
    /**
     * This counts render calls across all beeflies, so with many beeflies visible the cleanup runs
     * more often in real time.
     */
    private static final int CLEANUP_INTERVAL = 200; // Clean up every 200 render calls
    private static int cleanupCounter = 0;

    public BeeflyRenderer(class_5617.class_5618 renderManager) {
        super(renderManager, new BeeflyModel());
        // Sets the shadow radius for this entity.
        this.field_4673 = 0.4f;
    }

    @Override
    public class_2960 getTextureLocation(BeeflyEntity instance) {
        return FaunifyClientConfig.beeflyPhobiaFriendly ? PHOBIA_TEXTURE : TEXTURE;
    }

    @Override
    public void preRender(class_4587 poseStack, BeeflyEntity animatable, BakedGeoModel model, 
                         class_4597 bufferSource, class_4588 buffer, 
                         boolean isReRender, float partialTick, int packedLight, 
                         int packedOverlay, float red, float green, float blue, float alpha) {
        super.preRender(poseStack, animatable, model, bufferSource, buffer, isReRender, 
                       partialTick, packedLight, packedOverlay, red, green, blue, alpha);
        
        // Periodic cleanup to prevent memory leaks
        if (++cleanupCounter >= CLEANUP_INTERVAL) {
            // The counter is reset only after the sweep, so the sweep runs once per 200 calls.
            cleanupStaleEntries();
            cleanupCounter = 0;
        }
        
        // Only play sounds if not in phobia-friendly mode and not during re-render
        if (!isReRender && animatable.isFlying() && !FaunifyClientConfig.beeflyPhobiaFriendly) {
            // The timer map is keyed by entity id so each beefly keeps its own interval.
            int id = animatable.method_5628();
            int currentTick = animatable.field_6012;
            Integer lastSoundTick = soundTimers.get(id);
            
            // An entity with no entry buzzes at once. Otherwise it waits for the gap: last buzz at
            // tick 100 means the next can play at tick 106 or later.
            if (lastSoundTick == null || (currentTick - lastSoundTick) >= SOUND_INTERVAL_TICKS) {
                // The final false argument disables the distance delay for this local sound.
                animatable.method_37908().method_8486(
                    animatable.method_23317(), animatable.method_23318(), animatable.method_23321(),
                    FaunifySounds.BUG_FLY_FAST, animatable.method_5634(),
                    0.10f, 1.75f, false
                );
                // The stamp is stored only when a sound actually plays, so the gap is measured
                // from the last buzz.
                soundTimers.put(id, currentTick);
            }
        } 
        // Remove from sound timing map when not flying to prevent memory leaks
        else if (!animatable.isFlying()) {
            // When the beefly lands its entry is dropped, so it buzzes right away on its next
            // take-off. A re-render or phobia mode while still flying leaves the entry in place.
            soundTimers.remove(animatable.method_5628());
        }
    
        // A scale of 1.0 leaves the pose unchanged. The call is kept so the size can be tuned
        // here.
        float scale = 1.0f;
        poseStack.method_22905(scale, scale, scale);
    }
    
    /**
     * Removes timer entries whose entity can no longer be found in the client world.
     * Clears everything when no world is loaded.
     */
    private static void cleanupStaleEntries() {
        // Skips the client lookup when there is nothing to sweep.
        if (soundTimers.isEmpty()) return;
        
        class_310 mc = class_310.method_1551();
        // With no client world loaded, no tracked entity can be rendering, so every entry is
        // dropped.
        if (mc.field_1687 == null) {
            // If world is null, clear all entries
            soundTimers.clear();
            return;
        }
        
        // Remove entries for entities that are no longer in the world
        final Iterator<Integer> iterator = soundTimers.keySet().iterator();
        while (iterator.hasNext()) {
            final int id = iterator.next();
            // Check if entity still exists - this is a simplified check
            if (mc.field_1687.method_8469(id) == null) {
                // Removing through the iterator avoids a ConcurrentModificationException during
                // the walk.
                iterator.remove();
            }
        }
    }
}

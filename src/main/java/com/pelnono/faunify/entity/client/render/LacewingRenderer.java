/*
 * Renders the lacewing with a LacewingModel plus a wing layer, and picks its texture from the
 * phobia-friendly client setting. On a first render pass of a flying lacewing, preRender may play
 * a flight sound. That sound is throttled per entity by a static map holding the tick when each id
 * last played. The map and the call counter are static, so every lacewing renderer instance shares
 * them. Every 200th preRender call prunes ids that the world lookup no longer finds, and each call
 * ends by scaling the pose.
 */
package com.pelnono.faunify.entity.client.render;

import com.pelnono.faunify.config.FaunifyClientConfig;
import com.pelnono.faunify.entity.LacewingEntity;
import com.pelnono.faunify.entity.client.model.LacewingModel;
import com.pelnono.faunify.entity.client.render.layer.LacewingWingLayer;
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

public class LacewingRenderer extends GeoEntityRenderer<LacewingEntity> {

    private static final class_2960 TEXTURE = new class_2960("faunify", "textures/entity/lacewing.png");
    private static final class_2960 PHOBIA_TEXTURE = new class_2960("faunify", "textures/entity/phobiafriendly/lacewing.png");

    // Minimum ticks between flight sounds
    private static final int SOUND_INTERVAL_TICKS = 15;
    
    // Cleanup interval: remove stale entries every 200 render calls
    private static final int CLEANUP_INTERVAL = 200;
    
    // Track sound timing per entity id
    private static final Map<Integer, Integer> soundTimers = new HashMap<>();
    /**
     * Counts preRender calls from all lacewings, re-render passes included, not game ticks. It
     * goes back to 0 each time it reaches CLEANUP_INTERVAL.
     */
    private static int cleanupCounter = 0;

    public LacewingRenderer(class_5617.class_5618 renderManager) {
        super(renderManager, new LacewingModel());
        this.field_4673 = 0.35f;

        // Add wing animation layer
        this.addRenderLayer(new LacewingWingLayer(this));
    }

    @Override
    public class_2960 getTextureLocation(LacewingEntity entity) {
        // Check phobia-friendly config
        if (FaunifyClientConfig.lacewingPhobiaFriendly) {
            // The setting is read on every call, so toggling it changes the texture on the next
            // call without a new renderer.
            return PHOBIA_TEXTURE;
        }
        return TEXTURE;
    }

    @Override
    public void preRender(class_4587 poseStack, LacewingEntity animatable, BakedGeoModel model, 
                          class_4597 bufferSource, class_4588 buffer, 
                          boolean isReRender, float partialTick, int packedLight, int packedOverlay, 
                          float red, float green, float blue, float alpha) {
        // The parent runs first and the 0.8 scale is pushed last, on top of whatever the parent
        // set on the pose stack.
        super.preRender(poseStack, animatable, model, bufferSource, buffer, isReRender, partialTick, packedLight, packedOverlay, red, green, blue, alpha);
        
        // Periodic cleanup to prevent memory leaks
        cleanupCounter++;
        if (cleanupCounter >= CLEANUP_INTERVAL) {
            cleanupStaleEntries();
            cleanupCounter = 0;
        }
        
        // Play flying sound only if flying and phobia-friendly is disabled
        if (!isReRender && animatable.isFlying() && !FaunifyClientConfig.lacewingPhobiaFriendly) {
            // Reached only on a first pass of a flying lacewing with the setting off. A flying
            // lacewing in phobia-friendly mode skips both branches, so its stored tick is kept.
            int id = animatable.method_5628();
            int currentTick = animatable.field_6012;
            Integer lastSoundTick = soundTimers.get(id);
            
            // A missing entry plays at once. Otherwise the gap must reach 15: last 100 and current
            // 114 gives 14 and stays silent, while current 115 plays and stores 115.
            if (lastSoundTick == null || (currentTick - lastSoundTick) >= SOUND_INTERVAL_TICKS) {
                animatable.method_37908().method_8486(
                    animatable.method_23317(),
                    animatable.method_23318(),
                    animatable.method_23321(),
                    FaunifySounds.BUG_FLY_FAST,
                    animatable.method_5634(),
                    0.25f,
                    1.0f,
                    false
                );
                // The tick is stored only when a sound plays, so the 15-tick gap is measured
                // between sounds, not between frames.
                soundTimers.put(id, currentTick);
            }
        } else if (!animatable.isFlying()) {
            // Clean up when not flying
            soundTimers.remove(animatable.method_5628());
        }

        // Fixed model scale
        float bugScale = 0.8f;
        poseStack.method_22905(bugScale, bugScale, bugScale);
    }
    
    /**
     * Removes sound timer entries for entities that no longer exist.
     * Called periodically to prevent memory leaks.
     */
    private static void cleanupStaleEntries() {
        if (soundTimers.isEmpty()) {
            return;
        }
        
        class_310 mc = class_310.method_1551();
        if (mc.field_1687 == null) {
            // With field_1687 null, no id can be looked up, so the whole map is dropped.
            soundTimers.clear();
            return;
        }
        
        // Use iterator to safely remove during iteration
        Iterator<Integer> iterator = soundTimers.keySet().iterator();
        while (iterator.hasNext()) {
            int id = iterator.next();
            // Entity lookup by the id the entry was stored under
            if (mc.field_1687.method_8469(id) == null) {
                // Removing through the iterator rather than the map avoids a
                // ConcurrentModificationException partway through the loop.
                iterator.remove();
            }
        }
    }
}

/*
 * Renders the ladybug with a LadybugModel and chooses among four textures: the phobia-friendly one
 * when that client setting is on, otherwise a name-based one or the default. On first render
 * passes of a flying ladybug, preRender plays a throttled flight sound. The throttle is keyed by
 * entity id in a static map shared by all ladybug renderer instances, separate from the lacewing
 * map. Every 200th call prunes ids the world no longer resolves, and each call scales the model by
 * 1.1.
 */
package com.pelnono.faunify.entity.client.render;

import com.pelnono.faunify.config.FaunifyClientConfig;
import com.pelnono.faunify.entity.LadybugEntity;
import com.pelnono.faunify.entity.client.model.LadybugModel;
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

public class LadybugRenderer extends GeoEntityRenderer<LadybugEntity> {
    private static final class_2960 TEXTURE = new class_2960("faunify", "textures/entity/ladybug.png");
    private static final class_2960 PHOBIA_TEXTURE = new class_2960("faunify", "textures/entity/phobiafriendly/ladybug.png");
    private static final class_2960 CATBUG = new class_2960("faunify", "textures/entity/ladybug_catbug.png");
    private static final class_2960 TIKKI = new class_2960("faunify", "textures/entity/ladybug_tikki.png");

    // Minimum ticks between flight sounds
    private static final int SOUND_INTERVAL_TICKS = 15;
    
    // Cleanup interval: remove stale entries every 200 render calls
    private static final int CLEANUP_INTERVAL = 200;
    
    // Track sound timing per entity id
    private static final Map<Integer, Integer> soundTimers = new HashMap<>();
    private static int cleanupCounter = 0;

    public LadybugRenderer(class_5617.class_5618 renderManager) {
        super(renderManager, new LadybugModel());
        this.field_4673 = 0.45F;
    }

    @Override
    public class_2960 getTextureLocation(LadybugEntity entity) {
        // Check phobia-friendly config
        if (FaunifyClientConfig.ladybugPhobiaFriendly) {
            // The config check comes first, so a ladybug named catbug still gets the
            // phobia-friendly texture while the setting is on.
            return PHOBIA_TEXTURE;
        }
        
        // Check for custom name-based textures
        String entityName = entity.method_5477().getString().toLowerCase();
        if ("catbug".equals(entityName)) {
            return CATBUG;
        } else if ("tikki".equals(entityName)) {
            return TIKKI;
        }
        return TEXTURE;
    }

    @Override
    public void preRender(class_4587 poseStack, LadybugEntity animatable, BakedGeoModel model, 
                          class_4597 bufferSource, class_4588 buffer, 
                          boolean isReRender, float partialTick, int packedLight, int packedOverlay, 
                          float red, float green, float blue, float alpha) {
        super.preRender(poseStack, animatable, model, bufferSource, buffer, isReRender, partialTick, packedLight, packedOverlay, red, green, blue, alpha);
        
        // Periodic cleanup to prevent memory leaks
        cleanupCounter++;
        // The counter is static and also grows on re-render passes, so with many ladybugs on
        // screen, pruning runs more often in real time.
        if (cleanupCounter >= CLEANUP_INTERVAL) {
            cleanupStaleEntries();
            cleanupCounter = 0;
        }
        
        // Play flying sound only if flying and phobia-friendly is disabled
        if (!isReRender && animatable.isFlying() && !FaunifyClientConfig.ladybugPhobiaFriendly) {
            // Only a first pass of a flying ladybug with the setting off gets here. With the
            // setting on, a flying ladybug's entry is neither updated nor removed.
            int id = animatable.method_5628();
            int currentTick = animatable.field_6012;
            Integer lastSoundTick = soundTimers.get(id);
            
            // No entry means the sound plays immediately. With a last tick of 40, current 54 is
            // silent (gap 14) and current 55 plays and stores 55.
            if (lastSoundTick == null || (currentTick - lastSoundTick) >= SOUND_INTERVAL_TICKS) {
                animatable.method_37908().method_8486(
                    animatable.method_23317(),
                    animatable.method_23318(),
                    animatable.method_23321(),
                    FaunifySounds.BUG_FLY_FAST_TACKY,
                    animatable.method_5634(),
                    0.25f,
                    1.0f,
                    false
                );
                // Updating only on playback keeps the interval measured from the last sound
                // actually played.
                soundTimers.put(id, currentTick);
            }
        } else if (!animatable.isFlying()) {
            // Clean up when not flying
            soundTimers.remove(animatable.method_5628());
        }

        // Fixed model scale
        float bugScale = 1.1f;
        // Scales all three axes by 1.1 after the parent's setup.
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
        // Without field_1687 no lookup is possible, so every entry is cleared.
        if (mc.field_1687 == null) {
            soundTimers.clear();
            return;
        }
        
        // Use iterator to safely remove during iteration
        Iterator<Integer> iterator = soundTimers.keySet().iterator();
        while (iterator.hasNext()) {
            int id = iterator.next();
            // Entity lookup by the id the entry was stored under
            if (mc.field_1687.method_8469(id) == null) {
                // Removing through the iterator keeps the loop over keySet valid while entries are
                // dropped.
                iterator.remove();
            }
        }
    }
}

package com.pelnono.faunify.entity.client.render;

import com.pelnono.faunify.config.FaunifyClientConfig;
import com.pelnono.faunify.entity.MillipedeHeadEntity;
import com.pelnono.faunify.entity.client.model.MillipedeHeadModel;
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

public class MillipedeHeadRenderer extends GeoEntityRenderer<MillipedeHeadEntity> {
    private static final class_2960 GIANT = new class_2960("faunify", "textures/entity/millipede1.png");
    private static final class_2960 TWISTEDCLAW = new class_2960("faunify", "textures/entity/millipede2.png");
    private static final class_2960 NARCEUS = new class_2960("faunify", "textures/entity/millipede3.png");
    private static final class_2960 PHOBIA_TEXTURE = new class_2960("faunify", "textures/entity/phobiafriendly/millipede.png");

    // Sound playback interval in ticks (approx. every 10 ticks while moving)
    private static final int SOUND_INTERVAL_TICKS = 10;

    // Cleanup interval: remove stale entries every 200 render calls
    private static final int CLEANUP_INTERVAL = 200;
    
    // Track the last tick (age) when the walk sound was played, per entity id
    private static final Map<Integer, Integer> soundTimers = new HashMap<>();
    /**
     * Counts render calls from all heads, not game ticks.
     */
    private static int cleanupCounter = 0;

    public MillipedeHeadRenderer(class_5617.class_5618 renderManager) {
        super(renderManager, new MillipedeHeadModel());
        this.field_4673 = 0.45F;
    }

    @Override
    public class_2960 getTextureLocation(MillipedeHeadEntity entity) {
        // Check phobia-friendly config
        if (FaunifyClientConfig.millipedePhobiaFriendly) {
            return PHOBIA_TEXTURE;
        }
        
        return getVariantTexture(entity.getVariant());
    }

    @Override
    public void preRender(class_4587 poseStack, MillipedeHeadEntity animatable, BakedGeoModel model, 
                          class_4597 bufferSource, class_4588 buffer, 
                          boolean isReRender, float partialTick, int packedLight, int packedOverlay, 
                          float red, float green, float blue, float alpha) {
        super.preRender(poseStack, animatable, model, bufferSource, buffer, isReRender, partialTick, packedLight, packedOverlay, red, green, blue, alpha);
        
        // Periodic cleanup to prevent memory leaks
        cleanupCounter++;
        if (cleanupCounter >= CLEANUP_INTERVAL) {
            cleanupStaleEntries();
            cleanupCounter = 0;
        }
        
        // Play walking/scurrying sound while moving (only if phobia-friendly is disabled)
        if (!isReRender && !FaunifyClientConfig.millipedePhobiaFriendly) {
            // Tiny velocities below the 1.0E-4 threshold count as standing still, so jitter does
            // not trigger sounds.
            boolean isMoving = animatable.method_18798().method_37268() > 1.0E-4;
            boolean isOnGround = animatable.method_24828();
            
            if (isMoving && isOnGround) {
                int id = animatable.method_5628();
                int currentTick = animatable.field_6012;
                Integer lastSoundTick = soundTimers.get(id);
                
                // Walk sounds come at least 10 ticks of age apart. For example, a sound at age 30
                // allows the next at age 40.
                if (lastSoundTick == null || (currentTick - lastSoundTick) >= SOUND_INTERVAL_TICKS) {
                    // Play a short scurrying sound while it walks
                    animatable.method_37908().method_8486(
                        animatable.method_23317(),
                        animatable.method_23318(),
                        animatable.method_23321(),
                        FaunifySounds.MILLIPEDE_WALK,
                        animatable.method_5634(),
                        0.5f,
                        1.0f,
                        false
                    );
                    soundTimers.put(id, currentTick);
                }
            } else if (!isMoving) {
                // Reset timer so the sound plays right away next time it starts moving
                soundTimers.remove(animatable.method_5628());
            }
        }

        // Same base scale for all millipede segments
        float bugScale = 1.15F;
        poseStack.method_22905(bugScale, bugScale, bugScale);
    }

    /**
     * Body and tail renderers repeat this same mapping, so any change must be made in all three.
     */
    public static class_2960 getVariantTexture(MillipedeHeadEntity.Variant variant) {
        return switch (variant) {
            case GIANT -> GIANT;
            case TWISTEDCLAW -> TWISTEDCLAW;
            case NARCEUS -> NARCEUS;
            default -> GIANT;
        };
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
        // Without a loaded world, nothing can be looked up, so the whole map is dropped.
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
                iterator.remove();
            }
        }
    }
}

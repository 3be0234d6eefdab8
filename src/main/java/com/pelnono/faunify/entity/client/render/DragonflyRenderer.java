package com.pelnono.faunify.entity.client.render;

import com.pelnono.faunify.config.FaunifyClientConfig;
import com.pelnono.faunify.entity.DragonflyEntity;
import com.pelnono.faunify.entity.client.model.DragonflyModel;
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
 * Renders dragonflies and drives two independent sound timers per entity: a continuous buzz while
 * flying and a louder flap while not hovering.
 */
public class DragonflyRenderer extends GeoEntityRenderer<DragonflyEntity> {

    private static final class_2960 WHITETAIL = new class_2960("faunify", "textures/entity/dragonfly_whitetail.png");
    private static final class_2960 DARNER = new class_2960("faunify", "textures/entity/dragonfly_darner.png");
    private static final class_2960 SKIMMER = new class_2960("faunify", "textures/entity/dragonfly_skimmer.png");
    private static final class_2960 DAMSEL = new class_2960("faunify", "textures/entity/dragonfly_damsel.png");
    private static final class_2960 PETALTAIL = new class_2960("faunify", "textures/entity/dragonfly_petaltail.png");
    private static final class_2960 PHOBIA_TEXTURE = new class_2960("faunify", "textures/entity/phobiafriendly/dragonfly.png");

    // Separate Maps for the two sound types
    private static final Map<Integer, Integer> continuousSoundTimers = new HashMap<>();
    /**
     * Flap timing is kept apart from the buzz so each sound keeps its own schedule.
     */
    private static final Map<Integer, Integer> flapSoundTimers = new HashMap<>();
    
    // Sound intervals in ticks
    private static final int CONTINUOUS_SOUND_INTERVAL = 10; // 0.5 seconds
    /**
     * Both intervals equal 10 ticks (0.5 s at 20 ticks per second). Each is stamped separately, so
     * the two sounds can drift apart after hovering.
     */
    private static final int FLAP_SOUND_INTERVAL = 10; // 0.5 seconds
    
    // Cleanup management
    private static final int CLEANUP_INTERVAL = 200; // Clean up every 200 render calls
    /**
     * This counts render calls across every dragonfly on screen.
     */
    private static int cleanupCounter = 0;

    public DragonflyRenderer(class_5617.class_5618 context) {
        super(context, new DragonflyModel());
        // Sets the shadow radius for this entity.
        this.field_4673 = 0.4f;
    }

    @Override
    public class_2960 getTextureLocation(DragonflyEntity instance) {
        // Phobia mode overrides the variant texture.
        if (FaunifyClientConfig.dragonflyPhobiaFriendly) {
            return PHOBIA_TEXTURE;
        }
        return getVariantTexture(instance.getVariant());
    }

    @Override
    public void preRender(class_4587 poseStack, DragonflyEntity animatable, BakedGeoModel model, 
                          class_4597 bufferSource, class_4588 buffer, 
                          boolean isReRender, float partialTick, int packedLight, 
                          int packedOverlay, float red, float green, float blue, float alpha) {
        super.preRender(poseStack, animatable, model, bufferSource, buffer, isReRender, 
                       partialTick, packedLight, packedOverlay, red, green, blue, alpha);
        
        // Periodic cleanup to prevent memory leaks
        if (++cleanupCounter >= CLEANUP_INTERVAL) {
            cleanupStaleEntries();
            // The counter is reset only after the sweep, so the sweep runs once per 200 calls.
            cleanupCounter = 0;
        }
        
        // Only handle sound logic on initial render, not on re-renders
        if (!isReRender && animatable.isFlying() && !FaunifyClientConfig.dragonflyPhobiaFriendly) {
            int id = animatable.method_5628();
            // Both timers read the same tick value, so two sounds that are due together play in
            // the same render call.
            int currentTick = animatable.field_6012;
            
            // Handle continuous sound (always plays when flying)
            Integer lastContinuousTick = continuousSoundTimers.get(id);
            // The buzz plays whenever the dragonfly flies, hovering included. First sight or 10
            // ticks since the last buzz triggers it, for example tick 20 after tick 10.
            if (lastContinuousTick == null || (currentTick - lastContinuousTick) >= CONTINUOUS_SOUND_INTERVAL) {
                // A quiet, low-pitched layer: volume 0.08, pitch 0.8.
                animatable.method_37908().method_8486(
                    animatable.method_23317(), animatable.method_23318(), animatable.method_23321(),
                    FaunifySounds.BUG_FLY_FAST_TACKY, animatable.method_5634(),
                    0.08f, 0.8f, false
                );
                continuousSoundTimers.put(id, currentTick);
            }
            
            // Handle flap sound (only when not hovering)
            if (!animatable.isHovering()) {
                Integer lastFlapTick = flapSoundTimers.get(id);
                if (lastFlapTick == null || (currentTick - lastFlapTick) >= FLAP_SOUND_INTERVAL) {
                    // The same sound event as the buzz, but louder and higher (volume 0.3, pitch
                    // 1.5), so it stands out as a flap.
                    animatable.method_37908().method_8486(
                        animatable.method_23317(), animatable.method_23318(), animatable.method_23321(),
                        FaunifySounds.BUG_FLY_FAST_TACKY, animatable.method_5634(),
                        0.3f, 1.5f, false
                    );
                    // The stamp is stored only when a flap plays.
                    flapSoundTimers.put(id, currentTick);
                }
            } else {
                // Remove from flap timer when hovering to prevent memory leaks
                flapSoundTimers.remove(id);
            }
        } 
        // Remove from all timers when not flying to prevent memory leaks
        else if (!animatable.isFlying()) {
            // Landing clears both timers, so both sounds fire at once on the next take-off.
            // Hovering clears only the flap timer.
            continuousSoundTimers.remove(animatable.method_5628());
            flapSoundTimers.remove(animatable.method_5628());
        }
    
        float scale = 0.9f;
        // Shrinks the model to 90 percent after the base setup.
        poseStack.method_22905(scale, scale, scale);
    }

    /**
     * A variant with no case here stops the switch from compiling.
     */
    public static class_2960 getVariantTexture(DragonflyEntity.Variant variant) {
        return switch(variant) {
            case WHITETAIL      -> WHITETAIL ;
            case DARNER         -> DARNER;
            case SKIMMER        -> SKIMMER;
            case DAMSEL         -> DAMSEL;
            case PETALTAIL      -> PETALTAIL;
        };
    }
    
    /**
     * Removes timer entries whose entity can no longer be found in the client world.
     * Clears everything when no world is loaded.
     */
    private static void cleanupStaleEntries() {
        // Early exit if no timers to clean
        if (continuousSoundTimers.isEmpty() && flapSoundTimers.isEmpty()) return;
        
        // Both maps are swept in one pass with a single client lookup.
        class_310 mc = class_310.method_1551();
        // With no world loaded, both maps are emptied together.
        if (mc.field_1687 == null) {
            // If world is null, clear all entries
            continuousSoundTimers.clear();
            flapSoundTimers.clear();
            return;
        }
        
        // Remove entries for entities that are no longer in the world
        
        // Clean up continuous sound timers
        final Iterator<Integer> continuousIterator = continuousSoundTimers.keySet().iterator();
        while (continuousIterator.hasNext()) {
            final int id = continuousIterator.next();
            // Check if entity still exists - this is a simplified check
            if (mc.field_1687.method_8469(id) == null) {
                // Removing through the iterator avoids a ConcurrentModificationException.
                continuousIterator.remove();
            }
        }
        
        // Clean up flap sound timers
        final Iterator<Integer> flapIterator = flapSoundTimers.keySet().iterator();
        // The flap map is swept separately because its keys can differ from the buzz map after
        // hovering.
        while (flapIterator.hasNext()) {
            final int id = flapIterator.next();
            if (mc.field_1687.method_8469(id) == null) {
                flapIterator.remove();
            }
        }
    }
}

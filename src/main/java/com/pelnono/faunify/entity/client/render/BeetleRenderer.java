/*
 * Picks a texture for each beetle and, while it flies, plays a throttled sound, then passes 0.9 on
 * all three axes to method_22905 of the pose stack. getTextureLocation checks the phobia-friendly
 * setting first, then a name of "pest", then the variant through getVariantTexture. preRender
 * calls super.preRender before its own steps. Every BeetleRenderer shares the static soundTimers
 * map and cleanupCounter, and the map is keyed by the id from method_5628. Entries leave that map
 * when their beetle stops flying, when cleanupStaleEntries runs on every 200th preRender call, or
 * all at once when no client world is loaded.
 */
package com.pelnono.faunify.entity.client.render;

import com.pelnono.faunify.config.FaunifyClientConfig;
import com.pelnono.faunify.entity.BeetleEntity;
import com.pelnono.faunify.entity.client.model.BeetleModel;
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

public class BeetleRenderer extends GeoEntityRenderer<BeetleEntity>{

    private static final class_2960 ATLAS = new class_2960("faunify", "textures/entity/bigbeetle_atlas.png");
    private static final class_2960 DYNASTID = new class_2960("faunify", "textures/entity/bigbeetle_dynastid.png");
    private static final class_2960 ELEPHANT = new class_2960("faunify", "textures/entity/bigbeetle_elephant.png");
    private static final class_2960 GOLIATH = new class_2960("faunify", "textures/entity/bigbeetle_goliath.png");
    private static final class_2960 HERCULES = new class_2960("faunify", "textures/entity/bigbeetle_hercules.png");
    private static final class_2960 CYCLOMMATUS = new class_2960("faunify", "textures/entity/smallbeetle_cyclommatus.png");
    private static final class_2960 GIANT = new class_2960("faunify", "textures/entity/smallbeetle_giant.png");
    private static final class_2960 GIRAFFE = new class_2960("faunify", "textures/entity/smallbeetle_giraffe.png");
    private static final class_2960 MIYAMA = new class_2960("faunify", "textures/entity/smallbeetle_miyama.png");
    private static final class_2960 RAINBOW = new class_2960("faunify", "textures/entity/smallbeetle_rainbow.png");
    private static final class_2960 SAW = new class_2960("faunify", "textures/entity/smallbeetle_saw.png");
    private static final class_2960 GOLDEN = new class_2960("faunify", "textures/entity/smallbeetle_golden.png");
    private static final class_2960 PHOBIA_TEXTURE = new class_2960("faunify", "textures/entity/phobiafriendly/beetle.png");

    /**
     * Not reached through getVariantTexture; only getTextureLocation returns it, for a beetle
     * whose name is "pest".
     */
    private static final class_2960 PEST = new class_2960("faunify", "textures/entity/bigbeetle_pest.png");

    // Use a Map to track sound timing per entity with cleanup
    private static final Map<Integer, Integer> soundTimers = new HashMap<>();
    /**
     * Minimum difference in field_6012 between two sounds for one beetle. With a last sound at
     * 100, a call at 114 stays silent, and one at 115 plays and stores 115.
     */
    private static final int SOUND_INTERVAL_TICKS = 15;
    private static final int CLEANUP_INTERVAL = 200; // Clean up every 200 render calls
    /**
     * Static, so calls from every beetle count together, re-renders included.
     */
    private static int cleanupCounter = 0;

    public BeetleRenderer(class_5617.class_5618 context) {
        super(context, new BeetleModel());
        // Set after super(...), so this value replaces whatever the parent constructor stored.
        this.field_4673 = 0.45f;
    }

    @Override
    public class_2960 getTextureLocation(BeetleEntity entity) {
        if (FaunifyClientConfig.beetlePhobiaFriendly) {
            return PHOBIA_TEXTURE;
        }
        // Lowercasing makes "Pest" or "PEST" match too; the phobia check above still wins over
        // this one.
        String entityName = entity.method_5477().getString().toLowerCase();
        if ("pest".equals(entityName)) {
            return PEST;
        }
        return getVariantTexture(entity.getVariant());
    }

    @Override
    public void preRender(class_4587 poseStack, BeetleEntity animatable, BakedGeoModel model, 
                          class_4597 bufferSource, class_4588 buffer, 
                          boolean isReRender, float partialTick, int packedLight, 
                          int packedOverlay, float red, float green, float blue, float alpha) {
        super.preRender(poseStack, animatable, model, bufferSource, buffer, isReRender, 
                         partialTick, packedLight, packedOverlay, red, green, blue, alpha);
        
        // Periodic cleanup to prevent memory leaks
        if (++cleanupCounter >= CLEANUP_INTERVAL) {
            cleanupStaleEntries();
            cleanupCounter = 0;
        }
        
        // Only play sounds if not in phobia-friendly mode and not during re-render
        if (!isReRender && animatable.isFlying() && !FaunifyClientConfig.beetlePhobiaFriendly) {
            // The id keys the shared map, so each beetle keeps its own interval.
            int id = animatable.method_5628();
            int currentTick = animatable.field_6012;
            // A null entry means no sound has played for this id yet or its entry was removed;
            // either way the check below plays at once.
            Integer lastSoundTick = soundTimers.get(id);
            
            if (lastSoundTick == null || (currentTick - lastSoundTick) >= SOUND_INTERVAL_TICKS) {
                animatable.method_37908().method_8486(
                    animatable.method_23317(), animatable.method_23318(), animatable.method_23321(),
                    FaunifySounds.BUG_FLY_FAST_TACKY, animatable.method_5634(),
                    0.25f, 1.0f, false
                );
                // Restarts the interval from this tick, so sounds come at most once per 15 of
                // field_6012.
                soundTimers.put(id, currentTick);
            }
        } 
        // Remove from sound timing map when not flying to prevent memory leaks
        else if (!animatable.isFlying()) {
            // Reached only when the beetle is not flying. A flying beetle skipped because of a
            // re-render or the phobia setting keeps its stored tick.
            soundTimers.remove(animatable.method_5628());
        }
        
        // Applied after super.preRender, so it acts on the pose stack as the parent left it,
        // equally on all three axes.
        float scale = 0.9f;
        poseStack.method_22905(scale, scale, scale);
    }

    /**
     * Maps each variant to its texture. A variant added to the enum without a case here stops
     * the switch from compiling.
     */
    public static class_2960 getVariantTexture(BeetleEntity.Variant variant) {
        // A null variant throws NullPointerException here rather than falling back to a texture.
        return switch(variant) {
            case ATLAS -> ATLAS;
            case DYNASTID -> DYNASTID;
            case ELEPHANT -> ELEPHANT;
            case GOLIATH -> GOLIATH;
            case HERCULES -> HERCULES;
            case CYCLOMMATUS -> CYCLOMMATUS;
            case GIANT -> GIANT;
            case GIRAFFE -> GIRAFFE;
            case MIYAMA -> MIYAMA;
            case RAINBOW -> RAINBOW;
            case SAW -> SAW;
            case GOLDEN -> GOLDEN;
        };
    }

    /**
     * Removes timer entries whose entity can no longer be found in the client world.
     * Clears everything when no world is loaded.
     */
    private static void cleanupStaleEntries() {
        // Skips the client lookup when no timers exist.
        if (soundTimers.isEmpty()) return;
        
        class_310 mc = class_310.method_1551();
        if (mc.field_1687 == null) {
            // If world is null, clear all entries
            soundTimers.clear();
            return;
        }
        
        // Remove entries for entities that are no longer in the world
        final Iterator<Integer> iterator = soundTimers.keySet().iterator();
        while (iterator.hasNext()) {
            // Removing through the iterator rather than through soundTimers.remove keeps the
            // keySet iteration from throwing ConcurrentModificationException.
            final int id = iterator.next();
            // Check if entity still exists - this is a simplified check
            if (mc.field_1687.method_8469(id) == null) {
                iterator.remove();
            }
        }
    }
}

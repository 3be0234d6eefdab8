package com.pelnono.faunify.blocks.entity;

import net.minecraft.class_1297;
import net.minecraft.class_2350;
import net.minecraft.class_2383;
import net.minecraft.class_2680;
import net.minecraft.class_310;
import net.minecraft.class_4587;
import net.minecraft.class_4597;
import net.minecraft.class_5614;
import net.minecraft.class_7833;
import net.minecraft.class_827;
import net.minecraft.class_898;

/**
 * Draws the housed bug at 0.6 scale, turned by its saved yaw plus the block's facing.
 */
public class InsectHabitatRenderer implements class_827<InsectHabitatBlockEntity> {
    private final class_898 entityRenderer;
    
    public InsectHabitatRenderer(class_5614.class_5615 context) {
        // Uses the client's global entity render dispatcher; the context is ignored.
        this.entityRenderer = class_310.method_1551().method_1561();
    }
    
    @Override
    public void method_3569(InsectHabitatBlockEntity blockEntity, float tickDelta, class_4587 matrices, 
                       class_4597 vertexConsumers, int light, int overlay) {
        
        if (!blockEntity.hasBug()) return;
        
        class_1297 entity = blockEntity.getCachedEntity();
        if (entity == null) return;
        
        renderBug(blockEntity, entity, tickDelta, matrices, vertexConsumers, light);
    }
    
    @Override
    public int method_33893() {
        return 80;
    }
    
    private void renderBug(InsectHabitatBlockEntity blockEntity, class_1297 entity, float tickDelta, class_4587 matrices, 
                          class_4597 vertexConsumers, int light) {
        
        // Update entity position to block position (similar to BugCatcherRenderer)
        double centerX = blockEntity.method_11016().method_10263() + 0.5;
        double centerY = blockEntity.method_11016().method_10264();
        double centerZ = blockEntity.method_11016().method_10260() + 0.5;
        
        // The pose is reset every frame so all position fields match and interpolation adds no
        // motion.
        entity.method_23327(centerX, centerY, centerZ);
        entity.field_6014 = centerX;
        entity.field_6036 = centerY;
        entity.field_5969 = centerZ;
        entity.field_6038 = centerX;
        entity.field_5971 = centerY;
        entity.field_5989 = centerZ;
        
        float storedRot = blockEntity.getStoredYRot();
        entity.method_36456(storedRot);
        entity.field_5982 = storedRot;
        entity.method_36457(0.0f);
        entity.field_6004 = 0.0f;
        entity.method_18800(0, 0, 0);
        entity.field_6012 = 0;
        
        matrices.method_22903();
        
        // Position bug in habitat center at height 0.1
        matrices.method_22904(0.5, 0.1, 0.5);
        
        // Get block direction and rotate accordingly
        class_2680 blockState = blockEntity.method_11010();
        // The block state must have this horizontal facing property, or the lookup throws.
        class_2350 facing = blockState.method_11654(class_2383.field_11177);
        float blockRotation = getRotationFromDirection(facing);
        
        // Scale 0.6 for habitat
        float scale = 0.6f;
        
        // Render using the bug's stored rotation + block orientation
        renderMobStatic(entity, scale, this.entityRenderer, matrices, 0, vertexConsumers, light, storedRot, blockRotation);
        
        // Pop must pair with the push above so the transform stays inside this block.
        matrices.method_22909();
    }
    
    private float getRotationFromDirection(class_2350 direction) {
        return switch (direction) {
            case field_11043 -> 0.0f;
            case field_11034 -> 90.0f;
            case field_11035 -> 180.0f;
            case field_11039 -> 270.0f;
            // Only horizontal directions are expected; anything else renders unrotated.
            default -> 0.0f;
        };
    }
    
    /**
     * Renders the entity without shadow, scaled and rotated by its stored rotation plus the block facing.
     */
    public static void renderMobStatic(
            class_1297 entity,
            float requestedSize,
            class_898 entityRenderDispatcher,
            class_4587 matrixStack,
            float tickDelta,
            class_4597 vertexConsumerProvider,
            int light,
            float storedRot,
            float blockRot
    ) {
        // Handle negative rotation wrapping
        float normalizedRot = storedRot % 360.0f;
        if (normalizedRot < 0.0f) normalizedRot += 360.0f;
        
        // Combine stored rotation with block orientation
        float totalRotation = normalizedRot + blockRot;
        
        // Rotate the bug to match its saved orientation + block facing
        matrixStack.method_22907(class_7833.field_40716.rotationDegrees(-totalRotation));
        
        // Scale the bug
        matrixStack.method_22905(requestedSize, requestedSize, requestedSize);
        
        // Disable entity shadows for the bug
        entityRenderDispatcher.method_3948(false);
        
        // Render the entity at the origin (already positioned via matrix transformation)
        entityRenderDispatcher.method_3954(entity, 0, 0, 0, 0.0f, 0.0f, matrixStack, vertexConsumerProvider, light);
        
        // Re-enable shadows
        entityRenderDispatcher.method_3948(true);
    }
}

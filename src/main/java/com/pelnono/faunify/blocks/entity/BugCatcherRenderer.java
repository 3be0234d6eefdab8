/*
 * Draws a catcher's stored bug as a small static model. Each frame it asks the block entity for
 * its cached entity, pins that entity to the block center with no motion, and renders it at half
 * size, turned by the saved yaw, without a shadow. Nothing is drawn while the catcher is empty or
 * the entity cannot be built. The matrix stack is pushed before and popped after drawing, so the
 * translation, rotation and scale do not affect other rendering.
 */
package com.pelnono.faunify.blocks.entity;

import net.minecraft.class_1297;
import net.minecraft.class_310;
import net.minecraft.class_4587;
import net.minecraft.class_4597;
import net.minecraft.class_5614;
import net.minecraft.class_7833;
import net.minecraft.class_827;
import net.minecraft.class_898;

public class BugCatcherRenderer implements class_827<BugCatcherBlockEntity> {
    /**
     * Taken from the client instance rather than from the given context, and shared by every
     * render call.
     */
    private final class_898 entityRenderer;
    
    public BugCatcherRenderer(class_5614.class_5615 context) {
        this.entityRenderer = class_310.method_1551().method_1561();
    }
    
    @Override
    public void method_3569(BugCatcherBlockEntity blockEntity, float tickDelta, class_4587 matrices, 
                       class_4597 vertexConsumers, int light, int overlay) {
        
        if (!blockEntity.hasBug()) return;
        
        class_1297 entity = blockEntity.getCachedEntity();
        if (entity == null) return;
        
        // Update entity position to block position
        double centerX = blockEntity.method_11016().method_10263() + 0.5;
        double centerY = blockEntity.method_11016().method_10264();
        double centerZ = blockEntity.method_11016().method_10260() + 0.5;
        
        // Current, previous and last-render positions are all set to the block center so
        // interpolation cannot shift the model.
        entity.method_23327(centerX, centerY, centerZ);
        entity.field_6014 = centerX;
        entity.field_6036 = centerY;
        entity.field_5969 = centerZ;
        entity.field_6038 = centerX;
        entity.field_5971 = centerY;
        entity.field_5989 = centerZ;
        
        // Apply the bug's stored rotation
        float storedRot = blockEntity.getStoredYRot();
        // The raw stored yaw is set on the entity here, while the visible turn of the model comes
        // from the matrix rotation in renderMobStatic.
        entity.method_36456(storedRot);
        entity.field_5982 = storedRot;
        entity.method_36457(0.0f);
        entity.field_6004 = 0.0f;
        entity.method_18800(0, 0, 0);
        // Age is forced back to 0 on every frame.
        entity.field_6012 = 0;
        
        matrices.method_22903();
        
        // Position the bug slightly above the block base
        matrices.method_22904(0.5, 0.2, 0.5);
        
        // Scale to 0.5
        float scale = 0.5f;
        // Passes 0 as tickDelta, so the frame's partial tick is not used.
        renderMobStatic(entity, scale, this.entityRenderer, matrices, 0, vertexConsumers, light, storedRot);
        
        matrices.method_22909();
    }
    
    @Override
    public int method_33893() {
        // Distance in blocks beyond which the bug is not drawn.
        return 80;
    }
    
    /**
     * Rotation is applied before scaling, both about the translated origin; a stored yaw of -90
     * normalizes to 270 and turns the stack by -270 degrees around Y.
     */
    public static void renderMobStatic(
            class_1297 entity,
            float requestedSize,
            class_898 entityRenderDispatcher,
            class_4587 matrixStack,
            float tickDelta,
            class_4597 vertexConsumerProvider,
            int light,
            float storedRot
    ) {
        // Handle negative rotation wrapping
        float normalizedRot = storedRot % 360.0f;
        // Adding 360 once is enough because % already brings the value into (-360, 360).
        if (normalizedRot < 0.0f) normalizedRot += 360.0f;
        
        // Rotate the bug to match its saved orientation
        matrixStack.method_22907(class_7833.field_40716.rotationDegrees(-normalizedRot));
        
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

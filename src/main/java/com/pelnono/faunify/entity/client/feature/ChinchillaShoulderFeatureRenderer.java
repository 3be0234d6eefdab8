/*
 * Draws chinchillas riding a player's shoulders by loading each shoulder's saved tag into a
 * client-side ChinchillaEntity and rendering it with ChinchillaRenderer. method_4199 runs
 * renderShoulder on the method_7356 tag as the left side, then on the method_7308 tag as the right
 * side. Each side caches one dummy across calls. The dummy is refreshed every call from the tag,
 * the ShoulderData age and the player's head angles, and it is dropped when the slot is empty or
 * holds another id.
 */
package com.pelnono.faunify.entity.client.feature;

import com.pelnono.faunify.entity.ChinchillaEntity;
import com.pelnono.faunify.entity.client.render.ChinchillaRenderer;
import com.pelnono.faunify.entity.client.shoulder.IShoulderDataHolder;
import com.pelnono.faunify.entity.client.shoulder.ShoulderData;
import com.pelnono.faunify.registry.FaunifyEntities;

import net.minecraft.class_1657;
import net.minecraft.class_2487;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_3883;
import net.minecraft.class_3887;
import net.minecraft.class_4587;
import net.minecraft.class_4597;
import net.minecraft.class_591;
import net.minecraft.class_7833;
import net.minecraft.class_7923;

public class ChinchillaShoulderFeatureRenderer<T extends class_1657, M extends class_591<T>> extends class_3887<T, M> {
    private final ChinchillaRenderer chinchillaRenderer;
    /**
     * Each side's dummy is reused on later calls. It is nulled whenever that side's tag is empty
     * or not a chinchilla, so the next valid tag builds a fresh entity.
     */
    private ChinchillaEntity leftDummy = null;
    private ChinchillaEntity rightDummy = null;

    public ChinchillaShoulderFeatureRenderer(class_3883<T, M> context, ChinchillaRenderer chinchillaRenderer) {
        super(context);
        this.chinchillaRenderer = chinchillaRenderer;
    }

    @Override
    public void method_4199(class_4587 matrices, class_4597 vertexConsumers,
                            int light, T player, float limbAngle, float limbDistance, float tickDelta,
                            float animationProgress, float headYaw, float headPitch) {

        // Players that don't implement IShoulderDataHolder get nothing drawn, and their cached
        // dummies are left untouched.
        if (!(player instanceof IShoulderDataHolder shoulderDataHolder)) return;
        ShoulderData shoulderData = shoulderDataHolder.faunify$getShoulderData();

        renderShoulder(matrices, vertexConsumers, light, player, player.method_7356(), shoulderData, true, tickDelta, headYaw, headPitch);
        renderShoulder(matrices, vertexConsumers, light, player, player.method_7308(), shoulderData, false, tickDelta, headYaw, headPitch);
    }

    private void renderShoulder(class_4587 matrices, class_4597 vertexConsumers,
                                int light, T player, class_2487 tag, ShoulderData shoulderData, boolean isLeft,
                                float tickDelta, float headYaw, float headPitch) {

        if (tag.method_33133()) {
            if (isLeft) leftDummy = null;
            else rightDummy = null;
            return;
        }

        class_2960 expectedId = class_7923.field_41177.method_10221(FaunifyEntities.CHINCHILLA);
        // The tag's id string must equal the chinchilla registry id. A missing registry id, or a
        // different entity on this shoulder, clears the side and draws nothing.
        if (expectedId == null || !expectedId.toString().equals(tag.method_10558("id"))) {
            if (isLeft) leftDummy = null;
            else rightDummy = null;
            return;
        }

        ChinchillaEntity dummy = isLeft ? leftDummy : rightDummy;

        if (dummy == null) {
            dummy = FaunifyEntities.CHINCHILLA.method_5883(player.method_37908());
            // On failure nothing is cached, so creation is tried again on the next call.
            if (dummy == null) return;
            dummy.isShoulderDummy = true;
            if (isLeft) leftDummy = dummy;
            else rightDummy = dummy;
        }

        dummy.method_5749(tag);

        // The name is cleared first because the dummy is reused; otherwise a name from an earlier
        // tag would linger once CustomName is gone.
        dummy.method_5665(null);
        if (tag.method_10545("CustomName")) {
            dummy.method_5665(class_2561.class_2562.method_10877(tag.method_10558("CustomName")));
        }

        // This is assigned after method_5749, so the render sees the per-side age from
        // ShoulderData.
        dummy.field_6012 = isLeft ? shoulderData.getLeftAge() : shoulderData.getRightAge();

        dummy.field_6283 = 0;
        dummy.field_6220 = 0;
        dummy.method_36456(0);

        dummy.field_6241 = headYaw;
        // Current and previous values are set equal, so blending them by tickDelta gives exactly
        // headYaw. Pitch gets the same treatment.
        dummy.field_6259 = headYaw;
        dummy.method_36457(headPitch);
        dummy.field_6004 = headPitch;

        matrices.method_22903();
        // The left side shifts x by -0.05 and the right side by +0.05. When method_18276 is true,
        // the shift also adds 0.2 on y and -0.06 on z.
        float xOffset = isLeft ? -0.05f : 0.05f;
        if (player.method_18276()) {
            matrices.method_46416(xOffset, 0.2f, -0.06f);
        } else {
            matrices.method_46416(xOffset, 0, 0);
        }

        matrices.method_22907(class_7833.field_40716.rotationDegrees(180f));
        matrices.method_22907(class_7833.field_40718.rotationDegrees(180f));

        chinchillaRenderer.method_3936(dummy, 0f, tickDelta, matrices, vertexConsumers, light);
        matrices.method_22909();
    }
}

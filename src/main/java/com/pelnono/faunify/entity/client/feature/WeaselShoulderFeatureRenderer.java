/*
 * Draws weasels riding a player's shoulders by loading each shoulder's saved tag into a
 * client-side WeaselEntity and rendering it with WeaselRenderer. method_4199 calls renderShoulder
 * for the method_7356 tag as the left side, then for the method_7308 tag as the right side. Each
 * side keeps a cached dummy across calls. The dummy is refreshed from the tag, the ShoulderData
 * age and the player's head angles every time, and it is dropped when the slot is empty or holds
 * another id.
 */
package com.pelnono.faunify.entity.client.feature;

import com.pelnono.faunify.entity.WeaselEntity;
import com.pelnono.faunify.entity.client.render.WeaselRenderer;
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

public class WeaselShoulderFeatureRenderer<T extends class_1657, M extends class_591<T>> extends class_3887<T, M> {
    private final WeaselRenderer weaselRenderer;
    private WeaselEntity leftDummy = null;
    /**
     * Each side keeps its own dummy so both shoulders can show different weasels. A side is reset
     * to null when its tag is empty or not a weasel, so the next valid tag creates a new entity.
     */
    private WeaselEntity rightDummy = null;

    public WeaselShoulderFeatureRenderer(class_3883<T, M> context, WeaselRenderer weaselRenderer) {
        super(context);
        this.weaselRenderer = weaselRenderer;
    }

    @Override
    public void method_4199(class_4587 matrices, class_4597 vertexConsumers,
                            int light, T player, float limbAngle, float limbDistance, float tickDelta,
                            float animationProgress, float headYaw, float headPitch) {

        // Players without IShoulderDataHolder get nothing drawn, and their cached dummies are left
        // as they were.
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

        class_2960 expectedId = class_7923.field_41177.method_10221(FaunifyEntities.WEASEL);
        // The tag's id string must equal the weasel registry id. For example, a different entity
        // on this shoulder clears this side and returns without drawing.
        if (expectedId == null || !expectedId.toString().equals(tag.method_10558("id"))) {
            if (isLeft) leftDummy = null;
            else rightDummy = null;
            return;
        }

        WeaselEntity dummy = isLeft ? leftDummy : rightDummy;

        if (dummy == null) {
            dummy = FaunifyEntities.WEASEL.method_5883(player.method_37908());
            // Nothing is stored when creation fails, so the next call retries it.
            if (dummy == null) return;
            dummy.isShoulderDummy = true;
            if (isLeft) leftDummy = dummy;
            else rightDummy = dummy;
        }

        dummy.method_5749(tag);

        // The name is cleared before reading CustomName because the dummy is reused; otherwise a
        // name from an earlier tag would stick after it is removed.
        dummy.method_5665(null);
        if (tag.method_10545("CustomName")) {
            dummy.method_5665(class_2561.class_2562.method_10877(tag.method_10558("CustomName")));
        }

        // This runs after method_5749, so the age used for rendering is the per-side value from
        // ShoulderData.
        dummy.field_6012 = isLeft ? shoulderData.getLeftAge() : shoulderData.getRightAge();

        dummy.field_6283 = 0;
        dummy.field_6220 = 0;
        dummy.method_36456(0);

        dummy.field_6241 = headYaw;
        // Current and previous head yaw are equal, so any tickDelta blend between them gives
        // headYaw exactly. The pitch pair below works the same way.
        dummy.field_6259 = headYaw;
        dummy.method_36457(headPitch);
        dummy.field_6004 = headPitch;

        matrices.method_22903();
        float xOffset = isLeft ? -0.05f : 0.05f; // flip for left/right shoulder
        // When method_18276 is true, the offset also adds 0.2 on y and -0.06 on z. For example,
        // the left side becomes (-0.05, 0.2, -0.06).
        if (player.method_18276()) {
            matrices.method_46416(xOffset, 0.2f, -0.06f);
        } else {
            matrices.method_46416(xOffset, 0, 0);
        }

        matrices.method_22907(class_7833.field_40716.rotationDegrees(180f)); // flip Y
        matrices.method_22907(class_7833.field_40718.rotationDegrees(180f)); // then flip Z

        weaselRenderer.method_3936(dummy, 0f, tickDelta, matrices, vertexConsumers, light);
        matrices.method_22909();
    }
}

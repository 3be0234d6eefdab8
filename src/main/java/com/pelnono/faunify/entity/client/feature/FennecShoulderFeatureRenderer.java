/*
 * Draws fennecs riding a player's shoulders by loading each shoulder's saved tag into a
 * client-side FennecEntity and rendering it with FennecRenderer. method_4199 handles the
 * method_7356 tag as the left side first, then the method_7308 tag as the right side. Each side
 * owns one cached dummy that persists between calls. The dummy is reloaded every call and
 * discarded when its slot is empty or holds a different entity id.
 */
package com.pelnono.faunify.entity.client.feature;

import com.pelnono.faunify.entity.FennecEntity;
import com.pelnono.faunify.entity.client.render.FennecRenderer;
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

public class FennecShoulderFeatureRenderer<T extends class_1657, M extends class_591<T>> extends class_3887<T, M> {

    // Shoulder X offsets, mirrored for each side.
    private static final float LEFT_X  =  0.35f;
    /**
     * The left tag gets +0.35 on x and the right tag gets -0.35, equal distances in opposite
     * directions.
     */
    private static final float RIGHT_X = -0.35f;

    private final FennecRenderer fennecRenderer;
    private FennecEntity leftDummy = null;
    /**
     * There is one cached dummy per side, reused across calls. It is nulled when the slot empties
     * or changes type, so a later valid tag builds a new one.
     */
    private FennecEntity rightDummy = null;

    public FennecShoulderFeatureRenderer(class_3883<T, M> context, FennecRenderer fennecRenderer) {
        super(context);
        this.fennecRenderer = fennecRenderer;
    }

    @Override
    public void method_4199(class_4587 matrices, class_4597 vertexConsumers, int light,
                            T player, float limbAngle, float limbDistance, float tickDelta,
                            float animationProgress, float headYaw, float headPitch) {
        // Without IShoulderDataHolder there is no per-side age, so nothing is drawn and both
        // caches stay as they are.
        if (!(player instanceof IShoulderDataHolder shoulderDataHolder)) return;
        ShoulderData shoulderData = shoulderDataHolder.faunify$getShoulderData();

        renderShoulder(matrices, vertexConsumers, light, player, player.method_7356(), shoulderData, true, tickDelta, headYaw, headPitch);
        renderShoulder(matrices, vertexConsumers, light, player, player.method_7308(), shoulderData, false, tickDelta, headYaw, headPitch);
    }

    private void renderShoulder(class_4587 matrices, class_4597 vertexConsumers, int light,
                                T player, class_2487 tag, ShoulderData shoulderData, boolean isLeft,
                                float tickDelta, float headYaw, float headPitch) {

        // no saved entity
        if (tag.method_33133()) {
            if (isLeft) leftDummy = null; else rightDummy = null;
            return;
        }

        // not a Fennec in this slot -> clear & exit
        class_2960 expectedId = class_7923.field_41177.method_10221(FaunifyEntities.FENNEC);
        // The registry id, turned into a string, is compared with the tag's id string. A null
        // registry id, or another mob on this shoulder, fails the check.
        if (expectedId == null || !expectedId.toString().equals(tag.method_10558("id"))) {
            if (isLeft) leftDummy = null; else rightDummy = null;
            return;
        }

        FennecEntity dummy = isLeft ? leftDummy : rightDummy;
        if (dummy == null) {
            dummy = FaunifyEntities.FENNEC.method_5883(player.method_37908());
            // A failed create leaves the cache null, so the next call tries again.
            if (dummy == null) return;
            dummy.isShoulderDummy = true;
            if (isLeft) leftDummy = dummy; else rightDummy = dummy;
        }

        // load saved data into dummy
        dummy.method_5749(tag);

        // optional custom name
        dummy.method_5665(null);
        // The null name set above matters because the dummy is reused; without it, a name from an
        // older tag would survive after CustomName is removed.
        if (tag.method_10545("CustomName")) {
            dummy.method_5665(class_2561.class_2562.method_10877(tag.method_10558("CustomName")));
        }

        // synced per-shoulder age
        dummy.field_6012 = isLeft ? shoulderData.getLeftAge() : shoulderData.getRightAge();

        // reset body so only head/face turns
        dummy.field_6283 = 0;
        // Both current and previous body yaw are zeroed, so interpolating between them by
        // tickDelta also lands on 0.
        dummy.field_6220 = 0;
        dummy.method_36456(0);

        // drive head look
        dummy.field_6241 = headYaw;
        // Setting the previous value too makes any tickDelta blend equal headYaw exactly. Pitch
        // below gets the same pair of assignments.
        dummy.field_6259 = headYaw;
        dummy.method_36457(headPitch);
        dummy.field_6004 = headPitch;

        matrices.method_22903();

        // position on the correct shoulder; opposite X for left/right
        float x = isLeft ? LEFT_X : RIGHT_X;
        // When method_18276 is true, the fennec also moves +0.2 on y and -0.06 on z.
        if (player.method_18276()) {
            matrices.method_46416(x, 0.2f, -0.06f); // crouch tweak
        } else {
            matrices.method_46416(x, 0.0f, 0.0f);
        }

        // render upright (flip Y then Z)
        matrices.method_22907(class_7833.field_40716.rotationDegrees(180f));
        matrices.method_22907(class_7833.field_40718.rotationDegrees(180f));

        // It is drawn between method_22903 and method_22909, so this translation and the two
        // 180-degree rotations apply only to this fennec.
        fennecRenderer.method_3936(dummy, 0f, tickDelta, matrices, vertexConsumers, light);
        matrices.method_22909();
    }
}

/*
 * Decides at the head of addShoulderEntity whether an incoming shoulder entity, identified by the
 * id string in its NBT, may be added given what the two shoulders already hold. Setting false
 * blocks the add, while leaving the callback untouched lets the target method run, so these rules
 * can only veto and never force acceptance. The id sets are rebuilt from the entity registry on
 * every call and compared as strings with the stored shoulder ids.
 */
package com.pelnono.faunify.mixin;

import com.pelnono.faunify.registry.FaunifyEntities;

import java.util.Set;

import net.minecraft.class_1657;
import net.minecraft.class_2487;
import net.minecraft.class_7923;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_1657.class)
public abstract class PlayerShoulderExclusivityMixin {

    @Inject(method = "addShoulderEntity", at = @At("HEAD"), cancellable = true)
    private void faunify$enforceShoulderRules(class_2487 entityNbt, CallbackInfoReturnable<Boolean> cir) {
        class_1657 self = (class_1657) (Object) this;

        Set<String> exclusive = getExclusiveShoulderIds();
        Set<String> perSide = getPerSideShoulderIds();
        Set<String> allFaunify = getAllFaunifyShoulderIds();

        class_2487 left = self.method_7356();
        class_2487 right = self.method_7308();

        String leftId = left.method_33133() ? "" : left.method_10558("id");
        String rightId = right.method_33133() ? "" : right.method_10558("id");
        String incomingId = entityNbt.method_10558("id");

        boolean leftExclusive = exclusive.contains(leftId);
        boolean rightExclusive = exclusive.contains(rightId);
        boolean incomingExclusive = exclusive.contains(incomingId);
        boolean incomingPerSide = perSide.contains(incomingId);

        // Rule 1: If either shoulder has exclusive entity → always block
        if (leftExclusive || rightExclusive) {
            cir.setReturnValue(false);
            return;
        }

        // Rule 2: If trying to add exclusive entity → only if both slots are empty
        if (incomingExclusive) {
            // Example: a weasel arriving while the right shoulder holds a parrot is refused. With
            // both shoulders empty no value is set and the target method places it.
            if (!left.method_33133() || !right.method_33133()) {
                cir.setReturnValue(false);
            }
            return;
        }

        // Rule 3: Fennecs: one per side
        if (incomingPerSide) {
            // With the left shoulder empty no value is set, leaving placement to the target
            // method.
            if (left.method_33133()) {
                return; // allow left if empty
            }
            if (right.method_33133()) {
                if (incomingId.equals(rightId)) {
                    cir.setReturnValue(false);
                }
                return;
            }
            // Both shoulders are taken → block
            cir.setReturnValue(false);
            return;
        }

        // Rule 4: Left holds a Faunify mob and right is taken → block
        if (!left.method_33133() && allFaunify.contains(leftId)) {
            // Only this case is vetoed. A Faunify mob on the left with the right empty, or a
            // non-Faunify entity on the left, passes through to the target method.
            if (!right.method_33133()) {
                cir.setReturnValue(false);
            }
        }
    }

    // Entities that block the other shoulder
    private static Set<String> getExclusiveShoulderIds() {
        // A new immutable set is built on each call from the registry ids of the listed entity
        // types. Each id is rendered as a namespace:path string to match the id stored in shoulder
        // NBT.
        return Set.of(
                class_7923.field_41177
                        .method_10221(FaunifyEntities.WEASEL).toString(),
                class_7923.field_41177
                        .method_10221(FaunifyEntities.CHINCHILLA).toString()
        );
    }

    // Entities allowed on either shoulder
    private static Set<String> getPerSideShoulderIds() {
        return Set.of(
                class_7923.field_41177
                        .method_10221(FaunifyEntities.FENNEC).toString()
        );
    }

    // All known shoulder-carryable Faunify mobs
    private static Set<String> getAllFaunifyShoulderIds() {
        return Set.of(
                class_7923.field_41177
                        .method_10221(FaunifyEntities.WEASEL).toString(),
                class_7923.field_41177
                        .method_10221(FaunifyEntities.CHINCHILLA).toString(),
                class_7923.field_41177
                        .method_10221(FaunifyEntities.FENNEC).toString()
        );
    }
}

/*
 * A millipede body segment that links to a parent segment, with fixed attributes, immunity to
 * three damage types and a single animation layer. Its animation follows the head of its chain,
 * reached by climbing parent links, rather than its own motion. Picking the segment returns the
 * head's item.
 */
package com.pelnono.faunify.entity;

import com.pelnono.faunify.registry.FaunifyEntities;

import net.minecraft.class_1282;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1308;
import net.minecraft.class_1799;
import net.minecraft.class_1826;
import net.minecraft.class_1937;
import net.minecraft.class_5132;
import net.minecraft.class_5134;
import net.minecraft.class_8111;

import org.jetbrains.annotations.NotNull;

import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.core.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.core.animatable.instance.SingletonAnimatableInstanceCache;
import software.bernie.geckolib.core.animation.AnimatableManager;
import software.bernie.geckolib.core.animation.Animation;
import software.bernie.geckolib.core.animation.AnimationController;
import software.bernie.geckolib.core.animation.AnimationState;
import software.bernie.geckolib.core.animation.RawAnimation;
import software.bernie.geckolib.core.object.PlayState;

public class MillipedeBodyEntity extends MillipedeSegmentEntity implements GeoEntity {
    private final AnimatableInstanceCache cache = new SingletonAnimatableInstanceCache(this);

    public MillipedeBodyEntity(@NotNull class_1299<MillipedeBodyEntity> entityType, class_1937 world) {
        super(entityType, world);
        // field_5960 is cleared for every body segment at construction.
        this.field_5960 = false;
    }

    public static class_5132.class_5133 createAttributes() {
        // The field_23719 attribute is 0.0, unlike the mantis's 0.2.
        return class_1308.method_26828()
                .method_26868(class_5134.field_23716, 8.0)
                .method_26868(class_5134.field_23719, 0.0);
    }

    @Override
    public boolean method_5679(class_1282 source) {
        // Returns true for any of the three listed damage type keys. Otherwise the answer comes
        // from super.
        return source.method_49708(class_8111.field_42340) ||
                source.method_49708(class_8111.field_42356) ||
                source.method_49708(class_8111.field_42341) ||
                super.method_5679(source);
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return cache;
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        controllers.add(new AnimationController<>(this, "controller", 5, this::predicate));
    }

    private PlayState predicate(AnimationState<MillipedeBodyEntity> event) {
        // Walks up parent links until a head is found. The head must be within 10 ancestors, and a
        // parent that is not a segment ends the search.
        class_1297 current = this.getParentSegment();
        MillipedeHeadEntity head = null;
        int depth = 0;

        while (current != null && depth < 10) {
            if (current instanceof MillipedeHeadEntity foundHead) {
                head = foundHead;
                break;
            } else if (current instanceof MillipedeSegmentEntity segment) {
                current = segment.getParentSegment();
                depth++;
            } else {
                break;
            }
        }

        if (head != null) {
            // The walk clip plays only when the head's method_37268 velocity value exceeds 0.0001
            // and the head's method_24828 holds. Otherwise, or with no head found, idle plays.
            boolean isMoving = head.method_18798().method_37268() > 0.0001;
            if (isMoving && head.method_24828()) {
                event.getController().setAnimation(RawAnimation.begin().then("walk", Animation.LoopType.LOOP));
                return PlayState.CONTINUE;
            }
        }

        event.getController().setAnimation(RawAnimation.begin().then("idle", Animation.LoopType.LOOP));
        return PlayState.CONTINUE;
    }

    @Override
    public class_1799 method_31480() {
        // The stack comes from class_1826.method_8019 for the head entity type, so every body
        // segment yields the head's item.
        return new class_1799(class_1826.method_8019(FaunifyEntities.MILLIPEDE_HEAD));
    }
}

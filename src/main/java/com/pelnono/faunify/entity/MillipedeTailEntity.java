/*
 * Final segment of a millipede. It adds attributes, extra damage immunities and a pick result
 * built from FaunifyEntities.MILLIPEDE_HEAD. A GeckoLib controller walks up the parent chain to
 * the head and plays walk or idle depending on the head's motion and method_24828.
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

public class MillipedeTailEntity extends MillipedeSegmentEntity implements GeoEntity {
    private final AnimatableInstanceCache cache = new SingletonAnimatableInstanceCache(this);

    public MillipedeTailEntity(@NotNull class_1299<MillipedeTailEntity> entityType, class_1937 world) {
        super(entityType, world);
        this.field_5960 = false;
    }

    public static class_5132.class_5133 createAttributes() {
        // Sets field_23716 to 8.0 and field_23719 to 0.0.
        return class_1308.method_26828()
                .method_26868(class_5134.field_23716, 8.0)
                .method_26868(class_5134.field_23719, 0.0);
    }

    @Override
    public boolean method_5679(class_1282 damageSource) {
        // Adds two more sources to the base class checks, which still apply through super.
        return damageSource.method_49708(class_8111.field_42340) || damageSource.method_49708(class_8111.field_42356) || damageSource.method_49708(class_8111.field_42341) || super.method_5679(damageSource);
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return this.cache;
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        // The controller blends between animations over 5 ticks.
        controllers.add(new AnimationController<>(this, "controller", 5, this::predicate));
    }

    private PlayState predicate(AnimationState<MillipedeTailEntity> event) {
        class_1297 current = this.getParentSegment();
        int depth = 0;
        MillipedeHeadEntity head = null;

        // Gives up after 10 hops up the chain. If no head is found within them, the tail plays
        // idle even while the head moves.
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
            // Walk plays only when the head's motion gives method_37268 above 0.0001 and
            // method_24828 is true; every other case falls through to idle.
            boolean isMoving = head.method_18798().method_37268() > 0.0001;
            boolean onGround = head.method_24828();
            if (isMoving && onGround) {
                event.getController().setAnimation(RawAnimation.begin().then("walk", Animation.LoopType.LOOP));
                return PlayState.CONTINUE;
            }
        }

        event.getController().setAnimation(RawAnimation.begin().then("idle", Animation.LoopType.LOOP));
        return PlayState.CONTINUE;
    }

    @Override
    public class_1799 method_31480() {
        // Built from the spawn item for MILLIPEDE_HEAD, not for the tail.
        return new class_1799(class_1826.method_8019(FaunifyEntities.MILLIPEDE_HEAD));
    }
}

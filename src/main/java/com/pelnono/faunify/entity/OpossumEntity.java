/*
 * Opossum entity with the same goal list, child creation and walk-or-idle animation as the mouse,
 * but with more health (12) and a slower base speed (0.25). Two items are accepted for breeding,
 * and offspring are built from the entity type of the breeding opossum.
 */
package com.pelnono.faunify.entity;


import net.minecraft.class_1296;
import net.minecraft.class_1299;
import net.minecraft.class_1308;
import net.minecraft.class_1341;
import net.minecraft.class_1347;
import net.minecraft.class_1374;
import net.minecraft.class_1376;
import net.minecraft.class_1394;
import net.minecraft.class_1429;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1936;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_243;
import net.minecraft.class_3218;
import net.minecraft.class_3730;
import net.minecraft.class_5132;
import net.minecraft.class_5134;
import net.minecraft.class_5819;

import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.core.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.core.animatable.instance.SingletonAnimatableInstanceCache;
import software.bernie.geckolib.core.animation.AnimatableManager;
import software.bernie.geckolib.core.animation.Animation;
import software.bernie.geckolib.core.animation.AnimationController;
import software.bernie.geckolib.core.animation.AnimationState;
import software.bernie.geckolib.core.animation.RawAnimation;
import software.bernie.geckolib.core.object.PlayState;

/**
 * Opossum: an animal that wanders, looks around and breeds (with apples or sweet berries).
 */
public class OpossumEntity extends class_1429 implements GeoEntity {
    private final AnimatableInstanceCache cache = new SingletonAnimatableInstanceCache(this);

    public OpossumEntity(class_1299<? extends class_1429> entityType, class_1937 world) {
        super(entityType, world);
    }

    public static class_5132.class_5133 createAttributes() {
        return class_1308.method_26828()
                .method_26868(class_5134.field_23716, 12.0)
                .method_26868(class_5134.field_23719, 0.25);
    }

    public static boolean canSpawn(class_1299<OpossumEntity> type, class_1936 world, class_3730 reason, class_2338 pos, class_5819 random) {
        // Spawning follows the shared animal rule of class_1429 with no extra check.
        return class_1429.method_20663(type, world, reason, pos, random);
    }

    @Override
    protected void method_5959() {
        // Lower numbers run first when goals compete: swimming, fleeing at 1.4, mating at 1.0,
        // wandering at 0.8, then looking around.
        this.field_6201.method_6277(0, new class_1347(this));
        this.field_6201.method_6277(1, new class_1374(this, 1.4));
        this.field_6201.method_6277(2, new class_1341(this, 1.0));
        this.field_6201.method_6277(3, new class_1394(this, 0.8));
        this.field_6201.method_6277(4, new class_1376(this));
    }

    @Override
    public boolean method_6481(class_1799 stack) {
        // Either of the two items qualifies; anything else returns false.
        return stack.method_31574(class_1802.field_8279) || stack.method_31574(class_1802.field_16998);
    }

    @Override
    public class_1296 method_5613(class_3218 world, class_1296 partner) {
        // A null or non-class_1296 result from the type's factory means no child.
        return this.method_5864().method_5883(world) instanceof class_1296 child ? child : null;
    }

    public boolean isActuallyMoving() {
        // Moving means squared horizontal speed above 0.000009; for example x 0.01 and z 0 give
        // 0.0001, which counts as walking.
        class_243 v = this.method_18798();
        return v.field_1352 * v.field_1352 + v.field_1350 * v.field_1350 > 0.003 * 0.003;
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return cache;
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        // The 5-tick transition smooths switches between walk and idle.
        controllers.add(new AnimationController<>(this, "controller", 5, this::predicate));
    }

    private PlayState predicate(AnimationState<OpossumEntity> event) {
        // Picks walk or idle from horizontal movement only; there is no airborne state.
        event.getController().setAnimation(RawAnimation.begin().then(isActuallyMoving() ? "walk" : "idle", Animation.LoopType.LOOP));
        return PlayState.CONTINUE;
    }
}

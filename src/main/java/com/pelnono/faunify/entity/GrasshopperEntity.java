/*
 * Grasshopper entity: an animal whose goals make it swim, flee when hurt, wander and look around,
 * and whose child factory returns null, so it never breeds. On first spawn a colour is drawn
 * uniformly from Variant and written to a tracked integer, which is also copied into and out of
 * the "Variant" save tag. The animation controller reads ground contact and horizontal velocity
 * each frame to choose between the jump, walk and idle loops.
 */
package com.pelnono.faunify.entity;

import com.pelnono.faunify.entity.goal.GroundLookAroundGoal;
import com.pelnono.faunify.registry.FaunifySounds;

import net.minecraft.class_1266;
import net.minecraft.class_1282;
import net.minecraft.class_1296;
import net.minecraft.class_1299;
import net.minecraft.class_1308;
import net.minecraft.class_1315;
import net.minecraft.class_1347;
import net.minecraft.class_1374;
import net.minecraft.class_1394;
import net.minecraft.class_1429;
import net.minecraft.class_1936;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_243;
import net.minecraft.class_2487;
import net.minecraft.class_2940;
import net.minecraft.class_2943;
import net.minecraft.class_2945;
import net.minecraft.class_3218;
import net.minecraft.class_3414;
import net.minecraft.class_3730;
import net.minecraft.class_5132;
import net.minecraft.class_5134;
import net.minecraft.class_5425;
import net.minecraft.class_5819;

import org.jetbrains.annotations.Nullable;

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
 * Grasshopper: an insect the mantis hunts. It wanders and looks around; its colour
 * variant is picked at random on spawn, tracked and saved.
 */
public class GrasshopperEntity extends class_1429 implements GeoEntity {
    /**
     * Tracked integer holding a Variant ordinal, so the colour set on the server reaches clients
     * for rendering; its default must be registered in method_5693 before any get or set.
     */
    private static final class_2940<Integer> DATA_VARIANT_ID = class_2945.method_12791(GrasshopperEntity.class, class_2943.field_13327);
    /**
     * One animation instance cache per entity, handed to GeckoLib through
     * getAnimatableInstanceCache.
     */
    private final AnimatableInstanceCache cache = new SingletonAnimatableInstanceCache(this);

    public GrasshopperEntity(class_1299<? extends class_1429> entityType, class_1937 world) {
        super(entityType, world);
    }

    public static class_5132.class_5133 createAttributes() {
        return class_1308.method_26828()
                .method_26868(class_5134.field_23716, 4.0)
                .method_26868(class_5134.field_23719, 0.25);
    }

    /**
     * Defers to the shared animal spawn rule of class_1429 with no extra ground check.
     */
    public static boolean canSpawn(class_1299<GrasshopperEntity> type, class_1936 world, class_3730 reason, class_2338 pos, class_5819 random) {
        return class_1429.method_20663(type, world, reason, pos, random);
    }

    /**
     * Lower numbers win when goals compete: swimming first, then fleeing at 1.4 speed, wandering
     * at 0.8, then looking around.
     */
    @Override
    protected void method_5959() {
        this.field_6201.method_6277(0, new class_1347(this));
        this.field_6201.method_6277(1, new class_1374(this, 1.4));
        this.field_6201.method_6277(2, new class_1394(this, 0.8));
        this.field_6201.method_6277(3, new GroundLookAroundGoal(this));
    }

    /**
     * Each of the three variants has a one-in-three chance. A null spawnData is replaced with a
     * fresh class_1296.class_4697 built with false, so the superclass always receives spawn data.
     */
    @Override
    @Nullable
    public class_1315 method_5943(class_5425 world, class_1266 difficulty, class_3730 spawnReason, @Nullable class_1315 spawnData, @Nullable class_2487 dataTag) {
        Variant[] variants = Variant.values();
        setVariant(variants[world.method_8409().method_43048(variants.length)]);
        return super.method_5943(world, difficulty, spawnReason, spawnData == null ? new class_1296.class_4697(false) : spawnData, dataTag);
    }

    @Override
    protected void method_5693() {
        super.method_5693();
        // Defaults to GREEN, ordinal 0, until spawn initialisation or a loaded tag replaces it.
        this.field_6011.method_12784(DATA_VARIANT_ID, Variant.GREEN.ordinal());
    }

    public Variant getVariant() {
        // Decodes through byId, so a bad stored number shows as GREEN instead of throwing.
        return Variant.byId(this.field_6011.method_12789(DATA_VARIANT_ID));
    }

    public void setVariant(Variant variant) {
        this.field_6011.method_12778(DATA_VARIANT_ID, variant.ordinal());
    }

    /** While walking on the ground it now and then hops forward. */
    @Nullable
    @Override
    public class_1296 method_5613(class_3218 world, class_1296 partner) {
        return null;
    }

    @Override
    protected class_3414 method_6011(class_1282 damageSource) {
        return FaunifySounds.BUG_HURT;
    }

    @Override
    protected class_3414 method_6002() {
        return FaunifySounds.BUG_HURT;
    }

    @Override
    public void method_5652(class_2487 tag) {
        super.method_5652(tag);
        // Stored as the ordinal, so reordering the enum constants would change the colour of saved
        // grasshoppers.
        tag.method_10569("Variant", getVariant().ordinal());
    }

    @Override
    public void method_5749(class_2487 tag) {
        super.method_5749(tag);
        // A missing tag reads as 0 and becomes GREEN; an out-of-range number also falls back to
        // GREEN through byId.
        setVariant(Variant.byId(tag.method_10550("Variant")));
    }

    /**
     * Compares the squared horizontal speed with 0.003 squared, avoiding a square root and
     * ignoring vertical motion such as falling. Example: x and z velocities of 0.002 each give
     * 0.000008, below 0.000009, so the grasshopper counts as standing still.
     */
    public boolean isActuallyMoving() {
        class_243 v = this.method_18798();
        return v.field_1352 * v.field_1352 + v.field_1350 * v.field_1350 > 0.003 * 0.003;
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return cache;
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        // The 5 is the transition length in ticks when the chosen loop changes.
        controllers.add(new AnimationController<>(this, "controller", 5, this::predicate));
    }

    private PlayState predicate(AnimationState<GrasshopperEntity> event) {
        // Being off the ground takes precedence, so a hop plays "jump" even while moving; on the
        // ground, horizontal movement picks "walk", otherwise "idle".
        String name = !this.method_24828() ? "jump" : isActuallyMoving() ? "walk" : "idle";
        event.getController().setAnimation(RawAnimation.begin().then(name, Animation.LoopType.LOOP));
        return PlayState.CONTINUE;
    }

    /** The three colours; the ordinal is what the tracker and the "Variant" tag store. */
    public enum Variant {
        GREEN, BROWN, GREENBROWN;

        public static Variant byId(int id) {
            Variant[] values = values();
            // Any id outside 0 to 2, such as a negative value, yields GREEN.
            return id >= 0 && id < values.length ? values[id] : GREEN;
        }
    }
}

/*
 * Base the tameable creatures extend. Goal setup fixes priorities 0 to 2 and 4 to 7 and calls
 * addCreatureGoals in between, so subclasses add their goals at 3. isFood drives taming, breeding
 * acceptance and the food branch of interaction. The collar lives in a tracked integer where -1
 * means none, written to the tag only when set. The GeckoLib controller asks animationName each
 * time it runs, and subclasses override it to add states.
 */
package com.pelnono.faunify.entity;

import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1296;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1321;
import net.minecraft.class_1341;
import net.minecraft.class_1347;
import net.minecraft.class_1350;
import net.minecraft.class_1374;
import net.minecraft.class_1376;
import net.minecraft.class_1386;
import net.minecraft.class_1394;
import net.minecraft.class_1429;
import net.minecraft.class_1542;
import net.minecraft.class_1657;
import net.minecraft.class_1767;
import net.minecraft.class_1769;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_243;
import net.minecraft.class_2487;
import net.minecraft.class_2680;
import net.minecraft.class_2940;
import net.minecraft.class_2943;
import net.minecraft.class_2945;
import net.minecraft.class_3218;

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
 * Shared base of the five tameable creatures (weasel, fennec, chinchilla, hedgehog, ringtail cat):
 * taming with food the way the game's wolf is tamed, sitting on command, following the owner,
 * breeding tamed pairs, and a collar that the owner puts on with a dye, in the dye's colour.
 */
public abstract class FaunifyTameableEntity extends class_1321 implements GeoEntity {
    /** The collar's dye colour id, or -1 while the animal wears no collar. */
    private static final class_2940<Integer> COLLAR_COLOR = class_2945.method_12791(FaunifyTameableEntity.class, class_2943.field_13327);
    /**
     * One cache per entity, handed to GeckoLib through getAnimatableInstanceCache.
     */
    private final AnimatableInstanceCache cache = new SingletonAnimatableInstanceCache(this);

    protected FaunifyTameableEntity(class_1299<? extends class_1321> entityType, class_1937 world) {
        super(entityType, world);
    }

    /** The food that tames and breeds this animal. */
    protected abstract boolean isFood(class_1799 stack);

    /** Adds the creature's own goals (priority 3 is free for them). */
    protected void addCreatureGoals() {
    }

    @Override
    protected void method_5959() {
        this.field_6201.method_6277(0, new class_1347(this));
        this.field_6201.method_6277(1, new class_1386(this));
        this.field_6201.method_6277(2, new class_1374(this, 1.3));
        addCreatureGoals();
        this.field_6201.method_6277(4, new class_1350(this, 1.1, 10.0F, 2.0F, false));
        this.field_6201.method_6277(5, new class_1341(this, 1.0));
        this.field_6201.method_6277(6, new class_1394(this, 0.8));
        this.field_6201.method_6277(7, new class_1376(this));
    }

    @Override
    protected void method_5693() {
        super.method_5693();
        // A new animal starts without a collar.
        this.field_6011.method_12784(COLLAR_COLOR, -1);
    }

    public boolean hasCollar() {
        // Dye ids start at 0, so any value of 0 or more means a collar.
        return this.field_6011.method_12789(COLLAR_COLOR) >= 0;
    }

    public class_1767 getCollarColor() {
        // Clamped so a collarless animal still yields the colour with id 0 instead of failing on
        // -1.
        return class_1767.method_7791(Math.max(0, this.field_6011.method_12789(COLLAR_COLOR)));
    }

    private void setCollarColor(class_1767 color) {
        this.field_6011.method_12778(COLLAR_COLOR, color.method_7789());
    }

    @Override
    public void method_5652(class_2487 tag) {
        super.method_5652(tag);
        // Only a worn collar is written. A missing key loads back as -1.
        if (hasCollar()) {
            tag.method_10569("CollarColor", this.field_6011.method_12789(COLLAR_COLOR));
        }
    }

    @Override
    public void method_5749(class_2487 tag) {
        super.method_5749(tag);
        // Loading always overwrites the tracked value, so a tag without the key removes any
        // collar.
        this.field_6011.method_12778(COLLAR_COLOR, tag.method_10545("CollarColor") ? tag.method_10550("CollarColor") : -1);
    }

    /**
     * Wild: the food tames it with a chance of one in three per feeding. Tamed, for its owner: dye
     * colours the collar, the food grows a young one or starts love mode, anything else toggles
     * sitting.
     */
    @Override
    public class_1269 method_5992(class_1657 player, class_1268 hand) {
        class_1799 stack = player.method_5998(hand);
        boolean client = this.method_37908().field_9236;
        if (!this.method_6181()) {
            // A wild animal reacts only to its food and leaves every other item to the base
            // handling.
            if (!isFood(stack)) {
                return super.method_5992(player, hand);
            }
            // The food is used up on every attempt, even a failed one. Creative players keep it.
            if (!player.method_7337()) {
                stack.method_7934(1);
            }
            if (!client) {
                // A roll of 0 (one chance in three) makes the player owner, stops the animal,
                // drops its target and sits it. Clients get status byte 7 on success and 6 on
                // failure.
                if (this.method_6051().method_43048(3) == 0) {
                    this.method_6170(player);
                    this.field_6189.method_6340();
                    this.method_5980(null);
                    this.method_24346(true);
                    this.method_37908().method_8421(this, (byte) 7);
                } else {
                    this.method_37908().method_8421(this, (byte) 6);
                }
            }
            return class_1269.method_29236(client);
        }
        // Non-owners get only the base handling.
        if (!this.method_6171(player)) {
            return super.method_5992(player, hand);
        }
        // Dye comes first, so it always recolours, even to the same colour, and costs one dye
        // outside creative.
        if (stack.method_7909() instanceof class_1769 dye) {
            if (!client) {
                setCollarColor(dye.method_7802());
                if (!player.method_7337()) {
                    stack.method_7934(1);
                }
            }
            return class_1269.method_29236(client);
        }
        // Food goes to the base only when it can be used: on a young one, or on an adult at
        // breeding age 0 that is not in love. Otherwise it falls through and toggles sitting.
        if (isFood(stack) && (this.method_6109() || this.method_5618() == 0 && !this.method_6479())) {
            return super.method_5992(player, hand);
        }
        if (!client) {
            // Toggling also stops the path and clears the target, so a freshly seated animal does
            // not keep walking.
            this.method_24346(!this.method_24345());
            this.field_6189.method_6340();
            this.method_5980(null);
        }
        return class_1269.method_29236(client);
    }

    @Override
    public boolean method_6481(class_1799 stack) {
        // The breeding item is exactly the taming food.
        return isFood(stack);
    }

    /** Only two tamed, standing animals of the same kind, both in love, breed. */
    @Override
    public boolean method_6474(class_1429 other) {
        // getClass equality means a subclass and its parent never pair, and a sitting animal
        // refuses until it stands.
        return other != this && other.getClass() == this.getClass()
                && other instanceof FaunifyTameableEntity mate
                && this.method_6181() && mate.method_6181()
                && !this.method_24345() && !mate.method_24345()
                && this.method_6479() && mate.method_6479();
    }

    /** The young of a tamed pair belongs to the same owner. */
    @Override
    public class_1296 method_5613(class_3218 world, class_1296 partner) {
        // The child takes this animal's own type.
        class_1297 child = this.method_5864().method_5883(world);
        // A tamed parent passes its owner on and the child starts tamed. Anything not of the
        // needed kind gives null.
        if (child instanceof FaunifyTameableEntity young && this.method_6181()) {
            young.method_6174(this.method_6139());
            young.method_6173(true);
        }
        return child instanceof class_1296 passive ? passive : null;
    }

    /** Drops a stack where the animal stands. */
    protected void spawnDrop(class_1799 stack) {
        // Empty stacks are skipped. The item appears a quarter block above the feet.
        if (!stack.method_7960()) {
            this.method_37908().method_8649(new class_1542(this.method_37908(),
                    this.method_23317(), this.method_23318() + 0.25, this.method_23321(), stack));
        }
    }

    protected class_2680 blockBelow() {
        // The block under the block position the animal occupies.
        return this.method_37908().method_8320(this.method_24515().method_10074());
    }

    public boolean isActuallyMoving() {
        class_243 v = this.method_18798();
        // Horizontal speed only. For example, x 0.002 and z 0.003 give 0.000013, above 0.000009,
        // so the animal counts as walking, while falling alone does not.
        return v.field_1352 * v.field_1352 + v.field_1350 * v.field_1350 > 0.003 * 0.003;
    }

    /** The looping animation for the current state. */
    protected String animationName() {
        // Sitting wins, so a sitting animal that is pushed still plays sit.
        if (this.method_6172()) {
            return "sit";
        }
        return isActuallyMoving() ? "walk" : "idle";
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return cache;
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        // 5 is the transition time, in ticks, when switching between animations.
        controllers.add(new AnimationController<>(this, "controller", 5, this::predicate));
    }

    private PlayState predicate(AnimationState<FaunifyTameableEntity> event) {
        // A looping animation is set from the current name on each call, so overriding
        // animationName is enough to add a state.
        event.getController().setAnimation(RawAnimation.begin().then(animationName(), Animation.LoopType.LOOP));
        return PlayState.CONTINUE;
    }
}

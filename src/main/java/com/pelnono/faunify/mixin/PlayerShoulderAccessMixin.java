/*
 * Implements IPlayerShoulderAccess on the player class by forwarding the left and right setters to
 * the shadowed protected methods method_7273 and method_7345. This lets code outside the class
 * write either shoulder's NBT.
 */
package com.pelnono.faunify.mixin;

import com.pelnono.faunify.accessor.IPlayerShoulderAccess;

import net.minecraft.class_1657;
import net.minecraft.class_2487;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;

@Mixin(class_1657.class)
public abstract class PlayerShoulderAccessMixin implements IPlayerShoulderAccess {

    @Shadow protected abstract void method_7273(class_2487 nbt);
    @Shadow protected abstract void method_7345(class_2487 nbt);

    @Override
    public void faunify$setShoulderEntityLeft(class_2487 nbt) {
        method_7273(nbt);
    }

    @Override
    public void faunify$setShoulderEntityRight(class_2487 nbt) {
        method_7345(nbt);
    }
}

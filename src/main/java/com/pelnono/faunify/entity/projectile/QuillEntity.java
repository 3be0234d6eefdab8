/*
 * Projectile whose method_7445 returns a new QUILL stack. After the normal hit handling, it adds
 * one effect for 300 at amplifier 0 to the living target. Its method_7448 value is super's divided
 * by 1.5, so 2.0 becomes about 1.33.
 */
package com.pelnono.faunify.entity.projectile;

import com.pelnono.faunify.registry.FaunifyEntities;
import com.pelnono.faunify.registry.FaunifyItems;

import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1299;
import net.minecraft.class_1309;
import net.minecraft.class_1665;
import net.minecraft.class_1799;
import net.minecraft.class_1937;

public class QuillEntity extends class_1665 {

    public QuillEntity(class_1299<? extends class_1665> entityType, class_1937 world) {
        super(entityType, world);
    }

    public QuillEntity(class_1309 shooter, class_1937 world) {
        super(FaunifyEntities.QUILL_PROJECTILE, shooter, world);
    }

    @Override
    protected class_1799 method_7445() {
        return new class_1799(FaunifyItems.QUILL);
    }

    /**
     * Exposes field_7588 read-only to code outside the class.
     */
    public boolean isInGround() {
        return this.field_7588;
    }

    @Override
    protected void method_7450(class_1309 target) {
        super.method_7450(target);
        target.method_6092(new class_1293(class_1294.field_5911, 300, 0));
    }

    @Override
    public double method_7448() {
        return super.method_7448() / 1.5;
    }
}

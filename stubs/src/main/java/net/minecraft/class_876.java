// Stand-in for Minecraft's ProjectileEntityRenderer (class_876): draws an arrow-like projectile (draws nothing).
package net.minecraft;

public abstract class class_876<T extends class_1665> extends class_897<T> {
    public class_876(class_5617.class_5618 ctx) { super(ctx); }
}

// Stand-in for Minecraft's AnimalModel (class_597): an entity model made of head and body parts.
package net.minecraft;

public abstract class class_597<E extends class_1297> extends class_583<E> {
}

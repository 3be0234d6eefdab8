// Stand-in for Minecraft's DamageType (class_8110): a damage type's message id.
package net.minecraft;

/**
 * Only the message id here; the game's record also holds scaling, exhaustion and effects.
 */
public record class_8110(String comp_1242) {
}

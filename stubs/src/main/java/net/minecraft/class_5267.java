// Stand-in for Minecraft's AdvancementEntityPredicateSerializer (class_5267): passed to conditions when they write JSON.
package net.minecraft;

public class class_5267 {
}

// Stand-in for Minecraft's AdvancementEntityPredicateDeserializer (class_5257): the advancement whose predicates are being read.
package net.minecraft;

public class class_5257 {
    private final class_2960 advancementId;

    public class_5257(class_2960 advancementId) { this.advancementId = advancementId; }

    public class_2960 method_27795() { return advancementId; }
}

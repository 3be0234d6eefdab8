// Stand-in for Minecraft's GameEvent (class_5712): a named vibration-producing event.
package net.minecraft;

public class class_5712 {
    public static final class_5712 field_28725 = new class_5712("entity_interact");
    public static final class_5712 field_28738 = new class_5712("entity_place");

    private final String id;

    public class_5712(String id) { this.id = id; }

    @Override public String toString() { return "GameEvent{" + id + "}"; }
}

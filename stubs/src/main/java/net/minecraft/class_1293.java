// Stand-in for Minecraft's StatusEffectInstance (class_1293): an effect with duration and amplifier, counted down each tick.
package net.minecraft;

/**
 * method_5590 simply drops a weaker but longer effect, which the game keeps hidden underneath.
 * method_5585 ignores its entity and callback and only counts down, so the effect's per-tick
 * action never runs as it does in the game.
 */
public class class_1293 implements Comparable<class_1293> {
    private final class_1291 type;
    private int duration, amplifier;

    public class_1293(class_1291 type, int duration, int amplifier) { this.type = type; this.duration = duration; this.amplifier = amplifier; }
    public class_1293(class_1293 other) { this(other.type, other.duration, other.amplifier); }

    public class_1291 method_5579() { return type; }
    public int method_5584() { return duration; }
    public int method_5578() { return amplifier; }

    public boolean method_5590(class_1293 other) {
        if (other.amplifier > amplifier || other.amplifier == amplifier && other.duration > duration) {
            amplifier = other.amplifier; duration = other.duration;
            return true;
        }
        return false;
    }

    public boolean method_5585(class_1309 entity, Runnable overwriteCallback) {
        if (duration > 0) duration--;
        return duration > 0;
    }

    public class_2487 method_5582(class_2487 nbt) {
        nbt.method_10582("id", class_7923.field_41174.method_10221(type).toString());
        nbt.method_10569("Duration", duration);
        nbt.method_10569("Amplifier", amplifier);
        return nbt;
    }

    public static class_1293 method_5583(class_2487 nbt) {
        class_1291 type = class_7923.field_41174.method_10223(new class_2960(nbt.method_10558("id")));
        return type == null ? null : new class_1293(type, nbt.method_10550("Duration"), nbt.method_10550("Amplifier"));
    }

    @Override public int compareTo(class_1293 o) { return Integer.compare(duration, o.duration); }
    @Override public boolean equals(Object o) { return o instanceof class_1293 i && i.type == type && i.duration == duration && i.amplifier == amplifier; }
    @Override public int hashCode() { return (type.hashCode() * 31 + duration) * 31 + amplifier; }
    @Override public String toString() { return type + " x " + (amplifier + 1) + ", Duration: " + duration; }
}

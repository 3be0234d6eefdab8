// Stand-in for Minecraft's FoodComponent (class_4174): hunger, saturation and the effects eating gives.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_4174 {
    private final int hunger;
    private final float saturation;
    private final boolean meat;
    final List<Effect> effects;

    record Effect(class_1293 effect, float chance) {
        class_1293 create() { return new class_1293(effect.method_5579(), effect.method_5584(), effect.method_5578()); }
    }

    private class_4174(int hunger, float saturation, boolean meat, List<Effect> effects) {
        this.hunger = hunger;
        this.saturation = saturation;
        this.meat = meat;
        this.effects = List.copyOf(effects);
    }

    public int method_19230() { return hunger; }
    public float method_19231() { return saturation; }
    public boolean method_19232() { return meat; }

    public static class class_4175 {
        private int hunger;
        private float saturation;
        private boolean meat;
        private final List<Effect> effects = new ArrayList<>();

        public class_4175 method_19238(int hunger) { this.hunger = hunger; return this; }
        public class_4175 method_19237(float saturation) { this.saturation = saturation; return this; }
        public class_4175 method_19236() { this.meat = true; return this; }
        public class_4175 method_19239(class_1293 effect, float chance) { effects.add(new Effect(effect, chance)); return this; }
        public class_4174 method_19242() { return new class_4174(hunger, saturation, meat, effects); }
    }
}

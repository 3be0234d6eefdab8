// Stand-in for Minecraft's Criterion (class_179): a trigger type that builds conditions from JSON and tracks them per player.
package net.minecraft;

import com.google.gson.JsonObject;

public interface class_179<T extends class_184> {
    class_2960 method_794();

    class_184 method_795(JsonObject obj, class_5257 predicateDeserializer);

    void method_792(class_2985 tracker, class_180<T> conditions);

    void method_793(class_2985 tracker, class_180<T> conditions);

    void method_791(class_2985 tracker);

    /**
     * Has no equals or hashCode, unlike Minecraft's, so holders with equal fields stay unequal in
     * sets.
     */
    class class_180<T extends class_184> {
        private final T conditions;
        private final class_161 advancement;
        private final String id;

        public class_180(T conditions, class_161 advancement, String id) {
            this.conditions = conditions;
            this.advancement = advancement;
            this.id = id;
        }

        public T method_797() { return conditions; }

        public void method_796(class_2985 tracker) { tracker.method_12878(advancement, id); }
    }
}

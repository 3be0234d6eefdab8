// Stand-in for Minecraft's AbstractBlock (class_4970): block behaviour with its settings, and the block state base.
package net.minecraft;

import java.util.Map;
import java.util.function.ToIntFunction;

public abstract class class_4970 {
    protected final class_2251 field_23155;

    protected class_4970(class_2251 settings) { this.field_23155 = settings; }

    public class_265 method_9530(class_2680 state, class_1922 world, class_2338 pos, class_3726 context) {
        // Minecraft's AbstractBlock always returns a full cube here; this stub returns an empty
        // shape when the settings are both non-collidable and marked as air.
        return field_23155.collidable || !field_23155.air ? class_259.method_1077() : class_259.method_1073();
    }

    public class_265 method_9549(class_2680 state, class_1922 world, class_2338 pos, class_3726 context) {
        return field_23155.collidable ? method_9530(state, world, pos, context) : class_259.method_1073();
    }

    public class_2464 method_9604(class_2680 state) { return class_2464.field_11458; }

    public void method_9536(class_2680 state, class_1937 world, class_2338 pos, class_2680 newState, boolean moved) {
        if (state.method_31709() && !state.method_27852(newState.method_26204())) world.method_8544(pos);
    }

    public void method_9615(class_2680 state, class_1937 world, class_2338 pos, class_2680 oldState, boolean notify) {}

    public class_1269 method_9534(class_2680 state, class_1937 world, class_2338 pos, class_1657 player, class_1268 hand, class_3965 hit) {
        return class_1269.field_5811;
    }

    public void method_9514(class_2680 state, class_3218 world, class_2338 pos, class_5819 random) { method_9588(state, world, pos, random); }

    public void method_9588(class_2680 state, class_3218 world, class_2338 pos, class_5819 random) {}

    public class_3610 method_9545(class_2680 state) { return class_3612.field_15906.method_15785(); }

    public boolean method_9558(class_2680 state, class_4538 world, class_2338 pos) { return true; }

    public float method_9594(class_2680 state, class_1657 player, class_1922 world, class_2338 pos) {
        float hardness = field_23155.hardness;
        // Minecraft divides the player's mining speed by the hardness, then by 30 or 100 depending
        // on whether the player can harvest the block, and gives 0 only for hardness -1. This stub
        // ignores the player: it uses a speed of 1, divides by 100 for every tool-required block,
        // gives 0 for any negative hardness and 1 for hardness 0. For hardness 2 without a
        // required tool: 1 / 2 / 30 ≈ 0.0167; with one: 1 / 2 / 100 = 0.005.
        return hardness < 0 ? 0 : hardness == 0 ? 1 : 1.0F / hardness / (field_23155.toolRequired ? 100 : 30);
    }

    public abstract class_1792 method_8389();

    // Stand-in for AbstractBlock.Settings (class_4970$class_2251).
    public static class class_2251 {
        boolean collidable = true, opaque = true, air, replaceable, randomTicks, liquid, toolRequired;
        float hardness, resistance;
        ToIntFunction<class_2680> luminance = s -> 0;
        class_3620 mapColor = new class_3620(0);

        public static class_2251 method_9637() { return new class_2251(); }

        public class_2251 method_9634() { collidable = false; opaque = false; return this; }
        public class_2251 method_22488() { opaque = false; return this; }
        /**
         * Minecraft's air() only marks the settings as air; this stub also turns off collision and
         * opacity and makes the block replaceable.
         */
        public class_2251 method_26250() { air = true; collidable = false; opaque = false; replaceable = true; return this; }
        public class_2251 method_51371() { replaceable = true; return this; }
        public class_2251 method_51177() { liquid = true; return this; }
        public class_2251 method_9640() { randomTicks = true; return this; }
        public class_2251 method_9631(ToIntFunction<class_2680> f) { luminance = f; return this; }
        public class_2251 method_36557(float h) { hardness = h; return this; }
        public class_2251 method_36558(float r) { resistance = Math.max(0, r); return this; }
        public class_2251 method_9629(float h, float r) { return method_36557(h).method_36558(r); }
        public class_2251 method_9632(float s) { return method_9629(s, s); }
        public class_2251 method_9618() { return method_9632(0); }
    }

    // Stand-in for AbstractBlock.AbstractBlockState (class_4970$class_4971): a block with property values.
    public abstract static class class_4971 extends class_2688<class_2248, class_2680> {
        protected class_4971(class_2248 block, Map<class_2769<?>, Comparable<?>> entries) { super(block, entries); }

        protected abstract class_2680 method_26233();

        public class_2248 method_26204() { return field_24739; }
        public boolean method_27852(class_2248 block) { return field_24739 == block; }
        public boolean method_26164(class_6862<class_2248> tag) {
            return tag.comp_326().method_29177().equals(class_7923.field_41175.method_30517().method_29177())
                && tag.contains(class_7923.field_41175.method_10221(field_24739));
        }
        public boolean method_26215() { return field_24739.field_23155.air; }
        public boolean method_45474() { return field_24739.field_23155.replaceable; }
        public int method_26213() { return field_24739.field_23155.luminance.applyAsInt(method_26233()); }
        public boolean method_26225() { return field_24739.field_23155.opaque; }
        public boolean method_31709() { return field_24739 instanceof class_2343; }
        public class_3620 method_26205(class_1922 world, class_2338 pos) { return field_24739.field_23155.mapColor; }
        public class_3610 method_26227() { return field_24739.method_9545(method_26233()); }

        public class_265 method_26172(class_1922 world, class_2338 pos, class_3726 c) { return field_24739.method_9530(method_26233(), world, pos, c); }
        public class_265 method_26220(class_1922 world, class_2338 pos) { return method_26194(world, pos, class_3726.method_16194()); }
        public class_265 method_26194(class_1922 world, class_2338 pos, class_3726 c) { return field_24739.method_9549(method_26233(), world, pos, c); }

        private boolean fullCube(class_1922 world, class_2338 pos) {
            java.util.List<class_238> boxes = method_26220(world, pos).method_1090();
            return boxes.size() == 1 && boxes.get(0).method_995() >= 1.0;
        }
        public boolean method_26216(class_1922 world, class_2338 pos) { return method_26225() && fullCube(world, pos); }
        public boolean method_26212(class_1922 world, class_2338 pos) { return method_26225() && fullCube(world, pos); }
        public boolean method_26170(class_1922 world, class_2338 pos, class_1299<?> type) { return fullCube(world, pos) && method_26213() < 14; }

        public float method_26165(class_1657 player, class_1922 world, class_2338 pos) { return field_24739.method_9594(method_26233(), player, world, pos); }
        public class_1269 method_26174(class_1937 world, class_1657 player, class_1268 hand, class_3965 hit) {
            return field_24739.method_9534(method_26233(), world, hit.method_17777(), player, hand, hit);
        }
        public void method_26199(class_3218 world, class_2338 pos, class_5819 random) { field_24739.method_9514(method_26233(), world, pos, random); }
        public void method_26192(class_3218 world, class_2338 pos, class_5819 random) { field_24739.method_9588(method_26233(), world, pos, random); }
    }
}

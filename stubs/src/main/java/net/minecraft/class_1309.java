// Stand-in for Minecraft's LivingEntity (class_1309): attributes with values, health and damage, death,
// status effects counted down each tick, hands, jumping, and travel that applies the movement input.
package net.minecraft;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public abstract class class_1309 extends class_1297 {
    private static final class_2940<Float> HEALTH = class_2945.method_12791(class_1309.class, class_2943.field_13320);
    protected static final class_2940<java.util.Optional<class_2338>> field_18073 = class_2945.method_12791(class_1309.class, class_2943.field_13315);

    private final Map<class_1320, class_1324> attributes = new HashMap<>();
    private final Map<class_1291, class_1293> activeStatusEffects = new LinkedHashMap<>();
    private final class_1799[] hands = {class_1799.field_8037, class_1799.field_8037};
    public float field_6283, field_6220, field_6241, field_6259;
    public int field_6213, field_6235;
    public float field_6212, field_6227, field_6250;
    protected boolean field_6282;
    protected boolean dead;
    private float movementSpeed;
    private class_1309 attacker;
    private int lastAttackedTime;
    private class_1268 activeHand = class_1268.field_5808;

    protected class_1309(class_1299<? extends class_1309> type, class_1937 world) {
        super(type, world);
        class_5132 defaults = class_5135.method_26873(type);
        // When the type has no registered defaults, this stub falls back to the base living set;
        // Minecraft has no such fallback and fails for a living entity type whose attributes were
        // never registered.
        if (defaults == null) defaults = method_26827().method_26866();
        defaults.values().forEach((a, v) -> attributes.put(a, new class_1324(a, v)));
        method_6033(method_6063());
        field_6283 = field_6241 = method_36454();
    }

    public static class_5132.class_5133 method_26827() {
        // This stub adds only four attributes, while Minecraft's living defaults hold more, such
        // as knockback resistance and armor toughness, so reading one of those here through
        // method_26825 throws.
        return new class_5132.class_5133().method_26867(class_5134.field_23716).method_26867(class_5134.field_23718)
            .method_26867(class_5134.field_23719).method_26867(class_5134.field_23724);
    }

    @Override protected void method_5693() {
        field_6011.method_12784(HEALTH, 1.0f);
        field_6011.method_12784(field_18073, java.util.Optional.empty());
    }

    // attributes
    public class_1324 method_5996(class_1320 attribute) { return attributes.get(attribute); }
    public double method_26825(class_1320 attribute) {
        class_1324 i = attributes.get(attribute);
        if (i == null) throw new IllegalArgumentException("Can't find attribute " + attribute.method_26830());
        return i.method_6194();
    }

    // health
    public float method_6032() { return field_6011.method_12789(HEALTH); }
    public void method_6033(float health) { field_6011.method_12778(HEALTH, Math.max(0f, Math.min(health, method_6063()))); }
    public float method_6063() { return (float) method_26825(class_5134.field_23716); }
    public boolean method_29504() { return method_6032() <= 0f; }
    @Override public boolean method_5805() { return !method_31481() && method_6032() > 0f; }
    public class_1309 method_6065() { return attacker; }
    public void method_6015(class_1309 attacker) { this.attacker = attacker; this.lastAttackedTime = field_6012; }
    public int method_6117() { return lastAttackedTime; }

    @Override
    public boolean method_5643(class_1282 source, float amount) {
        // Unlike Minecraft, there is no hurt cooldown here, so a second hit soon after the first
        // is never refused or reduced to the difference.
        if (method_5679(source) || method_37908().field_9236 || method_29504()) return false;
        field_6235 = 10;
        if (source.method_5529() instanceof class_1309 l) method_6015(l);
        double armor = method_5996(class_5134.field_23724) == null ? 0 : method_26825(class_5134.field_23724);
        // Armor is applied to every source and toughness is ignored (a fixed divisor of 2);
        // Minecraft skips armor for sources tagged to bypass it and divides by 2 plus a quarter of
        // toughness.
        float reduced = amount * (1f - (float) Math.min(20.0, Math.max(armor * 0.2, armor - amount / 2.0)) / 25f);
        method_6033(method_6032() - reduced);
        if (method_29504()) {
            method_5783(method_6002(), 1.0f, 1.0f);
            method_6078(source);
        } else {
            method_5783(method_6011(source), 1.0f, 1.0f);
        }
        return true;
    }

    public void method_6078(class_1282 source) {
        // This stub only marks the entity dead and sends status 3; Minecraft's version also drops
        // loot and notifies the killer.
        if (dead) return;
        dead = true;
        method_37908().method_8421(this, (byte) 3);
    }

    @Override
    public boolean method_5747(float fallDistance, float damageMultiplier, class_1282 source) {
        // Jump Boost does not lengthen the safe fall here, unlike Minecraft.
        int damage = (int) Math.ceil((fallDistance - 3.0f) * damageMultiplier);
        if (damage <= 0) return false;
        method_5643(source, damage);
        return true;
    }

    /**
     * Both sounds are null in this stub, while Minecraft's living entity returns the generic hurt
     * and death sounds.
     */
    protected class_3414 method_6011(class_1282 source) { return null; }
    protected class_3414 method_6002() { return null; }
    public class_1310 method_6046() { return class_1310.field_6290; }

    public boolean method_6121(class_1297 target) { return false; }

    // status effects
    public boolean method_6092(class_1293 effect) {
        if (effect == null) return false;
        class_1293 old = activeStatusEffects.get(effect.method_5579());
        boolean changed = old == null || old.method_5590(effect);
        if (old == null) activeStatusEffects.put(effect.method_5579(), new class_1293(effect));
        if (changed) applyModifier(activeStatusEffects.get(effect.method_5579()), true);
        return changed;
    }

    private void applyModifier(class_1293 effect, boolean on) {
        class_1291 type = effect.method_5579();
        class_1324 inst = type.modifiedAttribute == null ? null : attributes.get(type.modifiedAttribute);
        if (inst == null) return;
        if (on) inst.multipliers.put(type, type.multiplierPerLevel * (effect.method_5578() + 1));
        else inst.multipliers.remove(type);
    }
    public boolean method_6059(class_1291 effect) { return activeStatusEffects.containsKey(effect); }
    public class_1293 method_6112(class_1291 effect) { return activeStatusEffects.get(effect); }
    public boolean method_6016(class_1291 effect) {
        class_1293 e = activeStatusEffects.remove(effect);
        if (e != null) applyModifier(e, false);
        return e != null;
    }
    public java.util.Collection<class_1293> method_6026() { return activeStatusEffects.values(); }

    protected void method_6027() {
        activeStatusEffects.values().removeIf(e -> {
            if (e.method_5585(this, () -> {})) return false;
            applyModifier(e, false);
            return true;
        });
    }

    // hands
    public class_1799 method_5998(class_1268 hand) { return hands[hand.ordinal()]; }
    public void method_6122(class_1268 hand, class_1799 stack) { hands[hand.ordinal()] = stack; }
    public class_1799 method_6047() { return method_5998(class_1268.field_5808); }
    public class_1799 method_6079() { return method_5998(class_1268.field_5810); }
    public class_1268 method_6058() { return activeHand; }
    public void method_6104(class_1268 hand) { activeHand = hand; }

    // item use (added by H-item: the use/charge/release lifecycle items rely on)
    protected class_1799 field_6277 = class_1799.field_8037;
    protected int field_6222;
    public void method_6019(class_1268 hand) {
        class_1799 stack = method_5998(hand);
        if (stack.method_7960() || method_6115()) return;
        field_6277 = stack; field_6222 = stack.method_7909().method_7881(stack); activeHand = hand;
    }
    public boolean method_6115() { return !field_6277.method_7960(); }
    public void method_6021() { field_6277 = class_1799.field_8037; field_6222 = 0; }
    public void method_6075() {
        if (method_6115()) field_6277.method_7930(method_37908(), this, field_6222);
        method_6021();
    }
    protected void method_6076() {
        if (!method_6115()) return;
        if (method_5998(activeHand) != field_6277) { method_6021(); return; }
        // Minecraft also calls the stack's per-tick usage hook while an item is in use; this stub
        // only counts down.
        if (--field_6222 <= 0 && !method_37908().field_9236) method_6040();
    }
    protected void method_6040() {
        class_1799 result = field_6277.method_7910(method_37908(), this);
        if (result != field_6277) method_6122(activeHand, result);
        method_6021();
    }
    public class_1799 method_18866(class_1937 world, class_1799 stack) {
        class_4174 food = stack.method_7909().method_19264();
        if (food == null) return stack;
        if (!world.field_9236)
            for (class_4174.Effect e : food.effects) if (world.field_9229.method_43057() < e.chance()) method_6092(e.create());
        if (!(this instanceof class_1657 p && p.method_31549().field_7477)) stack.method_7934(1);
        return stack;
    }
    public void method_20236(class_1268 hand) { method_37908().method_8421(this, (byte) (hand == class_1268.field_5808 ? 47 : 48)); }

    // other state
    public class_5819 method_6051() { return field_5974; }
    public boolean method_6109() { return false; }
    /**
     * Always false in this stub; Minecraft reports climbing while the entity is in a climbable
     * block such as a ladder.
     */
    public boolean method_6101() { return false; }
    public boolean method_6113() { return method_18398().isPresent(); }
    public java.util.Optional<class_2338> method_18398() { return field_6011.method_12789(field_18073); }
    public void method_18403(class_2338 pos) { field_6011.method_12778(field_18073, java.util.Optional.of(pos)); }
    public boolean method_6094() { return false; }
    @Override public boolean method_5863() { return !method_31481(); }
    @Override public boolean method_5810() { return method_5805() && !method_6101(); }
    @Override public void method_5847(float headYaw) { field_6241 = headYaw; }
    @Override public float method_5791() { return field_6241; }
    public void method_6100(boolean jumping) { field_6282 = jumping; }
    protected float method_6106() { return 0.42f; }
    public float method_6029() { return movementSpeed; }
    public void method_6125(float speed) { movementSpeed = speed; }
    public void method_5930(float forwardSpeed) { field_6250 = forwardSpeed; }

    // ticking
    @Override
    public void method_5773() {
        super.method_5773();
        method_6076();
        method_6007();
        field_6220 = field_6283;
        field_6259 = field_6241;
        if (field_6250 != 0 || field_6212 != 0) field_6283 = method_36454();
    }

    @Override
    public void method_5670() {
        super.method_5670();
        if (field_6235 > 0) field_6235--;
        if (attacker != null && (!attacker.method_5805() || field_6012 - lastAttackedTime > 100)) attacker = null;
        // Water Breathing and Conduit Power do not keep air from dropping here, unlike Minecraft.
        if (method_5799() && !method_6094()) {
            method_5855(method_5669() - 1);
            if (method_5669() == -20) {
                method_5855(0);
                method_5643(method_48923().method_48824(), 2.0f);
            }
        } else if (method_5669() < 300) {
            method_5855(Math.min(method_5669() + 4, 300));
        }
        if (method_29504() && !method_31481()) method_6108();
        method_6027();
        method_36362();
    }

    @Override public boolean method_5851() { return super.method_5851() || !method_37908().field_9236 && method_6059(class_1294.field_5912); }
    private void method_36362() { if (method_5795(6) != method_5851()) method_5729(6, method_5851()); }

    protected void method_6108() {
        if (++field_6213 >= 20 && !method_37908().field_9236) method_5650(class_5529.field_26998);
    }

    public void method_6007() {
        if (field_6282 && method_5799()) method_5762(0, 0.04, 0);
        else if (field_6282 && method_24828()) method_6043();
        if (method_29504()) { field_6250 = field_6212 = field_6227 = 0; }
        else if (!method_37908().field_9236) tickAi();
        method_6091(new class_243(field_6212, field_6227, field_6250));
        for (class_1297 other : method_37908().method_8333(this, method_5829(), e -> e.method_5810()))
            method_6087(other);
    }

    void tickAi() {}

    protected void method_6043() {
        method_18800(method_18798().field_1352, method_6106(), method_18798().field_1350);
        method_24830(false);
    }

    protected void method_6087(class_1297 other) { other.method_5697(this); }

    /**
     * The input replaces horizontal velocity outright instead of adding acceleration, and ground
     * friction is a fixed 0.546 instead of the block's slipperiness times 0.91; there is no
     * separate water or lava movement.
     */
    public void method_6091(class_243 input) {
        class_243 v = method_18798();
        if (input.method_1027() > 1.0E-7 && movementSpeed > 0) {
            double yawRad = Math.toRadians(method_36454());
            double s = Math.sin(yawRad), c = Math.cos(yawRad);
            double step = Math.min(movementSpeed, 1.0) / input.method_1033();
            double mx = (input.field_1352 * c - input.field_1350 * s) * step, mz = (input.field_1350 * c + input.field_1352 * s) * step;
            v = new class_243(mx, v.field_1351, mz);
        }
        method_5784(class_1313.field_6308, v);
        double friction = method_24828() ? 0.546 : 0.91;
        double vy = method_24828() ? 0 : (method_5740() ? v.field_1351 : v.field_1351 - 0.08) * 0.98;
        method_18800(v.field_1352 * friction, vy, v.field_1350 * friction);
    }

    // NBT
    @Override
    public void method_5652(class_2487 nbt) {
        nbt.method_10548("Health", method_6032());
        nbt.method_10569("HurtTime", field_6235);
        nbt.method_10569("DeathTime", field_6213);
        class_2499 effects = new class_2499();
        for (class_1293 e : activeStatusEffects.values()) effects.add(e.method_5582(new class_2487()));
        nbt.method_10566("active_effects", effects);
        class_2499 attrs = new class_2499();
        attributes.forEach((a, i) -> {
            class_2487 c = new class_2487();
            c.method_10582("Name", a.method_26830());
            c.method_10549("Base", i.method_6201());
            attrs.add(c);
        });
        nbt.method_10566("Attributes", attrs);
    }

    @Override
    public void method_5749(class_2487 nbt) {
        class_2499 attrs = nbt.method_10554("Attributes", 10);
        for (int k = 0; k < attrs.size(); k++) {
            class_2487 c = attrs.method_10602(k);
            for (class_1324 i : attributes.values())
                if (i.method_6198().method_26830().equals(c.method_10558("Name"))) i.method_6192(c.method_10574("Base"));
        }
        activeStatusEffects.values().forEach(e -> applyModifier(e, false));
        activeStatusEffects.clear();
        class_2499 effects = nbt.method_10554("active_effects", 10);
        for (int k = 0; k < effects.size(); k++) {
            class_1293 e = class_1293.method_5583(effects.method_10602(k));
            if (e != null) { activeStatusEffects.put(e.method_5579(), e); applyModifier(e, true); }
        }
        if (nbt.method_10545("Health")) method_6033(nbt.method_10583("Health"));
        field_6235 = nbt.method_10550("HurtTime");
        field_6213 = nbt.method_10550("DeathTime");
    }
}

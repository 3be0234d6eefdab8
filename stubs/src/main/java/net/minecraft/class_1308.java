// Stand-in for Minecraft's MobEntity (class_1308): goal and target selectors run each tick, move and look
// controls, navigation, target, persistence, hand items and the mob's NBT.
package net.minecraft;

import java.util.EnumMap;
import java.util.Map;

public abstract class class_1308 extends class_1309 {
    protected final class_1355 field_6201 = new class_1355();
    protected final class_1355 field_6185 = new class_1355();
    protected class_1335 field_6207;
    protected class_1408 field_6189;
    private final class_1333 lookControl;
    private final Map<class_7, Float> pathfindingPenalties = new EnumMap<>(class_7.class);
    private class_1309 target;
    private boolean persistent, aiDisabled, attacking;
    public int field_6191;

    protected class_1308(class_1299<? extends class_1308> type, class_1937 world) {
        super(type, world);
        this.lookControl = new class_1333(this);
        this.field_6207 = new class_1335(this);
        this.field_6189 = method_5965(world);
        if (world != null && !world.field_9236) method_5959();
    }

    public static class_5132.class_5133 method_26828() { return class_1309.method_26827().method_26868(class_5134.field_23717, 16.0); }

    protected void method_5959() {}
    protected class_1408 method_5965(class_1937 world) { return new class_1409(this, world); }

    public class_1333 method_5988() { return lookControl; }
    public class_1335 method_5962() { return field_6207; }
    public class_1408 method_5942() { return field_6189; }

    public class_1309 method_5968() { return target; }
    public void method_5980(class_1309 target) { this.target = target; }
    public boolean method_6510() { return attacking; }
    public void method_19540(boolean attacking) { this.attacking = attacking; }
    public boolean method_5987() { return aiDisabled; }
    public void method_5977(boolean aiDisabled) { this.aiDisabled = aiDisabled; }
    public boolean method_5934() { return false; }
    public boolean method_18407(class_2338 pos) { return true; }
    public void method_7217(boolean baby) {}
    public void method_5971() { persistent = true; }
    public boolean method_5974(double distanceSquared) { return true; }
    public void method_5941(class_7 nodeType, float penalty) { pathfindingPenalties.put(nodeType, penalty); }

    @Override public void method_6125(float speed) { super.method_6125(speed); method_5930(speed); }

    public boolean method_5979(class_1936 world, class_3730 reason) { return true; }

    /**
     * Here the block below is always checked, while the game lets spawner spawns through
     * regardless of it.
     */
    public static boolean method_20636(class_1299<? extends class_1308> type, class_1936 world, class_3730 reason, class_2338 pos, class_5819 random) {
        class_2338 down = pos.method_10074();
        return world.method_8320(down).method_26170(world, down, type);
    }

    /**
     * The game also adds a random follow-range bonus and a 5% left-handed chance; this returns the
     * data untouched.
     */
    public class_1315 method_5943(class_5425 world, class_1266 difficulty, class_3730 reason, class_1315 entityData, class_2487 entityNbt) {
        return entityData;
    }

    @Override
    public class_1799 method_31480() {
        class_1826 egg = class_1826.method_8019(method_5864());
        return egg == null ? null : new class_1799(egg);
    }

    protected class_3414 method_5994() { return null; }

    public void method_5966() {
        class_3414 sound = method_5994();
        if (sound != null) method_5783(sound, 1.0f, 1.0f);
    }

    public int method_5970() { return 80; }

    @Override
    public final class_1269 method_5688(class_1657 player, class_1268 hand) {
        if (!method_5805()) return class_1269.field_5811;
        return method_5992(player, hand);
    }

    protected class_1269 method_5992(class_1657 player, class_1268 hand) { return class_1269.field_5811; }

    @Override
    public boolean method_6121(class_1297 target) {
        float damage = (float) method_26825(class_5134.field_23721);
        return target.method_5643(method_48923().method_48812(this), damage);
    }

    @Override
    public void method_5670() {
        super.method_5670();
        if (method_5805() && field_5974.method_43048(1000) < field_6191++) {
            field_6191 = -method_5970();
            method_5966();
        }
    }

    @Override
    void tickAi() {
        // Both selectors tick in full on every tick, with no jump control, whereas the game runs
        // full goal ticks only on alternate ticks.
        if (aiDisabled) { field_6250 = field_6212 = field_6227 = 0; return; }
        if (target != null && (!target.method_5805())) target = null;
        field_6185.method_6275();
        field_6201.method_6275();
        field_6189.method_6360();
        method_5958();
        field_6207.method_6240();
        lookControl.method_6231();
    }

    protected void method_5958() {}

    @Override
    public void method_5652(class_2487 nbt) {
        super.method_5652(nbt);
        nbt.method_10556("PersistenceRequired", persistent);
        if (aiDisabled) nbt.method_10556("NoAI", true);
        class_2499 hands = new class_2499();
        for (class_1268 h : class_1268.values()) hands.add(method_5998(h).method_7953(new class_2487()));
        nbt.method_10566("HandItems", hands);
    }

    @Override
    public void method_5749(class_2487 nbt) {
        super.method_5749(nbt);
        persistent = nbt.method_10577("PersistenceRequired");
        aiDisabled = nbt.method_10577("NoAI");
        class_2499 hands = nbt.method_10554("HandItems", 10);
        for (int i = 0; i < hands.size() && i < 2; i++) method_6122(class_1268.values()[i], class_1799.method_7915(hands.method_10602(i)));
    }
}

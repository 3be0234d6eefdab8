// Stand-in for Minecraft's PassiveEntity (class_1296): breeding age (negative while a baby) that counts toward 0.
package net.minecraft;

/**
 * This class keeps no happy-ticks timer, unlike the game: method_5620 never starts one when
 * overGrow is set, and method_6007 shows no growth particles on the client, so it only moves the
 * server-side age toward 0.
 */
public abstract class class_1296 extends class_1314 {
    private static final class_2940<Boolean> CHILD = class_2945.method_12791(class_1296.class, class_2943.field_13323);
    protected int field_5951;
    protected int field_5950;

    protected class_1296(class_1299<? extends class_1296> type, class_1937 world) { super(type, world); }

    public abstract class_1296 method_5613(class_3218 world, class_1296 entity);

    @Override protected void method_5693() { super.method_5693(); field_6011.method_12784(CHILD, false); }

    @Override
    public class_1315 method_5943(class_5425 world, class_1266 difficulty, class_3730 reason, class_1315 entityData, class_2487 entityNbt) {
        if (entityData == null) entityData = new class_4697(true);
        class_4697 data = (class_4697) entityData;
        if (data.method_22434() && data.method_22432() > 0 && field_5974.method_43057() <= data.method_22435()) method_5614(-24000);
        data.method_22433();
        return super.method_5943(world, difficulty, reason, entityData, entityNbt);
    }

    public int method_5618() { return method_37908().field_9236 ? (field_6011.method_12789(CHILD) ? -1 : 1) : field_5951; }

    public void method_5614(int age) {
        int old = method_5618();
        field_5951 = age;
        if (old < 0 && age >= 0 || old >= 0 && age < 0) {
            field_6011.method_12778(CHILD, age < 0);
            method_5619();
        }
    }

    protected void method_5619() {}

    public void method_5620(int age, boolean overGrow) {
        int old = method_5618();
        int next = Math.min(0, old + age * 20);
        method_5614(next);
        if (overGrow) field_5950 += next - old;
        if (method_5618() == 0) method_5614(field_5950);
    }

    public static int method_41321(int breedingAge) { return (int) ((float) (breedingAge / 20) * 0.1f); }

    @Override public boolean method_6109() { return method_5618() < 0; }
    @Override public void method_7217(boolean baby) { method_5614(baby ? -24000 : 0); }

    @Override
    public void method_6007() {
        super.method_6007();
        if (!method_37908().field_9236 && method_5805()) {
            int age = method_5618();
            if (age < 0) method_5614(age + 1);
            else if (age > 0) method_5614(age - 1);
        }
    }

    @Override
    public void method_5652(class_2487 nbt) {
        super.method_5652(nbt);
        nbt.method_10569("Age", method_5618());
        nbt.method_10569("ForcedAge", field_5950);
    }

    @Override
    public void method_5749(class_2487 nbt) {
        super.method_5749(nbt);
        method_5614(nbt.method_10550("Age"));
        field_5950 = nbt.method_10550("ForcedAge");
    }

    public static class class_4697 implements class_1315 {
        private int spawnCount;
        private final boolean babyAllowed;
        private final float babyChance;

        private class_4697(boolean babyAllowed, float babyChance) { this.babyAllowed = babyAllowed; this.babyChance = babyChance; }
        public class_4697(boolean babyAllowed) { this(babyAllowed, 0.05f); }
        public class_4697(float babyChance) { this(true, babyChance); }

        public int method_22432() { return spawnCount; }
        public void method_22433() { spawnCount++; }
        public boolean method_22434() { return babyAllowed; }
        public float method_22435() { return babyChance; }
    }
}

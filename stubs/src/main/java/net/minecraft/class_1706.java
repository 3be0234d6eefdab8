// Stand-in for Minecraft's AnvilScreenHandler (class_1706): repairs the left item with material or a second item, for levels.
package net.minecraft;

public class class_1706 extends class_4861 {
    private int field_7776;
    private final class_3915 field_7770 = class_3915.method_17403();

    public class_1706(int syncId, class_1661 inventory) { this(syncId, inventory, class_3914.field_17304); }

    public class_1706(int syncId, class_1661 inventory, class_3914 context) {
        super(class_3917.ANVIL, syncId, inventory, context);
        method_17362(field_7770);
    }

    public int method_17369() { return field_7770.method_17407(); }

    @Override
    protected boolean method_24927(class_1657 player, boolean present) {
        return (player.method_31549().field_7477 || player.field_7520 >= field_7770.method_17407()) && field_7770.method_17407() > 0;
    }

    @Override
    protected void method_24923(class_1657 player, class_1799 stack) {
        if (!player.method_31549().field_7477) player.method_7316(-field_7770.method_17407());
        field_22480.method_5447(0, class_1799.field_8037);
        class_1799 right = field_22480.method_5438(1);
        if (field_7776 > 0 && right.method_7947() > field_7776) {
            right.method_7934(field_7776);
            field_22480.method_5447(1, right);
        } else field_22480.method_5447(1, class_1799.field_8037);
        // The anvil block is never damaged here; Minecraft has a 12% chance per use outside
        // creative.
        field_22479.method_5447(0, class_1799.field_8037);
        field_7770.method_17404(0);
    }

    @Override
    public void method_24928() {
        class_1799 left = field_22480.method_5438(0);
        class_1799 right = field_22480.method_5438(1);
        if (left.method_7960()) {
            field_22479.method_5447(0, class_1799.field_8037);
            field_7770.method_17404(0);
            return;
        }
        field_7776 = 0;
        class_1799 result = left.method_7972();
        int cost = 0;
        if (!right.method_7960() && result.method_7963()) {
            int max = result.method_7936();
            if (left.method_7909().method_7878(left, right)) {
                int step = Math.min(result.method_7919(), max / 4);
                while (step > 0 && field_7776 < right.method_7947()) {
                    result.method_7974(result.method_7919() - step);
                    cost++;
                    field_7776++;
                    step = Math.min(result.method_7919(), max / 4);
                }
            } else if (right.method_31574(left.method_7909()) && left.method_7919() > 0) {
                int remaining = (max - left.method_7919()) + (max - right.method_7919()) + max * 12 / 100;
                result.method_7974(Math.max(0, max - remaining));
                cost += 2;
            }
        }
        // Only repairs are priced: there is no enchantment merging, renaming or prior-work
        // penalty, and no too-expensive limit at 40 as in Minecraft.
        if (cost <= 0) result = class_1799.field_8037;
        field_22479.method_5447(0, result);
        field_7770.method_17404(cost);
    }
}

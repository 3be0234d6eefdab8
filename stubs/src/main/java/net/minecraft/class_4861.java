// Stand-in for Minecraft's ForgingScreenHandler (class_4861): two input slots and a result slot recomputed on change.
package net.minecraft;

public abstract class class_4861 extends class_1703 {
    protected final class_1731 field_22479 = new class_1731();
    protected final class_1263 field_22480;
    protected final class_3914 field_22481;
    protected final class_1657 field_22482;

    public class_4861(class_3917<?> type, int syncId, class_1661 playerInventory, class_3914 context) {
        super(type, syncId);
        this.field_22481 = context;
        this.field_22482 = playerInventory.field_7546;
        this.field_22480 = new class_1277(2) {
            @Override public void method_5431() { method_7609(this); }
        };
        method_7621(new class_1735(field_22480, 0, 27, 47));
        method_7621(new class_1735(field_22480, 1, 76, 47));
        // Minecraft's result slot refuses inserted items and checks method_24927 before a take is
        // allowed; this stub's slot accepts inserts and runs the check only inside method_7667,
        // skipping method_24923 when it fails.
        method_7621(new class_1735(field_22479, 0, 134, 47) {
            @Override public void method_7667(class_1657 player, class_1799 stack) {
                if (method_24927(player, !stack.method_7960())) method_24923(player, stack);
            }
        });
    }

    protected abstract boolean method_24927(class_1657 player, boolean present);
    protected abstract void method_24923(class_1657 player, class_1799 stack);
    public abstract void method_24928();

    @Override
    public void method_7609(class_1263 inventory) {
        super.method_7609(inventory);
        if (inventory == field_22480) method_24928();
    }
}

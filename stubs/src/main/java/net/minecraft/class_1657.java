// Stand-in for Minecraft's PlayerEntity (class_1657): inventory and hands, abilities (creative), hunger, the two shoulder
// NBT slots with the game's addShoulderEntity rule, dropping shoulder pets back into the world, messages received.
package net.minecraft;

import com.mojang.authlib.GameProfile;
import java.util.ArrayList;
import java.util.List;

public abstract class class_1657 extends class_1309 {
    private final class_1661 inventory = new class_1661(this);
    private final class_1656 abilities = new class_1656();
    private final GameProfile profile;
    protected static final class_2940<class_2487> field_7496 = class_2945.method_12791(class_1657.class, class_2943.field_13318);
    protected static final class_2940<class_2487> field_7506 = class_2945.method_12791(class_1657.class, class_2943.field_13318);
    private long shoulderEntityAddedTime;
    public final List<class_2561> receivedMessages = new ArrayList<>();

    public class_1657(class_1937 world, class_2338 pos, float yaw, GameProfile profile) {
        super(class_1299.field_6097, world);
        this.profile = profile;
        if (profile.getId() != null) method_5826(profile.getId());
        method_5808(pos.method_10263() + 0.5, pos.method_10264(), pos.method_10260() + 0.5, yaw, 0.0f);
    }

    @Override protected void method_5693() {
        super.method_5693();
        field_6011.method_12784(field_7496, new class_2487());
        field_6011.method_12784(field_7506, new class_2487());
    }

    public static class_5132.class_5133 method_26956() {
        return class_1309.method_26827().method_26868(class_5134.field_23721, 1.0).method_26868(class_5134.field_23719, 0.1);
    }

    @Override public class_2561 method_5477() { return class_2561.method_43470(profile.getName()); }
    public GameProfile method_7334() { return profile; }
    public class_1661 method_31548() { return inventory; }
    public class_1656 method_31549() { return abilities; }
    private final class_1702 field_7493 = new class_1702();
    public class_1702 method_7344() { return field_7493; }
    @Override public class_1799 method_18866(class_1937 world, class_1799 stack) {
        field_7493.method_7579(stack.method_7909(), stack);
        return super.method_18866(world, stack);
    }
    public int field_7520;
    public void method_7316(int levels) { field_7520 = Math.max(0, field_7520 + levels); }
    public boolean method_7337() { return abilities.field_7477; }
    @Override public class_3419 method_5634() { return class_3419.field_15248; }

    @Override public class_1799 method_5998(class_1268 hand) { return hand == class_1268.field_5808 ? inventory.method_7391() : inventory.field_7544.get(0); }

    @Override public void method_6122(class_1268 hand, class_1799 stack) {
        if (hand == class_1268.field_5808) inventory.field_7547.set(inventory.field_7545, stack);
        else inventory.field_7544.set(0, stack);
    }

    public class_1269 method_7287(class_1297 entity, class_1268 hand) {
        if (method_7325()) return class_1269.field_5811;
        class_1799 stack = method_5998(hand);
        class_1799 copy = stack.method_7972();
        class_1269 result = entity.method_5688(this, hand);
        if (result.method_23665()) {
            if (method_7337() && stack == method_5998(hand) && stack.method_7947() < copy.method_7947()) stack.method_7939(copy.method_7947());
            return result;
        }
        if (!stack.method_7960() && entity instanceof class_1309 living) {
            if (method_7337()) stack = copy;
            class_1269 used = stack.method_7909().method_7847(stack, this, living, hand);
            if (used.method_23665()) {
                if (stack.method_7960() && !method_7337()) method_6122(hand, class_1799.field_8037);
                return used;
            }
        }
        return class_1269.field_5811;
    }

    public void method_7353(class_2561 message, boolean overlay) { receivedMessages.add(message); }

    public void method_7324(class_1297 target) {
        // Deals just the attack damage attribute; Minecraft's attack also applies critical hits,
        // sweeping, enchantment bonuses, knockback and the attack cooldown.
        target.method_5643(method_48923().method_48802(this), (float) method_26825(class_5134.field_23721));
    }

    public class_1542 method_7328(class_1799 stack, boolean retainOwnership) {
        if (stack.method_7960()) return null;
        // retainOwnership is ignored and no pickup delay is set; Minecraft gives the dropped item
        // a 40-tick delay and throws it where the player looks.
        class_1542 item = new class_1542(method_37908(), method_23317(), method_23320() - 0.3, method_23321(), stack);
        method_37908().method_8649(item);
        return item;
    }

    @Override
    public void method_5773() {
        // Only the inherited tick runs; Minecraft's player tick also updates hunger, sleep and
        // item cooldowns.
        super.method_5773();
    }

    @Override
    public void method_6007() {
        super.method_6007();
        if (!method_37908().field_9236 && (field_6017 > 0.5f || method_5799()) || abilities.field_7479 || method_6113()) method_7262();
    }

    @Override
    public boolean method_5643(class_1282 source, float amount) {
        // Invulnerable abilities block every source here; Minecraft still lets through damage that
        // bypasses invulnerability, such as the void, and scales mob damage by difficulty.
        if (method_5679(source) || abilities.field_7480) return false;
        if (!method_37908().field_9236) method_7262();
        return super.method_5643(source, amount);
    }

    public boolean method_7298(class_2487 entityNbt) {
        // Unlike Minecraft, the player need not be on the ground to take a shoulder entity.
        if (method_5765() || method_5799()) return false;
        if (method_7356().method_33133()) { method_7273(entityNbt); }
        else if (method_7308().method_33133()) { method_7345(entityNbt); }
        else return false;
        shoulderEntityAddedTime = method_37908().method_8510();
        return true;
    }

    protected void method_7262() {
        if (shoulderEntityAddedTime + 20 < method_37908().method_8510()) {
            method_7296(method_7356());
            method_7273(new class_2487());
            method_7296(method_7308());
            method_7345(new class_2487());
        }
    }

    private void method_7296(class_2487 nbt) {
        if (method_37908().field_9236 || nbt.method_33133()) return;
        class_1299.method_5892(nbt, method_37908()).ifPresent(entity -> {
            if (entity instanceof class_1321 t) t.method_6174(uuid);
            entity.method_23327(method_23317(), method_23318() + 0.7, method_23321());
            method_37908().method_8649(entity);
        });
    }

    public class_2487 method_7356() { return field_6011.method_12789(field_7496); }
    public class_2487 method_7308() { return field_6011.method_12789(field_7506); }
    protected void method_7273(class_2487 nbt) { field_6011.method_12778(field_7496, nbt); }
    protected void method_7345(class_2487 nbt) { field_6011.method_12778(field_7506, nbt); }

    @Override
    public void method_5652(class_2487 nbt) {
        super.method_5652(nbt);
        // Experience level and hunger are neither saved nor loaded, unlike Minecraft.
        nbt.method_10566("Inventory", inventory.method_7384(new class_2499()));
        nbt.method_10569("SelectedItemSlot", inventory.field_7545);
        abilities.method_7251(nbt);
        if (!method_7356().method_33133()) nbt.method_10566("ShoulderEntityLeft", method_7356());
        if (!method_7308().method_33133()) nbt.method_10566("ShoulderEntityRight", method_7308());
    }

    @Override
    public void method_5749(class_2487 nbt) {
        super.method_5749(nbt);
        inventory.method_7397(nbt.method_10554("Inventory", 10));
        inventory.field_7545 = nbt.method_10550("SelectedItemSlot");
        abilities.method_7249(nbt);
        if (nbt.method_10545("ShoulderEntityLeft")) method_7273(nbt.method_10562("ShoulderEntityLeft"));
        if (nbt.method_10545("ShoulderEntityRight")) method_7345(nbt.method_10562("ShoulderEntityRight"));
    }
}

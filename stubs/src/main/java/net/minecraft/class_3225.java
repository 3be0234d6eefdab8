// Stand-in for Minecraft's ServerPlayerInteractionManager (class_3225): a player breaking blocks and using items.
package net.minecraft;

public class class_3225 {
    protected final class_3222 field_14008;

    public class_3225(class_3222 player) { this.field_14008 = player; }

    public boolean method_14266(class_2338 pos) {
        class_3218 world = field_14008.method_51469();
        class_2680 state = world.method_8320(pos);
        // Unlike Minecraft, nothing checks game mode or permissions first, and drops need no
        // fitting tool and wear none.
        if (state.method_26215()) return false;
        class_2586 be = world.method_8321(pos);
        class_2248 block = state.method_26204();
        block.method_9576(world, pos, state, field_14008);
        boolean removed = world.method_8650(pos, false);
        if (removed) block.method_9585(world, pos, state);
        if (!field_14008.method_7337() && removed)
            block.method_9556(world, field_14008, pos, state, be, field_14008.method_6047().method_7972());
        return true;
    }

    public class_1269 method_14262(class_3222 player, class_1937 world, class_1799 stack, class_1268 hand, class_3965 hit) {
        class_2680 state = world.method_8320(hit.method_17777());
        // No spectator or item-cooldown check, unlike Minecraft.
        boolean skip = player.method_5715() && (!player.method_6047().method_7960() || !player.method_6079().method_7960());
        if (!skip) {
            class_1269 result = state.method_26174(world, player, hand, hit);
            if (result.method_23665()) return result;
        }
        if (stack.method_7960()) return class_1269.field_5811;
        int count = stack.method_7947();
        class_1269 result = stack.method_7981(new class_1838(player, hand, hit));
        if (player.method_7337()) stack.method_7939(count);
        return result;
    }

    public class_1269 method_14256(class_3222 player, class_1937 world, class_1799 stack, class_1268 hand) {
        // Here too there is no spectator or cooldown check.
        if (stack.method_7960()) return class_1269.field_5811;
        class_1271<class_1799> result = stack.method_7909().method_7836(world, player, hand);
        class_1799 out = result.method_5466();
        if (out != stack || player.method_5998(hand) != out) player.method_6122(hand, out);
        return result.method_5467();
    }
}

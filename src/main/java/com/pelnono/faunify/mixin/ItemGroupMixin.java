/*
 * After updateEntries finishes, removes the naturalist mod's bug_net item from both entry
 * collections of the item group. The removal runs only when that mod is loaded and
 * FaunifyConfig.replaceNet is true. It is skipped when the registry lookup gives null or the
 * class_1802.field_8162 item.
 */
package com.pelnono.faunify.mixin;

import com.pelnono.faunify.config.FaunifyConfig;

import java.util.Collection;
import java.util.Set;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_1761;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2960;
import net.minecraft.class_7923;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_1761.class)
public class ItemGroupMixin {

    @Shadow @Final private Collection<class_1799> field_40859;
    @Shadow @Final private Set<class_1799> field_40860;

    @Inject(method = "updateEntries", at = @At("RETURN"))
    private void removeNaturalistBugNet(class_1761.class_8128 displayContext, CallbackInfo ci) {
        if (!FabricLoader.getInstance().isModLoaded("naturalist")) return;
        if (!FaunifyConfig.replaceNet) return;

        // The item is resolved from the naturalist:bug_net id on every call, so this class
        // references that mod only by id.
        class_1792 naturalistBugNet = class_7923.field_41178.method_10223(new class_2960("naturalist", "bug_net"));
        if (naturalistBugNet == null || naturalistBugNet == class_1802.field_8162) return;

        // Both shadowed collections are filtered by item identity, so each stack of that item is
        // removed from each one, whatever its count or data.
        field_40859.removeIf(stack -> stack.method_7909() == naturalistBugNet);
        field_40860.removeIf(stack -> stack.method_7909() == naturalistBugNet);
    }
}

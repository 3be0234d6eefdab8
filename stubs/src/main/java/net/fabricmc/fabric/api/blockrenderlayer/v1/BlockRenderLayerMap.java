// Stand-in for Fabric API's BlockRenderLayerMap: sets the render layer the game draws a block in.
package net.fabricmc.fabric.api.blockrenderlayer.v1;

import net.minecraft.class_1921;
import net.minecraft.class_2248;
import net.minecraft.class_4696;

public interface BlockRenderLayerMap {
    BlockRenderLayerMap INSTANCE = (block, renderLayer) -> class_4696.field_21469.put(block, renderLayer);

    void putBlock(class_2248 block, class_1921 renderLayer);
}

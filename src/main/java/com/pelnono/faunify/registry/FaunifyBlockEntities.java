/*
 * Registers two block entity types in the block entity registry under the faunify namespace, each
 * tied to sixteen colored block variants. Registration happens in the static initializers when the
 * class loads. The empty register method exists only to force that load at a chosen point. Reading
 * the FaunifyBlocks fields here loads that class first, so those blocks exist before these types
 * are built.
 */
package com.pelnono.faunify.registry;

import com.pelnono.faunify.blocks.entity.BugCatcherBlockEntity;
import com.pelnono.faunify.blocks.entity.InsectHabitatBlockEntity;

import net.minecraft.class_2248;
import net.minecraft.class_2378;
import net.minecraft.class_2591;
import net.minecraft.class_2960;
import net.minecraft.class_7923;

public class FaunifyBlockEntities {

    /**
     * One bug catcher type is shared by all sixteen colors. A new colored block must be added to
     * this array, or it will not be accepted as a holder of this block entity.
     */
    public static final class_2591<BugCatcherBlockEntity> BUG_CATCHER =
            class_2378.method_10230(
                    class_7923.field_41181,
                    new class_2960("faunify", "bug_catcher"),
                    class_2591.class_2592.method_20528(
                            BugCatcherBlockEntity::new,
                            new class_2248[]{
                            FaunifyBlocks.WHITE_BUG_CATCHER, FaunifyBlocks.ORANGE_BUG_CATCHER, FaunifyBlocks.MAGENTA_BUG_CATCHER,
                            FaunifyBlocks.LIGHT_BLUE_BUG_CATCHER, FaunifyBlocks.YELLOW_BUG_CATCHER, FaunifyBlocks.LIME_BUG_CATCHER,
                            FaunifyBlocks.PINK_BUG_CATCHER, FaunifyBlocks.GRAY_BUG_CATCHER, FaunifyBlocks.LIGHT_GRAY_BUG_CATCHER,
                            FaunifyBlocks.CYAN_BUG_CATCHER, FaunifyBlocks.PURPLE_BUG_CATCHER, FaunifyBlocks.BLUE_BUG_CATCHER,
                            FaunifyBlocks.BROWN_BUG_CATCHER, FaunifyBlocks.GREEN_BUG_CATCHER, FaunifyBlocks.RED_BUG_CATCHER,
                            FaunifyBlocks.BLACK_BUG_CATCHER
                            }
                    ).method_11034(null)
            );

    /**
     * Same pattern as the bug catcher: one insect habitat type covers every listed color, and
     * blocks left out of the array are not accepted.
     */
    public static final class_2591<InsectHabitatBlockEntity> INSECT_HABITAT =
            class_2378.method_10230(
                    class_7923.field_41181,
                    new class_2960("faunify", "insect_habitat"),
                    class_2591.class_2592.method_20528(
                            InsectHabitatBlockEntity::new,
                            new class_2248[]{
                            FaunifyBlocks.WHITE_INSECT_HABITAT, FaunifyBlocks.ORANGE_INSECT_HABITAT, FaunifyBlocks.MAGENTA_INSECT_HABITAT,
                            FaunifyBlocks.LIGHT_BLUE_INSECT_HABITAT, FaunifyBlocks.YELLOW_INSECT_HABITAT, FaunifyBlocks.LIME_INSECT_HABITAT,
                            FaunifyBlocks.PINK_INSECT_HABITAT, FaunifyBlocks.GRAY_INSECT_HABITAT, FaunifyBlocks.LIGHT_GRAY_INSECT_HABITAT,
                            FaunifyBlocks.CYAN_INSECT_HABITAT, FaunifyBlocks.PURPLE_INSECT_HABITAT, FaunifyBlocks.BLUE_INSECT_HABITAT,
                            FaunifyBlocks.BROWN_INSECT_HABITAT, FaunifyBlocks.GREEN_INSECT_HABITAT, FaunifyBlocks.RED_INSECT_HABITAT,
                            FaunifyBlocks.BLACK_INSECT_HABITAT
                            }
                    ).method_11034(null)
            );

    /**
     * Intentionally empty. Calling it triggers the static field registration above, and each
     * further call does nothing more.
     */
    public static void register() {}
}

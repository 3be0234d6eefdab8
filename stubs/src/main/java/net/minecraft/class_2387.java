// Stand-in for Minecraft's JukeboxBlock (class_2387): HAS_RECORD tells whether a disc is playing.
package net.minecraft;

public class class_2387 extends class_2248 {
    public static final class_2746 field_11180 = class_2741.field_12544;

    /**
     * Plain block here, unlike the game's jukebox, which holds its disc in a block entity.
     */
    public class_2387(class_4970.class_2251 settings) {
        super(settings);
        method_9590(method_9564().method_11657(field_11180, false));
    }

    @Override protected void method_9515(class_2689.class_2690<class_2248, class_2680> builder) { builder.method_11667(field_11180); }
}

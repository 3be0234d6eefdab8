// Stand-in for Minecraft's RenderLayers (class_4696): the render layer each block is drawn in.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_4696 {
    public static final Map<class_2248, class_1921> field_21469 = new HashMap<>();
}

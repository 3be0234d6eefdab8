/*
 * Holds the shoulder-mount channel id and the codec for its payload, a single int entity id read
 * in the order it is written.
 */
package com.pelnono.faunify.util;

import net.minecraft.class_2540;
import net.minecraft.class_2960;

public class ShoulderMountPacket {
    public static final class_2960 ID = new class_2960("faunify", "shoulder_mount");
    
    public static void write(class_2540 buf, int entityId) {
        buf.writeInt(entityId);
    }
    
    public static int read(class_2540 buf) {
        return buf.readInt();
    }
}

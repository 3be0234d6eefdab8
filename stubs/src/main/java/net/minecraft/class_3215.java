// Stand-in for Minecraft's ServerChunkManager (class_3215): packets meant for players near an entity are kept in a list.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_3215 {
    public record Sent(class_1297 entity, class_2596<?> packet) {}

    public final List<Sent> sentPackets = new ArrayList<>();
    private final class_3218 world;

    public class_3215(class_3218 world) { this.world = world; }

    public void method_18751(class_1297 entity, class_2596<?> packet) { sentPackets.add(new Sent(entity, packet)); }

}

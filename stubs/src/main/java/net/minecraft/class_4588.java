// Stand-in for Minecraft's VertexConsumer (class_4588): where vertices would go; nothing is drawn.
package net.minecraft;

public interface class_4588 {
}

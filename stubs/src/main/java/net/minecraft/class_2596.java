// Stand-in for Minecraft's Packet (class_2596): a message for a listener (kept, not sent over a network).
package net.minecraft;

public interface class_2596<T extends class_2547> {
    void method_11054(T listener);
}

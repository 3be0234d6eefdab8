// Stand-in for Minecraft's BlockEntityUpdateS2CPacket (class_2622): a block entity's data for clients.
package net.minecraft;

public class class_2622 implements class_2596<class_2602> {
    /**
     * Carries no data; Minecraft copies the position, type and update NBT.
     */
    public static class_2622 method_38585(class_2586 be) { return new class_2622(); }

    @Override public void method_11054(class_2602 listener) {}
}

// Stand-in for Minecraft's FluidState (class_3610): the fluid at a position.
package net.minecraft;

public class class_3610 {
    private final class_3611 fluid;

    class_3610(class_3611 fluid) { this.fluid = fluid; }

    public boolean method_15769() { return fluid.method_15794(); }
    public boolean method_15767(class_6862<class_3611> tag) { return fluid.method_15791(tag); }

    @Override public String toString() { return "FluidState{" + fluid + "}"; }
}

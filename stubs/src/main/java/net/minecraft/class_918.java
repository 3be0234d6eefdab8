// Stand-in for Minecraft's ItemRenderer (class_918): renders item stacks with their model (draws nothing: a built-in
// model goes to its own renderer, and the quads of any other are not drawn).
package net.minecraft;

public class class_918 {
    private final class_763 field_4732;

    public class_918(class_1092 modelManager) { this.field_4732 = new class_763(modelManager); }

    public void method_23179(class_1799 stack, class_811 renderMode, boolean leftHanded, class_4587 matrices, class_4597 vertexConsumers, int light, int overlay, class_1087 model) {
        if (stack.method_7960() || model.method_4713()) return;
        matrices.method_22903();
        matrices.method_22909();
    }
}

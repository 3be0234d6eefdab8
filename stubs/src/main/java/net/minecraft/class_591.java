// Stand-in for Minecraft's PlayerEntityModel (class_591): the player's biped model, wide or slim arms.
package net.minecraft;

public class class_591<T extends class_1309> extends class_572<T> {
    /**
     * thinArms is ignored; Minecraft builds slim arms from it.
     */
    public class_591(class_630 root, boolean thinArms) {
        super(root);
    }
}

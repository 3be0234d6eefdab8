// Stand-in for Minecraft's PersistentState (class_18): data a world keeps under a name, kept in memory (nothing is saved).
package net.minecraft;

public abstract class class_18 {
    public abstract class_2487 method_75(class_2487 nbt);

    /**
     * Sets no dirty flag here; Minecraft marks the state for saving.
     */
    public void method_80() {}
}

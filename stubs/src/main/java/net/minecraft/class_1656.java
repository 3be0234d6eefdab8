// Stand-in for Minecraft's PlayerAbilities (class_1656): creative mode, flying and the like.
package net.minecraft;

public class class_1656 {
    public boolean field_7480, field_7479, field_7478, field_7477, field_7476 = true;

    public void method_7251(class_2487 nbt) {
        class_2487 a = new class_2487();
        a.method_10556("invulnerable", field_7480);
        a.method_10556("flying", field_7479);
        a.method_10556("mayfly", field_7478);
        a.method_10556("instabuild", field_7477);
        a.method_10556("mayBuild", field_7476);
        // Unlike Minecraft, flying and walking speeds are neither written nor read.
        nbt.method_10566("abilities", a);
    }

    public void method_7249(class_2487 nbt) {
        if (!nbt.method_10545("abilities")) return;
        class_2487 a = nbt.method_10562("abilities");
        field_7480 = a.method_10577("invulnerable");
        field_7479 = a.method_10577("flying");
        field_7478 = a.method_10577("mayfly");
        field_7477 = a.method_10577("instabuild");
        field_7476 = a.method_10577("mayBuild");
    }
}

// Stand-in for Minecraft's ClientWorld (class_638): the client's copy of a world; its particles go to the particle manager.
package net.minecraft;

import java.util.function.BooleanSupplier;

public class class_638 extends class_1937 {
    public class_638(class_5321<class_1937> key) {
        super(key, true);
    }

    public void method_8441(BooleanSupplier shouldKeepTicking) { tickWorld(); }

    @Override
    public void method_8406(class_2394 effect, double x, double y, double z, double vx, double vy, double vz) {
        super.method_8406(effect, x, y, z, vx, vy, vz);
        class_310 client = class_310.method_1551();
        if (client != null && client.field_1687 == this) client.field_1713.method_3056(effect, x, y, z, vx, vy, vz);
    }
}

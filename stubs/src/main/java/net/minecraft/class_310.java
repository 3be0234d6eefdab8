// Stand-in for Minecraft's MinecraftClient (class_310): the client singleton. Creating it runs the mods' client
// entrypoints and then the resource reload, which bakes the model layers and builds every registered renderer.
package net.minecraft;

import java.util.concurrent.CompletableFuture;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.loader.impl.launch.Launcher;

public class class_310 {
    private static class_310 field_1700;
    public class_638 field_1687;
    public class_746 field_1724;
    public final class_636 field_1761 = new class_636();
    public final class_702 field_1713 = new class_702();
    private final class_5599 field_27387 = new class_5599();
    private final class_898 field_1731 = new class_898(field_27387);
    private final class_824 field_27388 = new class_824();
    private final class_1092 field_1763 = new class_1092();
    private final class_918 field_1742 = new class_918(field_1763);

    public class_310() {
        field_1700 = this;
        Launcher.runEntrypoints("client", ClientModInitializer.class, ClientModInitializer::onInitializeClient);
        method_1521().join();
    }

    public static class_310 method_1551() { return field_1700; }

    public CompletableFuture<Void> method_1521() {
        field_27387.reload();
        field_1763.reload();
        field_1731.reload();
        field_27388.reload();
        field_1713.reload();
        // Finishes all reloading before it returns an already completed future, where Minecraft
        // reloads asynchronously.
        return CompletableFuture.completedFuture(null);
    }

    public void method_1481(class_638 world) {
        this.field_1687 = world;
        field_1713.method_3045(world);
    }

    public class_634 method_1562() { return field_1724 == null ? null : field_1724.field_3944; }

    public void method_1574() {
        if (method_1562() != null) method_1562().applyServerUpdates();
        if (field_1687 != null) field_1687.method_8441(() -> true);
    }

    public class_898 method_1561() { return field_1731; }

    public class_824 method_31975() { return field_27388; }

    public class_1092 method_1554() { return field_1763; }

    public class_918 method_1480() { return field_1742; }
}

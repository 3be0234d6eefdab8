// Stand-in for Minecraft's Bootstrap (class_2966): loads the game's registry content once, in the game's order.
package net.minecraft;

public final class class_2966 {
    private static volatile boolean field_13357;

    private class_2966() {}

    public static synchronized void method_12851() {
        if (field_13357) return;
        field_13357 = true;
        try {
            for (Class<?> c : new Class<?>[]{class_2246.class, class_3612.class, class_1294.class, class_1847.class,
                    class_1802.class, class_1299.class, class_2591.class, class_3417.class, class_2398.class})
                Class.forName(c.getName(), true, c.getClassLoader());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }
}

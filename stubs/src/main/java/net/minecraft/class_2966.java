// Stand-in for Minecraft's Bootstrap (class_2966): loads the game's registry content once, in the game's order.
package net.minecraft;

public final class class_2966 {
    private static volatile boolean field_13357;

    private class_2966() {}

    public static synchronized void method_12851() {
        if (field_13357) return;
        field_13357 = true;
        for (String c : new String[]{"class_2246", "class_3612", "class_1294", "class_1847", "class_1802",
                "class_1299", "class_2591", "class_3417", "class_2398"}) {
            try {
                Class.forName("net.minecraft." + c, true, class_2966.class.getClassLoader());
            } catch (ClassNotFoundException e) {
                // that part of the game has no stand-in
            }
        }
    }
}

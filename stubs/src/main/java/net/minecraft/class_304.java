// Stand-in for Minecraft's KeyBinding (class_304): a named key with a default key code and a held state.
package net.minecraft;

public class class_304 {
    private final String field_1660;
    private final int code;
    private final String field_1659;
    private boolean field_1653;

    public class_304(String translationKey, int code, String category) {
        this.field_1660 = translationKey;
        this.code = code;
        this.field_1659 = category;
    }

    public boolean method_1434() {
        return field_1653;
    }

    public void method_23481(boolean pressed) {
        field_1653 = pressed;
    }

    @Override
    public String toString() {
        return field_1660 + " (" + field_1659 + ", key " + code + ")";
    }
}

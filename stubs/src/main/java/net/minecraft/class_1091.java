// Stand-in for Minecraft's ModelIdentifier (class_1091): an identifier with a model variant.
package net.minecraft;

public class class_1091 extends class_2960 {
    private final String variant;

    public class_1091(String namespace, String path, String variant) {
        super(namespace, path);
        this.variant = variant;
    }

    public String method_4740() { return variant; }

    @Override
    public boolean equals(Object o) { return o instanceof class_1091 m && super.equals(m) && variant.equals(m.variant); }

    @Override
    public int hashCode() { return 31 * super.hashCode() + variant.hashCode(); }

    @Override
    public String toString() { return super.toString() + "#" + variant; }
}

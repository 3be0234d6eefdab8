// Stand-in for Minecraft's EntityModelLayer (class_5601): a model id plus a layer name.
package net.minecraft;

public class class_5601 {
    private final class_2960 id;
    private final String name;

    public class_5601(class_2960 id, String name) {
        this.id = id;
        this.name = name;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof class_5601 l && id.equals(l.id) && name.equals(l.name);
    }

    @Override
    public int hashCode() {
        return 31 * id.hashCode() + name.hashCode();
    }

    @Override
    public String toString() {
        return id + "#" + name;
    }
}

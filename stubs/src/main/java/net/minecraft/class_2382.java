// Stand-in for Minecraft's Vec3i (class_2382): an integer x, y, z.
package net.minecraft;

public class class_2382 implements Comparable<class_2382> {
    int x, y, z;

    public class_2382(int x, int y, int z) { this.x = x; this.y = y; this.z = z; }

    public int method_10263() { return x; }
    public int method_10264() { return y; }
    public int method_10260() { return z; }

    public double method_10262(class_2382 o) {
        double dx = x - o.x, dy = y - o.y, dz = z - o.z;
        return dx * dx + dy * dy + dz * dz;
    }

    public int method_19455(class_2382 o) { return Math.abs(x - o.x) + Math.abs(y - o.y) + Math.abs(z - o.z); }

    public boolean method_19769(class_2374 p, double d) {
        double dx = x + 0.5 - p.method_10216(), dy = y + 0.5 - p.method_10214(), dz = z + 0.5 - p.method_10215();
        return dx * dx + dy * dy + dz * dz < d * d;
    }

    public boolean method_19771(class_2382 o, double d) { return method_10262(o) < d * d; }

    @Override public boolean equals(Object o) {
        return o instanceof class_2382 v && v.x == x && v.y == y && v.z == z;
    }
    @Override public int hashCode() { return (y + z * 31) * 31 + x; }
    @Override public int compareTo(class_2382 o) {
        return y != o.y ? Integer.compare(y, o.y) : z != o.z ? Integer.compare(z, o.z) : Integer.compare(x, o.x);
    }
    @Override public String toString() { return "[" + x + ", " + y + ", " + z + "]"; }
}

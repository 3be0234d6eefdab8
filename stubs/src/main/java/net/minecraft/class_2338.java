// Stand-in for Minecraft's BlockPos (class_2338): an immutable block position, packed to a long.
package net.minecraft;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Stream;

public class class_2338 extends class_2382 {
    public class_2338(int x, int y, int z) { super(x, y, z); }

    public static class_2338 method_49637(double x, double y, double z) {
        return new class_2338((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z));
    }
    public static class_2338 method_49638(class_2374 p) { return method_49637(p.method_10216(), p.method_10214(), p.method_10215()); }

    public long method_10063() {
        return ((long) (x & 0x3FFFFFF) << 38) | ((long) (z & 0x3FFFFFF) << 12) | (y & 0xFFF);
    }
    public static class_2338 method_10092(long l) {
        return new class_2338((int) (l >> 38), (int) (l << 52 >> 52), (int) (l << 26 >> 38));
    }

    public class_2338 method_10069(int dx, int dy, int dz) { return new class_2338(x + dx, y + dy, z + dz); }
    public class_2338 method_10084() { return method_10069(0, 1, 0); }
    public class_2338 method_10086(int n) { return method_10069(0, n, 0); }
    public class_2338 method_10074() { return method_10069(0, -1, 0); }
    public class_2338 method_10087(int n) { return method_10069(0, -n, 0); }
    public class_2338 method_10095() { return method_10069(0, 0, -1); }
    public class_2338 method_10072() { return method_10069(0, 0, 1); }
    public class_2338 method_10067() { return method_10069(-1, 0, 0); }
    public class_2338 method_10078() { return method_10069(1, 0, 0); }
    public class_2338 method_10093(class_2350 d) { return method_10069(d.method_10148(), d.method_10164(), d.method_10165()); }

    public class_2338 method_10062() { return new class_2338(x, y, z); }
    public class_2339 method_25503() { return new class_2339(x, y, z); }

    /**
     * Returns a new immutable position for each cell, y outermost, then z, then x; Minecraft
     * instead yields one reused mutable position, with x fastest, then y, and z outermost.
     */
    public static Iterable<class_2338> method_10097(class_2338 a, class_2338 b) {
        List<class_2338> out = new ArrayList<>();
        for (int j = Math.min(a.y, b.y); j <= Math.max(a.y, b.y); j++)
            for (int k = Math.min(a.z, b.z); k <= Math.max(a.z, b.z); k++)
                for (int i = Math.min(a.x, b.x); i <= Math.max(a.x, b.x); i++) out.add(new class_2338(i, j, k));
        return out;
    }

    /**
     * Also gives fresh positions, where Minecraft reuses one mutable position.
     */
    public static Stream<class_2338> method_25998(class_2338 c, int rx, int ry, int rz) {
        List<class_2338> all = new ArrayList<>();
        method_10097(c.method_10069(-rx, -ry, -rz), c.method_10069(rx, ry, rz)).forEach(all::add);
        all.sort(Comparator.comparingInt(p -> p.method_19455(c)));
        return all.stream();
    }

    // Stand-in for BlockPos.Mutable (class_2338$class_2339).
    public static class class_2339 extends class_2338 {
        public class_2339() { super(0, 0, 0); }
        public class_2339(int x, int y, int z) { super(x, y, z); }

        public class_2339 method_10103(int x, int y, int z) { this.x = x; this.y = y; this.z = z; return this; }
        public class_2339 method_10102(double x, double y, double z) {
            return method_10103((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z));
        }
        public class_2339 method_25504(class_2382 p, int dx, int dy, int dz) {
            return method_10103(p.x + dx, p.y + dy, p.z + dz);
        }
        public class_2339 method_10100(int dx, int dy, int dz) { return method_10103(x + dx, y + dy, z + dz); }
        @Override public class_2338 method_10062() { return new class_2338(x, y, z); }
    }
}

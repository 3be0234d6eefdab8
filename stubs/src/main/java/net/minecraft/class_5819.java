// Stand-in for Minecraft's Random (class_5819): a seeded random source over java.util.Random.
package net.minecraft;

public interface class_5819 {
    int method_43048(int bound);
    boolean method_43056();
    float method_43057();
    double method_43058();
    double method_43059();
    long method_43055();

    static class_5819 method_43047() { return method_43049(System.nanoTime()); }

    static class_5819 method_43049(long seed) {
        java.util.Random r = new java.util.Random(seed);
        return new class_5819() {
            public int method_43048(int bound) { return r.nextInt(bound); }
            public boolean method_43056() { return r.nextBoolean(); }
            public float method_43057() { return r.nextFloat(); }
            public double method_43058() { return r.nextDouble(); }
            public double method_43059() { return r.nextGaussian(); }
            public long method_43055() { return r.nextLong(); }
        };
    }
}

// Stand-in for Minecraft's NbtCompound (class_2487): named NBT values in insertion order.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.UUID;

public class class_2487 implements class_2520 {
    private final Map<String, Object> entries = new LinkedHashMap<>();

    public Set<String> method_10541() { return entries.keySet(); }
    public boolean method_10545(String key) { return entries.containsKey(key); }
    public boolean method_33133() { return entries.isEmpty(); }
    public void method_10551(String key) { entries.remove(key); }

    /**
     * Primitive and string entries are stored as plain Java values rather than NBT elements, so
     * this returns null when it replaces one, where Minecraft returns the old element.
     */
    public class_2520 method_10566(String key, class_2520 value) {
        Object old = entries.put(key, Objects.requireNonNull(value));
        return old instanceof class_2520 e ? e : null;
    }

    public void method_10556(String key, boolean v) { entries.put(key, (byte) (v ? 1 : 0)); }
    public void method_10567(String key, byte v) { entries.put(key, v); }
    public void method_10569(String key, int v) { entries.put(key, v); }
    public void method_10544(String key, long v) { entries.put(key, v); }
    public void method_10548(String key, float v) { entries.put(key, v); }
    public void method_10549(String key, double v) { entries.put(key, v); }
    public void method_10582(String key, String v) { entries.put(key, Objects.requireNonNull(v)); }
    public void method_25927(String key, UUID v) {
        long hi = v.getMostSignificantBits(), lo = v.getLeastSignificantBits();
        entries.put(key, new int[]{(int) (hi >> 32), (int) hi, (int) (lo >> 32), (int) lo});
    }

    private Number number(String key) { return entries.get(key) instanceof Number n ? n : 0; }

    public boolean method_10577(String key) { return number(key).byteValue() != 0; }
    public byte method_10571(String key) { return number(key).byteValue(); }
    public int method_10550(String key) { return number(key).intValue(); }
    public long method_10537(String key) { return number(key).longValue(); }
    public float method_10583(String key) { return number(key).floatValue(); }
    public double method_10574(String key) { return number(key).doubleValue(); }
    public String method_10558(String key) { return entries.get(key) instanceof String s ? s : ""; }

    public boolean method_25928(String key) { return entries.get(key) instanceof int[] a && a.length == 4; }
    public UUID method_25926(String key) {
        if (!(entries.get(key) instanceof int[] a) || a.length != 4) throw new IllegalArgumentException("Expected UUID-Tag");
        return new UUID((long) a[0] << 32 | (a[1] & 0xFFFFFFFFL), (long) a[2] << 32 | (a[3] & 0xFFFFFFFFL));
    }

    public class_2487 method_10562(String key) { return entries.get(key) instanceof class_2487 c ? c : new class_2487(); }

    public class_2499 method_10554(String key, int type) {
        if (entries.get(key) instanceof class_2499 l && (l.isEmpty() || l.method_10601() == type)) return l;
        return new class_2499();
    }

    public boolean method_10573(String key, int type) {
        Object v = entries.get(key);
        return v != null && (type == 99 ? v instanceof Number : typeOf(v) == type);
    }

    private static byte typeOf(Object v) {
        if (v instanceof class_2520 e) return e.method_10711();
        if (v instanceof Byte) return 1;
        if (v instanceof Integer) return 3;
        if (v instanceof Long) return 4;
        if (v instanceof Float) return 5;
        if (v instanceof Double) return 6;
        if (v instanceof String) return 8;
        return 11;
    }

    @Override public byte method_10711() { return 10; }

    @Override public class_2487 method_10707() { return method_10553(); }

    public class_2487 method_10553() {
        class_2487 copy = new class_2487();
        entries.forEach((k, v) -> copy.entries.put(k,
            v instanceof class_2520 e ? e.method_10707() : v instanceof int[] a ? a.clone() : v));
        return copy;
    }

    /**
     * An int array is put in by reference and so shared with the other compound, unlike Minecraft,
     * which copies each merged element.
     */
    public class_2487 method_10543(class_2487 other) {
        other.entries.forEach((k, v) -> {
            if (v instanceof class_2487 c && entries.get(k) instanceof class_2487 mine) mine.method_10543(c);
            else entries.put(k, v instanceof class_2520 e ? e.method_10707() : v);
        });
        return this;
    }

    @Override public boolean equals(Object o) {
        if (!(o instanceof class_2487 c) || !c.entries.keySet().equals(entries.keySet())) return false;
        for (String k : entries.keySet()) {
            Object a = entries.get(k), b = c.entries.get(k);
            if (a instanceof int[] x ? !(b instanceof int[] y && java.util.Arrays.equals(x, y)) : !a.equals(b)) return false;
        }
        return true;
    }

    @Override public int hashCode() { return entries.keySet().hashCode(); }

    /**
     * Values print without SNBT type suffixes such as 1b or 2L, which Minecraft's output adds.
     */
    @Override public String toString() {
        StringBuilder sb = new StringBuilder("{");
        entries.forEach((k, v) -> sb.append(sb.length() > 1 ? "," : "").append(k).append(':')
            .append(v instanceof int[] a ? java.util.Arrays.toString(a) : v instanceof String s ? '"' + s + '"' : v));
        return sb.append('}').toString();
    }
}

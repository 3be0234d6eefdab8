// Stand-in for Minecraft's World (class_1937): blocks, block entities, entities, time, weather, random, game rules; sounds, particles and events recorded.
package net.minecraft;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Predicate;

public abstract class class_1937 implements class_1936, AutoCloseable {
    public static final class_5321<class_1937> field_25179 =
        class_5321.method_29179(class_5321.method_29180(new class_2960("dimension")), new class_2960("overworld"));

    public record Sound(class_1657 except, double x, double y, double z, class_3414 sound, class_3419 category, float volume, float pitch) {}
    public record Particle(class_2394 effect, double x, double y, double z, int count, double dx, double dy, double dz, double speed) {}
    public record Event(String kind, Object what, class_1297 entity, class_243 pos, int data) {}

    public final List<Sound> sounds = new ArrayList<>();
    public final List<Particle> particles = new ArrayList<>();
    public final List<Event> events = new ArrayList<>();

    public final boolean field_9236;
    public final class_5819 field_9229 = class_5819.method_43047();
    private final class_5321<class_1937> key;
    private final class_1928 gameRules = new class_1928();
    private final Map<Long, class_2680> blocks = new HashMap<>();
    private final Map<Long, class_2586> blockEntities = new LinkedHashMap<>();
    private final Map<Long, Integer> lightSources = new HashMap<>();
    private final Map<Integer, class_1297> entities = new LinkedHashMap<>();
    private final List<Object[]> scheduledTicks = new ArrayList<>();
    private final Map<class_5321<class_1959>, class_1959> biomes = new HashMap<>();
    private class_5321<class_1959> biome = class_1972.field_9451;
    private int topBlockY = Integer.MIN_VALUE;
    private long time;
    private long timeOfDay = 1000;
    private float rainGradient;
    private class_8109 damageSources;

    protected class_1937(class_5321<class_1937> key, boolean isClient) {
        this.key = key;
        this.field_9236 = isClient;
    }

    public class_5321<class_1937> method_27983() { return key; }
    @Override public boolean method_8608() { return field_9236; }
    @Override public class_5819 method_8409() { return field_9229; }
    public class_1928 method_8450() { return gameRules; }
    public net.minecraft.server.MinecraftServer method_8503() { return null; }
    public class_8109 method_48963() {
        if (damageSources == null) damageSources = new class_8109(this);
        return damageSources;
    }

    /**
     * Height limits are fixed at -64 and 320 here, while Minecraft takes them from the dimension
     * type.
     */
    @Override public int method_31607() { return -64; }
    @Override public int method_31600() { return 320; }
    @Override public int method_8615() { return 63; }

    /**
     * Spawn position and angle are fixed here, unlike Minecraft, which reads them from the world
     * properties.
     */
    public class_2338 method_43126() { return new class_2338(0, 64, 0); }
    public float method_43127() { return 0.0F; }

    public long method_8510() { return time; }
    public void method_29199(long t) { timeOfDay = t; }
    /**
     * Ambient darkness is only ever 0 or 11 here, switched by the day test, whereas Minecraft
     * recomputes it gradually from sun angle, rain and thunder.
     */
    public int method_8594() { return method_8530() ? 0 : 11; }
    /**
     * Decided from time of day alone, while Minecraft counts it as day when the dimension has no
     * fixed time and ambient darkness is below 4.
     */
    public boolean method_8530() { long t = timeOfDay % 24000; return t < 12542 || t > 23460; }
    public boolean method_23886() { return !method_8530(); }
    /**
     * The gradient is stored as given, without the clamp to 0 through 1 that Minecraft applies.
     */
    public void method_8519(float gradient) { rainGradient = gradient; }
    public boolean method_8419() { return rainGradient > 0.2F; }

    public void setBiome(class_5321<class_1959> biome) { this.biome = biome; }
    /**
     * The position is ignored, so the one biome set by setBiome covers the whole world, unlike
     * Minecraft, which reads it per position from the chunk.
     */
    @Override public class_6880<class_1959> method_23753(class_2338 pos) {
        class_1959 b = biomes.computeIfAbsent(biome, k -> new class_1959(!k.equals(class_1972.field_9424)));
        return new class_6880.class_6883<>(biome, b);
    }

    @Override public class_2680 method_8320(class_2338 pos) {
        class_2680 s = blocks.get(pos.method_10063());
        return s != null ? s : class_2246.field_10124.method_9564();
    }

    @Override public class_3610 method_8316(class_2338 pos) { return method_8320(pos).method_26227(); }

    @Override public class_2586 method_8321(class_2338 pos) { return blockEntities.get(pos.method_10063()); }

    public boolean method_8501(class_2338 pos, class_2680 state) { return method_8652(pos, state, 3); }

    /**
     * Flags only reach method_8413, which does nothing here, so no neighbour or shape updates run,
     * unlike Minecraft, where the flag bits trigger them.
     */
    @Override public boolean method_8652(class_2338 pos, class_2680 state, int flags) {
        if (pos.method_10264() < method_31607() || pos.method_10264() >= method_31600()) return false;
        pos = pos.method_10062();
        class_2680 old = method_8320(pos);
        if (old == state) return false;
        if (state.method_26215()) blocks.remove(pos.method_10063());
        else {
            blocks.put(pos.method_10063(), state);
            topBlockY = Math.max(topBlockY, pos.method_10264());
        }
        if (state.method_26213() > 0) lightSources.put(pos.method_10063(), state.method_26213());
        else lightSources.remove(pos.method_10063());
        // The replaced state is notified on client worlds too, while Minecraft does this only on
        // the server side.
        old.method_26204().method_9536(old, this, pos, state, false);
        if (!field_9236) state.method_26204().method_9615(state, this, pos, old, false);
        if (state.method_26204() instanceof class_2343 provider) {
            class_2586 be = method_8321(pos);
            if (be == null || !be.method_11017().method_20526(state)) {
                be = provider.method_10123(pos, state);
                if (be != null) method_8438(be);
            } else be.method_31664(state);
        }
        method_8413(pos, old, state, flags);
        return true;
    }

    public void method_8438(class_2586 be) {
        be.method_31662(this);
        be.method_10996();
        class_2586 old = blockEntities.put(be.method_11016().method_10063(), be);
        if (old != null && old != be) old.method_11012();
    }

    public void method_8544(class_2338 pos) {
        class_2586 be = blockEntities.remove(pos.method_10063());
        if (be != null) be.method_11012();
    }

    /**
     * Leaves water wherever any fluid was and ignores move, unlike Minecraft, which places the
     * fluid's own block state and adds a move flag.
     */
    public boolean method_8650(class_2338 pos, boolean move) {
        return method_8652(pos, method_8316(pos).method_15769() ? class_2246.field_10124.method_9564() : class_2246.field_10382.method_9564(), 3);
    }

    /**
     * drop and breakingEntity are ignored: nothing is dropped and no block-destroy game event is
     * recorded, unlike Minecraft.
     */
    @Override public boolean method_8651(class_2338 pos, boolean drop, class_1297 breakingEntity) {
        class_2680 state = method_8320(pos);
        if (state.method_26215()) return false;
        method_20290(2001, pos, class_2248.method_9507(state));
        return method_8650(pos, false);
    }

    public void method_8413(class_2338 pos, class_2680 oldState, class_2680 newState, int flags) {}

    @Override public void method_39279(class_2338 pos, class_2248 block, int delay) {
        scheduledTicks.add(new Object[]{pos.method_10062(), block, time + Math.max(1, delay)});
    }

    @Override public boolean method_8311(class_2338 pos) {
        for (int y = pos.method_10264() + 1; y <= topBlockY; y++) {
            class_2680 s = blocks.get(new class_2338(pos.method_10263(), y, pos.method_10260()).method_10063());
            if (s != null && (s.method_26225() || !s.method_26227().method_15769())) return false;
        }
        return true;
    }

    @Override public int method_8314(class_1944 type, class_2338 pos) {
        if (type == class_1944.field_9284) return method_8311(pos) ? 15 : 0;
        int light = 0;
        for (Map.Entry<Long, Integer> e : lightSources.entrySet())
            if (e.getValue() > light) light = Math.max(light, e.getValue() - class_2338.method_10092(e.getKey()).method_19455(pos));
        return light;
    }

    @Override public int method_22339(class_2338 pos) {
        return Math.max(method_8314(class_1944.field_9284, pos) - method_8594(), method_8314(class_1944.field_9282, pos));
    }

    @Override public class_3965 method_17742(class_3959 ctx) {
        class_243 start = ctx.start, end = ctx.end, delta = end.method_1020(start);
        // The ray is sampled every 0.05 blocks (a ray 1 block long takes 20 steps), so thin shapes
        // or corners can be missed, unlike Minecraft's exact block-by-block traversal.
        int steps = Math.max(1, (int) Math.ceil(delta.method_1033() / 0.05));
        class_2338 last = class_2338.method_49638(start);
        for (int i = 0; i <= steps; i++) {
            class_243 p = start.method_1019(delta.method_1021((double) i / steps));
            class_2338 bp = class_2338.method_49638(p);
            class_2680 state = method_8320(bp);
            class_265 shape = ctx.shapeType == class_3959.class_3960.field_17558
                ? state.method_26194(this, bp, class_3726.method_16194()) : state.method_26172(this, bp, class_3726.method_16194());
            boolean hit = false;
            for (class_238 b : shape.method_1090())
                hit |= b.method_1008(p.field_1352 - bp.method_10263(), p.field_1351 - bp.method_10264(), p.field_1350 - bp.method_10260());
            if (!hit && ctx.fluidHandling != class_3959.class_242.field_1348 && !state.method_26227().method_15769()) hit = true;
            if (hit) return new class_3965(p, side(last, bp, delta), bp, i == 0);
            last = bp;
        }
        return class_3965.method_17778(end, side(last, class_2338.method_49638(end), delta), class_2338.method_49638(end));
    }

    private static class_2350 side(class_2338 from, class_2338 to, class_243 delta) {
        for (class_2350 d : class_2350.values()) if (from.method_10093(d).equals(to)) return d.method_10153();
        double ax = Math.abs(delta.field_1352), ay = Math.abs(delta.field_1351), az = Math.abs(delta.field_1350);
        if (ay >= ax && ay >= az) return delta.field_1351 > 0 ? class_2350.field_11033 : class_2350.field_11036;
        if (ax >= az) return delta.field_1352 > 0 ? class_2350.field_11039 : class_2350.field_11034;
        return delta.field_1350 > 0 ? class_2350.field_11043 : class_2350.field_11035;
    }

    @Override public boolean method_8649(class_1297 entity) {
        if (entity.method_31481() || entities.containsKey(entity.method_5628())) return false;
        entities.put(entity.method_5628(), entity);
        return true;
    }

    public class_1297 method_8469(int id) {
        class_1297 e = entities.get(id);
        return e == null || e.method_31481() ? null : e;
    }

    protected class_1297 entityByUuid(UUID uuid) {
        for (class_1297 e : entities.values()) if (!e.method_31481() && e.method_5667().equals(uuid)) return e;
        return null;
    }

    protected List<class_1297> liveEntities() {
        List<class_1297> out = new ArrayList<>();
        for (class_1297 e : entities.values()) if (!e.method_31481()) out.add(e);
        return out;
    }

    @Override public List<class_1297> method_8333(class_1297 except, class_238 box, Predicate<? super class_1297> predicate) {
        List<class_1297> out = new ArrayList<>();
        for (class_1297 e : liveEntities())
            if (e != except && e.method_5829().method_994(box) && (predicate == null || predicate.test(e))) out.add(e);
        return out;
    }

    @Override public <T extends class_1297> List<T> method_8390(Class<T> type, class_238 box, Predicate<? super T> predicate) {
        List<T> out = new ArrayList<>();
        for (class_1297 e : liveEntities())
            if (type.isInstance(e) && e.method_5829().method_994(box) && (predicate == null || predicate.test(type.cast(e)))) out.add(type.cast(e));
        return out;
    }

    @Override public List<? extends class_1657> method_18456() {
        List<class_1657> out = new ArrayList<>();
        for (class_1297 e : liveEntities()) if (e instanceof class_1657 p) out.add(p);
        return out;
    }

    public void method_8421(class_1297 entity, byte status) { events.add(new Event("entity_status", status, entity, entity.method_19538(), status)); }

    @Override public void method_8396(class_1657 except, class_2338 pos, class_3414 sound, class_3419 category, float volume, float pitch) {
        method_43128(except, pos.method_10263() + 0.5, pos.method_10264() + 0.5, pos.method_10260() + 0.5, sound, category, volume, pitch);
    }
    public void method_43128(class_1657 except, double x, double y, double z, class_3414 sound, class_3419 category, float volume, float pitch) {
        sounds.add(new Sound(except, x, y, z, sound, category, volume, pitch));
    }
    public void method_43129(class_1657 except, class_1297 entity, class_3414 sound, class_3419 category, float volume, float pitch) {
        class_243 p = entity.method_19538();
        method_43128(except, p.field_1352, p.field_1351, p.field_1350, sound, category, volume, pitch);
    }
    public void method_8486(double x, double y, double z, class_3414 sound, class_3419 category, float volume, float pitch, boolean useDistance) {
        method_43128(null, x, y, z, sound, category, volume, pitch);
    }
    @Override public void method_8406(class_2394 effect, double x, double y, double z, double vx, double vy, double vz) {
        particles.add(new Particle(effect, x, y, z, 1, vx, vy, vz, 0));
    }
    @Override public void method_20290(int eventId, class_2338 pos, int data) {
        events.add(new Event("world_event", eventId, null, class_243.method_24953(pos), data));
    }
    @Override public void method_43275(class_1297 entity, class_5712 event, class_243 pos) {
        events.add(new Event("game_event", event, entity, pos, 0));
    }

    /**
     * Local difficulty is fixed at 1.5, while Minecraft derives it from the difficulty setting,
     * time, chunk inhabited time and moon size.
     */
    @Override public class_1266 method_8404(class_2338 pos) { return new class_1266(1.5F); }

    protected void tickWorld() {
        time++;
        timeOfDay++;
        List<Object[]> due = new ArrayList<>();
        scheduledTicks.removeIf(t -> (long) t[2] <= time && due.add(t));
        for (Object[] t : due) {
            class_2338 pos = (class_2338) t[0];
            class_2680 state = method_8320(pos);
            if (state.method_27852((class_2248) t[1]) && this instanceof class_3218 sw) state.method_26192(sw, pos, field_9229);
        }
        if (this instanceof class_3218 sw) {
            for (Map.Entry<Long, class_2680> e : new ArrayList<>(blocks.entrySet()))
                if (e.getValue().method_26204().method_9542(e.getValue()) && field_9229.method_43048(4096) < 3 && method_8320(class_2338.method_10092(e.getKey())) == e.getValue())
                    e.getValue().method_26199(sw, class_2338.method_10092(e.getKey()), field_9229);
        }
        for (class_1297 e : new ArrayList<>(entities.values())) {
            if (e.method_31481()) continue;
            e.field_6012++;
            e.method_5773();
        }
        entities.values().removeIf(class_1297::method_31481);
        for (class_2586 be : new ArrayList<>(blockEntities.values())) {
            if (be.method_11015()) continue;
            class_2680 state = method_8320(be.method_11016());
            if (state.method_26204() instanceof class_2343 p) tickBlockEntity(p, state, be);
        }
    }

    private <T extends class_2586> void tickBlockEntity(class_2343 provider, class_2680 state, T be) {
        @SuppressWarnings("unchecked") class_5558<T> ticker = provider.method_31645(this, state, (class_2591<T>) be.method_11017());
        if (ticker != null) ticker.tick(this, be.method_11016(), state, be);
    }

    @Override public void close() {}
}

// Stand-in for Minecraft's Entity (class_1297): type, world, id, UUID, position, velocity, rotation, data tracker,
// NBT save/load through the game's hooks, removal; movement applies velocity, stopped by blocks below, above and at the sides.
package net.minecraft;

import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;
import net.minecraft.server.MinecraftServer;

/**
 * Simplified entity: movement tests single block cells instead of collision shapes, and the base
 * tick only stores the previous position, counts fire down and removes the entity below the world.
 */
public abstract class class_1297 implements class_1275, class_5568 {
    private static final AtomicInteger CURRENT_ID = new AtomicInteger();
    protected static final class_2940<Integer> AIR = class_2945.method_12791(class_1297.class, class_2943.field_13327);
    protected static final class_2940<Boolean> NO_GRAVITY = class_2945.method_12791(class_1297.class, class_2943.field_13323);
    protected static final class_2940<Byte> FLAGS = class_2945.method_12791(class_1297.class, class_2943.field_13319);

    private final class_1299<?> type;
    private class_1937 world;
    private int id = CURRENT_ID.incrementAndGet();
    protected UUID uuid;
    protected final class_5819 field_5974 = class_5819.method_43047();
    protected final class_2945 field_6011;
    private class_243 pos = class_243.field_1353;
    private class_243 velocity = class_243.field_1353;
    private float yaw, pitch;
    private class_238 boundingBox;
    private class_4048 dimensions;
    public double field_6014, field_6036, field_5969;
    public double field_6038, field_5971, field_5989;
    public float field_5982, field_6004;
    public int field_6012;
    public boolean field_5976, field_5960;
    protected boolean field_5963;
    protected boolean onGround, touchingWater;
    public float field_6017;
    private int fireTicks;
    private boolean invulnerable;
    private class_2561 customName;
    private class_5529 removalReason;

    public class_1297(class_1299<?> type, class_1937 world) {
        this.type = type;
        this.world = world;
        this.uuid = new UUID(field_5974.method_43055() & ~0xF000L | 0x4000L, field_5974.method_43055() & 0x3FFFFFFFFFFFFFFFL | 0x8000000000000000L);
        this.dimensions = type.method_18386();
        this.boundingBox = dimensions.method_30231(0, 0, 0);
        this.field_6011 = new class_2945(this);
        field_6011.method_12784(AIR, 300);
        field_6011.method_12784(NO_GRAVITY, false);
        field_6011.method_12784(FLAGS, (byte) 0);
        method_5693();
    }

    protected abstract void method_5693();
    protected abstract void method_5749(class_2487 nbt);
    protected abstract void method_5652(class_2487 nbt);

    // identity
    public class_1299<?> method_5864() { return type; }
    public class_1937 method_37908() { return world; }
    public int method_5628() { return id; }
    public void method_5838(int id) { this.id = id; }
    public UUID method_5667() { return uuid; }
    public void method_5826(UUID uuid) { this.uuid = uuid; }
    public MinecraftServer method_5682() { return world.method_8503(); }
    public class_8109 method_48923() { return world.method_48963(); }
    public class_3419 method_5634() { return class_3419.field_15254; }
    @Override public class_2561 method_5477() { return customName != null ? customName : type.method_5897(); }
    @Override public boolean method_16914() { return customName != null; }
    public void method_5665(class_2561 name) { this.customName = name; }
    public class_2945 method_5841() { return field_6011; }

    // position and rotation
    public class_243 method_19538() { return pos; }
    public double method_23317() { return pos.field_1352; }
    public double method_23318() { return pos.field_1351; }
    public double method_23321() { return pos.field_1350; }
    public class_2338 method_24515() { return class_2338.method_49638(pos); }
    public class_238 method_5829() { return boundingBox; }
    public float method_17681() { return dimensions.field_18067; }
    public float method_17682() { return dimensions.field_18068; }
    public float method_5751() { return dimensions.field_18068 * 0.85f; }
    public double method_23320() { return pos.field_1351 + method_5751(); }
    public class_243 method_33571() { return new class_243(pos.field_1352, method_23320(), pos.field_1350); }
    public double method_23323(double heightScale) { return pos.field_1351 + method_17682() * heightScale; }
    public double method_23319() { return method_23323(field_5974.method_43058()); }
    public double method_23322(double widthScale) { return pos.field_1352 + method_17681() * (2.0 * field_5974.method_43058() - 1.0) * widthScale; }
    public double method_23325(double widthScale) { return pos.field_1350 + method_17681() * (2.0 * field_5974.method_43058() - 1.0) * widthScale; }

    public void method_23327(double x, double y, double z) {
        pos = new class_243(x, y, z);
        boundingBox = dimensions.method_30231(x, y, z);
    }
    public void method_5814(double x, double y, double z) {
        method_23327(x, y, z);
        field_6014 = field_6038 = x; field_6036 = field_5971 = y; field_5969 = field_5989 = z;
    }
    public void method_5808(double x, double y, double z, float yaw, float pitch) {
        method_36456(yaw);
        method_36457(pitch);
        field_5982 = yaw; field_6004 = pitch;
        method_5814(x, y, z);
    }

    public float method_36454() { return yaw; }
    public class_2350 method_5735() { return class_2350.method_10150(method_36454()); }
    public void method_36456(float yaw) { this.yaw = yaw; }
    public float method_36455() { return pitch; }
    /**
     * This setter clamps to -90..90 itself. The game's setter stores the value as given and leaves
     * clamping to its callers.
     */
    public void method_36457(float pitch) { this.pitch = Math.max(-90f, Math.min(90f, pitch)); }
    public void method_5847(float headYaw) {}
    public float method_5791() { return yaw; }
    public class_243 method_5720() { return method_5828(1.0f); }
    /**
     * tickDelta is ignored, so the vector always uses the current rotation, whereas the game
     * interpolates between the last and current pitch and yaw.
     */
    public class_243 method_5828(float tickDelta) {
        double p = Math.toRadians(method_36455()), y = Math.toRadians(-method_36454());
        double cp = Math.cos(p);
        return new class_243(Math.sin(y) * cp, -Math.sin(p), Math.cos(y) * cp);
    }

    public float method_5739(class_1297 other) { return (float) Math.sqrt(method_5858(other)); }
    public double method_5858(class_1297 other) { return pos.method_1025(other.pos); }

    // velocity and movement
    public class_243 method_18798() { return velocity; }
    public void method_18799(class_243 v) { velocity = v; }
    public void method_18800(double x, double y, double z) { velocity = new class_243(x, y, z); }
    public void method_5762(double x, double y, double z) { velocity = velocity.method_1031(x, y, z); }
    /**
     * Fixed at 1.0 here, while the game takes this multiplier from the block underfoot.
     */
    protected float method_23326() { return 1.0f; }
    public boolean method_5740() { return field_6011.method_12789(NO_GRAVITY); }
    public void method_5875(boolean noGravity) { field_6011.method_12778(NO_GRAVITY, noGravity); }

    /**
     * Collision checks one block cell beside the feet per axis, one above the head and one below,
     * unlike the game's shape-based collision. There is no stepping up and no entity collision.
     */
    public void method_5784(class_1313 type, class_243 movement) {
        double y = pos.field_1351 + movement.field_1351;
        double dx = movement.field_1352 * method_23326(), dz = movement.field_1350 * method_23326(), half = method_17681() / 2.0;
        field_5976 = false;
        if (!field_5960 && dx != 0 && blocksSideways(pos.field_1352 + dx + Math.signum(dx) * half, pos.field_1350)) { dx = 0; field_5976 = true; }
        if (!field_5960 && dz != 0 && blocksSideways(pos.field_1352 + dx, pos.field_1350 + dz + Math.signum(dz) * half)) { dz = 0; field_5976 = true; }
        if (!field_5960 && movement.field_1351 > 0) {
            double head = y + method_17682();
            class_2338 above = class_2338.method_49637(pos.field_1352 + dx, head, pos.field_1350 + dz);
            if (isSolid(above) && !above.equals(class_2338.method_49637(pos.field_1352, pos.field_1351 + method_17682() - 1.0E-3, pos.field_1350))) {
                y = above.method_10264() - method_17682();
                velocity = new class_243(velocity.field_1352, 0, velocity.field_1350);
            }
        }
        boolean wasGround = onGround;
        onGround = false;
        if (!field_5960 && movement.field_1351 <= 0) {
            class_2338 below = class_2338.method_49637(pos.field_1352 + dx, y - 1.0E-3, pos.field_1350 + dz);
            if (isSolid(below)) {
                double top = below.method_10264() + 1.0;
                if (y <= top && pos.field_1351 >= top - 0.5) {
                    y = top;
                    onGround = true;
                    velocity = new class_243(velocity.field_1352, 0, velocity.field_1350);
                }
            }
        }
        double fall = pos.field_1351 - y;
        method_23327(pos.field_1352 + dx, y, pos.field_1350 + dz);
        if (onGround && !wasGround && field_6017 > 0) method_5623(field_6017, true, world.method_8320(method_24515().method_10074()), method_24515().method_10074());
        else if (onGround) field_6017 = 0;
        else if (fall > 0) field_6017 += (float) fall;
        touchingWater = world.method_8316(method_24515()).method_15767(class_3486.field_15517);
    }

    private boolean blocksSideways(double x, double z) {
        class_2338 p = class_2338.method_49637(x, pos.field_1351 + 0.01, z);
        return isSolid(p) && !p.equals(class_2338.method_49637(pos.field_1352, pos.field_1351 + 0.01, pos.field_1350));
    }

    private boolean isSolid(class_2338 p) {
        class_2680 s = world.method_8320(p);
        return s != null && !s.method_26215() && s.method_26227().method_15769() && !s.method_26220(world, p).method_1110();
    }

    /**
     * In the game the landed-on block handles landing and may scale the damage; here fall damage
     * always uses multiplier 1.0.
     */
    protected void method_5623(double heightDifference, boolean onGround, class_2680 state, class_2338 landedPosition) {
        if (onGround) {
            if (field_6017 > 0) method_5747(field_6017, 1.0f, method_48923().method_48827());
            field_6017 = 0;
        }
    }

    public boolean method_5747(float fallDistance, float damageMultiplier, class_1282 source) { return false; }
    public boolean method_24828() { return onGround; }
    public void method_24830(boolean onGround) { this.onGround = onGround; }
    public boolean method_5799() { return touchingWater; }

    // ticking
    public void method_5773() { method_5670(); }

    public void method_5670() {
        field_6014 = pos.field_1352; field_6036 = pos.field_1351; field_5969 = pos.field_1350;
        field_5982 = yaw; field_6004 = pitch;
        if (fireTicks > 0) fireTicks--;
        // Fire ticks only run down here, while the game also deals fire damage while burning and
        // puts the fire out in water.
        if (!world.field_9236 && pos.field_1351 < world.method_31607() - 64) method_31472();
    }

    public void method_5711(byte status) {}

    // state
    public boolean method_5805() { return !method_31481(); }
    public boolean method_31481() { return removalReason != null; }
    /**
     * Only marks the entity; the world's entity listener is not told, as it is in the game.
     */
    public void method_5650(class_5529 reason) { if (removalReason == null) removalReason = reason; }
    public void method_31472() { method_5650(class_5529.field_26999); }
    /**
     * The game's base version returns false even when the damage is not blocked; this one returns
     * true for any entity that is not invulnerable.
     */
    public boolean method_5643(class_1282 source, float amount) { return !method_5679(source); }
    /**
     * The source is ignored, so damage that bypasses invulnerability in the game, and damage from
     * creative players, is blocked here too.
     */
    public boolean method_5679(class_1282 source) { return method_31481() || invulnerable; }
    public void method_5684(boolean invulnerable) { this.invulnerable = invulnerable; }
    public boolean method_5655() { return invulnerable; }
    public void method_5639(int seconds) { fireTicks = Math.max(fireTicks, seconds * 20); }
    public boolean method_5809() { return fireTicks > 0; }
    public int method_5669() { return field_6011.method_12789(AIR); }
    public void method_5855(int air) { field_6011.method_12778(AIR, air); }
    public boolean method_5863() { return false; }
    public boolean method_5810() { return false; }
    public boolean method_30948() { return false; }
    public boolean method_30949(class_1297 other) { return other.method_30948() && !method_5794(other); }
    public boolean method_5794(class_1297 other) { return false; }
    /**
     * This always pushes both entities, while the game skips pushing for noClip entities, entities
     * that are not pushable and entities with passengers.
     */
    public void method_5697(class_1297 other) {
        double dx = other.method_23317() - method_23317(), dz = other.method_23321() - method_23321();
        double d = Math.max(Math.abs(dx), Math.abs(dz));
        if (d >= 0.01) {
            d = Math.sqrt(d);
            dx = dx / d * Math.min(1.0, 1.0 / d) * 0.05;
            dz = dz / d * Math.min(1.0, 1.0 / d) * 0.05;
            method_5762(-dx, 0, -dz);
            other.method_5762(dx, 0, dz);
        }
    }
    public boolean method_5782() { return false; }
    public boolean method_5765() { return false; }
    public boolean method_7325() { return false; }

    protected boolean method_5795(int i) { return (field_6011.method_12789(FLAGS) & 1 << i) != 0; }
    protected void method_5729(int i, boolean v) {
        byte b = field_6011.method_12789(FLAGS);
        field_6011.method_12778(FLAGS, (byte) (v ? b | 1 << i : b & ~(1 << i)));
    }
    protected boolean field_5958;
    public boolean method_5851() { return method_37908().field_9236 ? method_5795(6) : field_5958; }
    public boolean method_5715() { return method_5795(1); }
    public void method_5660(boolean sneaking) { method_5729(1, sneaking); }
    public boolean method_5624() { return method_5795(3); }
    public void method_5728(boolean sprinting) { method_5729(3, sprinting); }
    public boolean method_5767() { return method_5795(5); }
    public boolean method_18276() { return method_5715(); }

    public void method_5783(class_3414 sound, float volume, float pitch) {
        // Silent entities still play sounds here, unlike the game.
        if (sound != null) world.method_43129(null, this, sound, method_5634(), volume, pitch);
    }

    public class_1269 method_5688(class_1657 player, class_1268 hand) { return class_1269.field_5811; }

    public class_1799 method_31480() { return null; }

    // NBT
    public boolean method_5662(class_2487 nbt) {
        if (removalReason != null && !removalReason.method_31487()) return false;
        String id = method_5653();
        if (id == null) return false;
        nbt.method_10582("id", id);
        method_5647(nbt);
        return true;
    }

    protected final String method_5653() {
        class_2960 id = class_1299.method_5890(type);
        return id == null ? null : id.toString();
    }

    /**
     * Unlike the game's number lists and JSON name, position and motion go into X/Y/Z compounds,
     * rotation into a Yaw/Pitch compound and the name into plain text.
     */
    public class_2487 method_5647(class_2487 nbt) {
        nbt.method_10566("Pos", vec(pos));
        nbt.method_10566("Motion", vec(velocity));
        class_2487 rot = new class_2487();
        rot.method_10548("Yaw", yaw);
        rot.method_10548("Pitch", pitch);
        nbt.method_10566("Rotation", rot);
        nbt.method_10548("FallDistance", field_6017);
        nbt.method_10569("Fire", fireTicks);
        nbt.method_10569("Air", method_5669());
        nbt.method_10556("OnGround", onGround);
        nbt.method_10556("Invulnerable", invulnerable);
        nbt.method_25927("UUID", uuid);
        if (customName != null) nbt.method_10582("CustomName", customName.getString());
        if (method_5740()) nbt.method_10556("NoGravity", true);
        method_5652(nbt);
        return nbt;
    }

    public void method_5651(class_2487 nbt) {
        class_243 p = unvec(nbt.method_10562("Pos"));
        class_243 v = unvec(nbt.method_10562("Motion"));
        velocity = v;
        class_2487 rot = nbt.method_10562("Rotation");
        method_5808(p.field_1352, p.field_1351, p.field_1350, rot.method_10583("Yaw"), rot.method_10583("Pitch"));
        method_5847(yaw);
        field_6017 = nbt.method_10583("FallDistance");
        fireTicks = nbt.method_10550("Fire");
        if (nbt.method_10545("Air")) method_5855(nbt.method_10550("Air"));
        onGround = nbt.method_10577("OnGround");
        invulnerable = nbt.method_10577("Invulnerable");
        if (nbt.method_25928("UUID")) uuid = nbt.method_25926("UUID");
        if (nbt.method_10545("CustomName")) customName = class_2561.method_43470(nbt.method_10558("CustomName"));
        method_5875(nbt.method_10577("NoGravity"));
        method_5749(nbt);
    }

    private static class_2487 vec(class_243 v) {
        class_2487 c = new class_2487();
        c.method_10549("X", v.field_1352);
        c.method_10549("Y", v.field_1351);
        c.method_10549("Z", v.field_1350);
        return c;
    }

    private static class_243 unvec(class_2487 c) { return new class_243(c.method_10574("X"), c.method_10574("Y"), c.method_10574("Z")); }

    @Override public String toString() {
        return getClass().getSimpleName() + "['" + method_5477().getString() + "'/" + id + ", x=" + pos.field_1352 + ", y=" + pos.field_1351 + ", z=" + pos.field_1350 + "]";
    }

    public enum class_5529 {
        field_26998(true, false), field_26999(true, false), field_27000(false, true), field_27001(false, true), field_27002(false, false);

        private final boolean destroy, save;

        class_5529(boolean destroy, boolean save) { this.destroy = destroy; this.save = save; }

        public boolean method_31487() { return save; }
    }
}

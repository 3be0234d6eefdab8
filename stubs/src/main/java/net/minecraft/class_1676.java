// Stand-in for Minecraft's ProjectileEntity (class_1676): an owner, aiming, and hits on entities and blocks
// found along the projectile's velocity each tick.
package net.minecraft;

import java.util.UUID;

public abstract class class_1676 extends class_1297 {
    private UUID ownerUuid;
    private class_1297 owner;
    private boolean leftOwner;

    protected class_1676(class_1299<? extends class_1676> type, class_1937 world) { super(type, world); }

    public void method_7432(class_1297 entity) {
        owner = entity;
        ownerUuid = entity == null ? null : entity.method_5667();
    }

    public class_1297 method_24921() {
        if (owner != null && !owner.method_31481()) return owner;
        if (ownerUuid != null && method_37908() instanceof class_3218 sw) return owner = sw.method_14190(ownerUuid);
        return null;
    }

    public void method_7485(double x, double y, double z, float speed, float divergence) {
        class_243 v = new class_243(x, y, z).method_1029()
            .method_1031(field_5974.method_43059() * 0.0075 * divergence, field_5974.method_43059() * 0.0075 * divergence, field_5974.method_43059() * 0.0075 * divergence)
            .method_1021(speed);
        method_18799(v);
        method_36456((float) (Math.atan2(v.field_1352, v.field_1350) * 180.0 / Math.PI));
        method_36457((float) (Math.atan2(v.field_1351, Math.sqrt(v.method_37268())) * 180.0 / Math.PI));
        field_5982 = method_36454();
        field_6004 = method_36455();
    }

    public void method_24919(class_1297 shooter, float pitch, float yaw, float roll, float speed, float divergence) {
        double r = Math.PI / 180.0;
        double x = -Math.sin(yaw * r) * Math.cos(pitch * r), y = -Math.sin((pitch + roll) * r), z = Math.cos(yaw * r) * Math.cos(pitch * r);
        method_7485(x, y, z, speed, divergence);
        class_243 sv = shooter.method_18798();
        method_18799(method_18798().method_1031(sv.field_1352, shooter.method_24828() ? 0.0 : sv.field_1351, sv.field_1350));
    }

    protected boolean method_26958(class_1297 entity) {
        if (entity.method_7325() || !entity.method_5805() || !entity.method_5863()) return false;
        class_1297 o = method_24921();
        // Before it has left, only the owner itself is excluded; Minecraft also excludes entities
        // sharing a vehicle with the owner.
        return o == null || leftOwner || o != entity;
    }

    @Override
    public void method_5773() {
        if (!leftOwner) {
            class_1297 o = method_24921();
            // Left once the owner's box stops touching this box grown by 1; Minecraft also
            // stretches the box along the velocity and counts entities riding with the owner.
            leftOwner = o == null || !o.method_5829().method_994(method_5829().method_1014(1.0));
        }
        super.method_5773();
    }

    class_239 findHit() {
        class_243 start = method_19538(), end = start.method_1019(method_18798());
        class_239 hit = method_37908().method_17742(new class_3959(start, end, class_3959.class_3960.field_17558, class_3959.class_242.field_1348, this));
        if (hit.method_17783() != class_239.class_240.field_1333) end = hit.method_17784();
        class_3966 best = null;
        double bestDist = Double.MAX_VALUE;
        // The search box spans the ray's two end points grown by 1; Minecraft stretches the
        // projectile's own bounding box by its velocity instead, so wide projectiles find more
        // candidates there.
        class_238 sweep = new class_238(Math.min(start.field_1352, end.field_1352), Math.min(start.field_1351, end.field_1351), Math.min(start.field_1350, end.field_1350),
            Math.max(start.field_1352, end.field_1352), Math.max(start.field_1351, end.field_1351), Math.max(start.field_1350, end.field_1350)).method_1014(1.0);
        for (class_1297 e : method_37908().method_8333(this, sweep, this::method_26958)) {
            double t = segmentHit(e.method_5829().method_1014(0.3), start, end);
            if (t >= 0 && t < bestDist) { bestDist = t; best = new class_3966(e, start.method_1019(end.method_1020(start).method_1021(t))); }
        }
        return best != null ? best : hit;
    }

    private static double segmentHit(class_238 b, class_243 s, class_243 e) {
        double[] lo = {b.field_1323, b.field_1322, b.field_1321}, hi = {b.field_1320, b.field_1325, b.field_1324};
        double[] o = {s.field_1352, s.field_1351, s.field_1350}, d = {e.field_1352 - s.field_1352, e.field_1351 - s.field_1351, e.field_1350 - s.field_1350};
        double tmin = 0, tmax = 1;
        for (int i = 0; i < 3; i++) {
            if (Math.abs(d[i]) < 1.0E-9) { if (o[i] < lo[i] || o[i] > hi[i]) return -1; continue; }
            double t1 = (lo[i] - o[i]) / d[i], t2 = (hi[i] - o[i]) / d[i];
            tmin = Math.max(tmin, Math.min(t1, t2));
            tmax = Math.min(tmax, Math.max(t1, t2));
            if (tmin > tmax) return -1;
        }
        return tmin;
    }

    protected void method_7488(class_239 hitResult) {
        if (hitResult.method_17783() == class_239.class_240.field_1331) method_7454((class_3966) hitResult);
        else if (hitResult.method_17783() == class_239.class_240.field_1332) method_24920((class_3965) hitResult);
    }

    protected void method_7454(class_3966 entityHitResult) {}
    protected void method_24920(class_3965 blockHitResult) {}

    @Override
    protected void method_5652(class_2487 nbt) {
        if (ownerUuid != null) nbt.method_25927("Owner", ownerUuid);
        if (leftOwner) nbt.method_10556("LeftOwner", true);
    }

    @Override
    protected void method_5749(class_2487 nbt) {
        ownerUuid = nbt.method_25928("Owner") ? nbt.method_25926("Owner") : null;
        owner = null;
        leftOwner = nbt.method_10577("LeftOwner");
    }
}

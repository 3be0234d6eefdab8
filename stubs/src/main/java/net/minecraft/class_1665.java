// Stand-in for Minecraft's PersistentProjectileEntity (class_1665): an arrow-like projectile with damage, punch and a pickup rule
// that hurts the living entity it hits and sticks in the block it hits.
package net.minecraft;

public abstract class class_1665 extends class_1676 {
    private static final class_2940<Byte> field_7573 = class_2945.method_12791(class_1665.class, class_2943.field_13319);
    protected boolean field_7588;
    protected int field_7576;
    public class_1666 field_7572 = class_1666.field_7592;
    private double damage = 2.0;
    private int punch;

    protected class_1665(class_1299<? extends class_1665> type, class_1937 world) { super(type, world); }

    protected class_1665(class_1299<? extends class_1665> type, double x, double y, double z, class_1937 world) {
        this(type, world);
        method_5814(x, y, z);
    }

    protected class_1665(class_1299<? extends class_1665> type, class_1309 owner, class_1937 world) {
        this(type, owner.method_23317(), owner.method_23320() - 0.1, owner.method_23321(), world);
        method_7432(owner);
    }

    @Override
    public void method_7432(class_1297 entity) {
        super.method_7432(entity);
        if (entity instanceof class_1657 player) field_7572 = player.method_31549().field_7477 ? class_1666.field_7594 : class_1666.field_7593;
    }

    @Override protected void method_5693() { field_6011.method_12784(field_7573, (byte) 0); }

    protected abstract class_1799 method_7445();

    public void method_7438(double damage) { this.damage = damage; }
    public double method_7448() { return damage; }
    public void method_7449(int punch) { this.punch = punch; }

    @Override
    public void method_5773() {
        super.method_5773();
        // Once stuck it stays stuck until it despawns; Minecraft makes it fall again when the
        // block it sits in changes.
        if (field_7588) {
            if (++field_7576 >= 1200 && !method_37908().field_9236) method_31472();
            return;
        }
        class_239 hit = findHit();
        if (hit.method_17783() != class_239.class_240.field_1333 && !method_37908().field_9236) method_7488(hit);
        if (method_31481() || field_7588) return;
        class_243 v = method_18798();
        method_23327(method_23317() + v.field_1352, method_23318() + v.field_1351, method_23321() + v.field_1350);
        v = v.method_1021(method_5799() ? 0.6 : 0.99);
        if (!method_5740()) v = v.method_1031(0, -0.05, 0);
        method_18799(v);
    }

    @Override
    protected void method_7454(class_3966 hitResult) {
        super.method_7454(hitResult);
        class_1297 target = hitResult.method_17782();
        // No critical bonus or piercing is applied; Minecraft adds a random extra amount for a
        // critical arrow.
        int amount = (int) Math.ceil(Math.max(0.0, Math.min(method_18798().method_1033() * damage, 2.147483647E9)));
        class_1297 owner = method_24921();
        class_1282 source = method_48923().method_48803(this, owner == null ? this : owner);
        if (method_5809()) target.method_5639(5);
        if (target.method_5643(source, amount)) {
            if (target instanceof class_1309 living) {
                if (punch > 0) {
                    class_243 push = method_18798().method_18805(1.0, 0.0, 1.0).method_1029().method_1021(punch * 0.6);
                    if (push.method_1027() > 0) living.method_5762(push.field_1352, 0.1, push.field_1350);
                }
                method_7450(living);
            }
            method_31472();
        } else {
            method_18799(method_18798().method_1021(-0.1));
        }
    }

    @Override
    protected void method_24920(class_3965 hitResult) {
        super.method_24920(hitResult);
        class_243 p = hitResult.method_17784();
        method_23327(p.field_1352, p.field_1351, p.field_1350);
        method_18799(class_243.field_1353);
        field_7588 = true;
    }

    protected void method_7450(class_1309 target) {}

    @Override
    protected void method_5652(class_2487 nbt) {
        super.method_5652(nbt);
        // The pickup rule and the ground timer are not saved, unlike Minecraft.
        nbt.method_10556("inGround", field_7588);
        nbt.method_10549("damage", damage);
        nbt.method_10569("PunchLevel", punch);
    }

    @Override
    protected void method_5749(class_2487 nbt) {
        super.method_5749(nbt);
        field_7588 = nbt.method_10577("inGround");
        if (nbt.method_10545("damage")) damage = nbt.method_10574("damage");
        punch = nbt.method_10550("PunchLevel");
    }

    /** Who may pick the landed projectile up: nobody, anybody, or only a player in creative. */
    public enum class_1666 { field_7592, field_7593, field_7594 }
}

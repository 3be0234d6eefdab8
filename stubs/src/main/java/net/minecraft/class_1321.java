// Stand-in for Minecraft's TameableEntity (class_1321): tamed and sitting flags and the owner's UUID, tracked and saved.
package net.minecraft;

import java.util.Optional;
import java.util.UUID;

public abstract class class_1321 extends class_1429 {
    protected static final class_2940<Byte> field_6322 = class_2945.method_12791(class_1321.class, class_2943.field_13319);
    protected static final class_2940<Optional<UUID>> field_6265 = class_2945.method_12791(class_1321.class, class_2943.field_13313);
    private boolean sitting;

    protected class_1321(class_1299<? extends class_1321> type, class_1937 world) { super(type, world); }

    @Override
    protected void method_5693() {
        super.method_5693();
        field_6011.method_12784(field_6322, (byte) 0);
        field_6011.method_12784(field_6265, Optional.empty());
    }

    private void setFlag4(int mask, boolean v) {
        byte b = field_6011.method_12789(field_6322);
        field_6011.method_12778(field_6322, (byte) (v ? b | mask : b & ~mask));
    }

    public boolean method_6181() { return (field_6011.method_12789(field_6322) & 4) != 0; }
    public void method_6173(boolean tamed) { setFlag4(4, tamed); }
    public boolean method_6172() { return (field_6011.method_12789(field_6322) & 1) != 0; }
    public void method_6179(boolean inSittingPose) { setFlag4(1, inSittingPose); }
    public boolean method_24345() { return sitting; }
    public void method_24346(boolean sitting) { this.sitting = sitting; }

    public UUID method_6139() { return field_6011.method_12789(field_6265).orElse(null); }
    public void method_6174(UUID uuid) { field_6011.method_12778(field_6265, Optional.ofNullable(uuid)); }

    /**
     * Minecraft also triggers the tame-animal advancement for a server player here; this stub only
     * sets the flag and owner.
     */
    public void method_6170(class_1657 player) {
        method_6173(true);
        method_6174(player.method_5667());
    }

    public class_1309 method_35057() {
        UUID uuid = method_6139();
        if (uuid == null) return null;
        for (class_1657 p : method_37908().method_18456()) if (uuid.equals(p.method_5667())) return p;
        return null;
    }

    public boolean method_6171(class_1309 entity) { return entity != null && entity == method_35057(); }

    @Override
    public void method_5652(class_2487 nbt) {
        super.method_5652(nbt);
        if (method_6139() != null) nbt.method_25927("Owner", method_6139());
        nbt.method_10556("Sitting", sitting);
    }

    @Override
    public void method_5749(class_2487 nbt) {
        super.method_5749(nbt);
        if (nbt.method_25928("Owner")) {
            method_6174(nbt.method_25926("Owner"));
            method_6173(true);
        } else {
            method_6174(null);
            method_6173(false);
        }
        sitting = nbt.method_10577("Sitting");
        method_6179(sitting);
    }
}

// Stand-in for Minecraft's FollowOwnerGoal (class_1350): a tamed animal walks after its owner once farther than
// minDistance, stops within maxDistance, and is teleported beside the owner from 12 blocks away.
package net.minecraft;

import java.util.EnumSet;

public class class_1350 extends class_1352 {
    private final class_1321 field_6448;
    private final double field_6442;
    private final float field_6449;
    private final float field_6450;
    private class_1309 field_6444;
    private int field_6443;

    /**
     * The leaves flag is ignored in this stub; Minecraft uses it to decide whether a teleport may
     * land on leaves.
     */
    public class_1350(class_1321 tameable, double speed, float minDistance, float maxDistance, boolean leavesAllowed) {
        this.field_6448 = tameable;
        this.field_6442 = speed;
        this.field_6449 = minDistance;
        this.field_6450 = maxDistance;
        method_6265(EnumSet.of(class_4134.field_18405, class_4134.field_18406));
    }

    @Override
    public boolean method_6264() {
        class_1309 owner = field_6448.method_35057();
        if (owner == null || owner.method_7325() || method_49121() || field_6448.method_5858(owner) < field_6449 * field_6449) return false;
        field_6444 = owner;
        return true;
    }

    private boolean method_49121() {
        return field_6448.method_24345() || field_6448.method_5765() || field_6448.method_5934();
    }

    @Override
    public boolean method_6266() {
        return field_6444.method_5805() && !method_49121() && field_6448.method_5858(field_6444) > field_6450 * field_6450;
    }

    @Override
    public void method_6269() { field_6443 = 0; }

    @Override
    public void method_6270() {
        field_6444 = null;
        field_6448.field_6189.method_6340();
    }

    @Override
    public void method_6268() {
        if (--field_6443 > 0) return;
        field_6443 = 10;
        if (field_6448.method_5858(field_6444) >= 144.0) {
            field_6448.field_6189.method_6340();
            // This stub puts the pet on the owner's exact spot; Minecraft tries random nearby
            // positions it can stand on and skips the teleport if none fits.
            field_6448.method_5808(field_6444.method_23317(), field_6444.method_23318(), field_6444.method_23321(), field_6448.method_36454(), field_6448.method_36455());
        } else {
            field_6448.field_6189.method_6337(field_6444.method_23317(), field_6444.method_23318(), field_6444.method_23321(), field_6442);
        }
    }
}

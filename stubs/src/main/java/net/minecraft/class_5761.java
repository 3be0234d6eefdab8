// Stand-in for Minecraft's Bucketable (class_5761): a mob a water bucket picks up into its bucket item, with
// the bucket's NBT carrying its data back.
package net.minecraft;

import java.util.Optional;

public interface class_5761 {
    boolean method_6453();
    void method_6454(boolean fromBucket);
    void method_6455(class_1799 stack);
    void method_35170(class_2487 nbt);
    class_1799 method_6452();
    class_3414 method_35171();

    static void method_35167(class_1308 entity, class_1799 stack) {
        class_2487 nbt = stack.method_7948();
        // Here the name goes into a CustomName string tag, and Silent and Glowing are not saved;
        // Minecraft names the stack itself and saves both flags.
        if (entity.method_16914()) nbt.method_10582("CustomName", entity.method_5477().getString());
        if (entity.method_5987()) nbt.method_10556("NoAI", true);
        if (entity.method_5740()) nbt.method_10556("NoGravity", true);
        if (entity.method_5655()) nbt.method_10556("Invulnerable", true);
        nbt.method_10548("Health", entity.method_6032());
    }

    static void method_35168(class_1308 entity, class_2487 nbt) {
        if (nbt.method_10545("NoAI")) entity.method_5977(nbt.method_10577("NoAI"));
        if (nbt.method_10545("NoGravity")) entity.method_5875(nbt.method_10577("NoGravity"));
        if (nbt.method_10545("Invulnerable")) entity.method_5684(nbt.method_10577("Invulnerable"));
        if (nbt.method_10545("Health")) entity.method_6033(nbt.method_10583("Health"));
    }

    static <T extends class_1309 & class_5761> Optional<class_1269> method_35169(class_1657 player, class_1268 hand, T entity) {
        class_1799 held = player.method_5998(hand);
        if (!new class_2960("water_bucket").equals(class_7923.field_41178.method_10221(held.method_7909())) || !entity.method_5805()) return Optional.empty();
        entity.method_5783(entity.method_35171(), 1.0f, 1.0f);
        class_1799 bucket = entity.method_6452();
        entity.method_6455(bucket);
        boolean creative = player.method_31549().field_7477;
        if (!creative) held.method_7934(1);
        if (held.method_7960()) player.method_6122(hand, bucket);
        else if (!player.method_31548().method_7394(bucket)) player.method_7328(bucket, false);
        // No filled-bucket criterion is triggered here, unlike Minecraft, which triggers it for
        // the player on the server.
        entity.method_31472();
        return Optional.of(class_1269.method_29236(entity.method_37908().field_9236));
    }
}

// Stand-in for Minecraft's EntityType (class_1299): a registered kind of entity with its factory, group and size.
package net.minecraft;

import java.util.Optional;
import java.util.function.Consumer;

public class class_1299<T extends class_1297> {
    public static final class_1299<class_1542> field_6052 = method_5895("item", new class_1299<>(class_1542::new, class_1311.field_17715, class_4048.method_18385(0.25f, 0.25f)));
    public static final class_1299<class_7102> field_37419 = method_5895("frog", new class_1299<>(class_7102::new, class_1311.field_6294, class_4048.method_18385(0.5f, 0.5f)));
    public static final class_1299<class_1657> field_6097 = method_5895("player", new class_1299<>(null, class_1311.field_17715, class_4048.method_18384(0.6f, 1.8f)));

    private final class_4049<T> factory;
    private final class_1311 spawnGroup;
    private final class_4048 dimensions;

    public class_1299(class_4049<T> factory, class_1311 spawnGroup, class_4048 dimensions) {
        this.factory = factory; this.spawnGroup = spawnGroup; this.dimensions = dimensions;
    }

    private static <T extends class_1297> class_1299<T> method_5895(String id, class_1299<T> type) {
        return class_2378.method_10230(class_7923.field_41177, new class_2960(id), type);
    }

    public T method_5883(class_1937 world) { return factory == null ? null : factory.create(this, world); }

    public class_4048 method_18386() { return dimensions; }

    public class_1311 method_5891() { return spawnGroup; }

    public String method_5882() {
        class_2960 id = method_5890(this);
        return "entity." + id.method_12836() + "." + id.method_12832().replace('/', '.');
    }

    public class_2561 method_5897() { return class_2561.method_43471(method_5882()); }

    public boolean method_20210(class_6862<class_1299<?>> tag) { return class_7923.field_41177.method_47983(this).method_40220(tag); }

    public static class_2960 method_5890(class_1299<?> type) { return class_7923.field_41177.method_10221(type); }

    public static Optional<class_1299<?>> method_5898(String id) {
        class_2960 key = new class_2960(id);
        return class_7923.field_41177.method_10250(key) ? Optional.of(class_7923.field_41177.method_10223(key)) : Optional.empty();
    }

    public static Optional<class_1299<?>> method_17684(class_2487 nbt) { return method_5898(nbt.method_10558("id")); }

    public static Optional<class_1297> method_5892(class_2487 nbt, class_1937 world) {
        return method_17684(nbt).map(type -> type.method_5883(world)).map(entity -> {
            entity.method_5651(nbt);
            return entity;
        });
    }

    /**
     * alignPosition and invertY are ignored, so the entity always stands at the block's own Y. The
     * yaw is drawn from 0 to 360 without the game's wrapping, and no ambient sound plays after a
     * mob is initialised, as it does in the game.
     */
    public T method_5899(class_3218 world, class_2487 itemNbt, Consumer<T> afterConsumer, class_2338 pos, class_3730 reason, boolean alignPosition, boolean invertY) {
        T entity = method_5883(world);
        if (entity == null) return null;
        entity.method_5808(pos.method_10263() + 0.5, pos.method_10264(), pos.method_10260() + 0.5, world.field_9229.method_43057() * 360.0f, 0.0f);
        if (entity instanceof class_1308 mob) {
            mob.field_6241 = mob.method_36454();
            mob.field_6283 = mob.method_36454();
            mob.method_5943(world, world.method_8404(pos), reason, null, itemNbt);
        }
        if (itemNbt != null && itemNbt.method_10545("EntityTag")) {
            class_2487 data = entity.method_5647(new class_2487());
            java.util.UUID uuid = entity.method_5667();
            entity.method_5651(data.method_10543(itemNbt.method_10562("EntityTag")));
            entity.method_5826(uuid);
        }
        if (afterConsumer != null) afterConsumer.accept(entity);
        world.method_8649(entity);
        return entity;
    }

    @Override public String toString() { return "EntityType[" + (class_7923.field_41177 == null ? "?" : method_5890(this)) + "]"; }

    @FunctionalInterface
    public interface class_4049<T extends class_1297> {
        T create(class_1299<T> type, class_1937 world);
    }
}

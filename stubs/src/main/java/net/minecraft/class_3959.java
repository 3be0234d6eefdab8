// Stand-in for Minecraft's RaycastContext (class_3959): a ray from start to end and what it stops at.
package net.minecraft;

public class class_3959 {
    final class_243 start, end;
    final class_3960 shapeType;
    final class_242 fluidHandling;
    final class_1297 entity;

    public class_3959(class_243 start, class_243 end, class_3960 shapeType, class_242 fluidHandling, class_1297 entity) {
        this.start = start; this.end = end; this.shapeType = shapeType; this.fluidHandling = fluidHandling; this.entity = entity;
    }

    // Stand-in for RaycastContext.ShapeType (class_3959$class_3960).
    public enum class_3960 { field_17558, field_17559 }

    // Stand-in for RaycastContext.FluidHandling (class_3959$class_242).
    public enum class_242 { field_1348, field_1347 }
}

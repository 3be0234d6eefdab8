// Stand-in for Minecraft's BlockEntityRendererFactory (class_5614): builds a block entity renderer from the client's context.
package net.minecraft;

@FunctionalInterface
public interface class_5614<T extends class_2586> {
    class_827<T> create(class_5615 context);

    class class_5615 {
        private final class_824 field_27748;
        private final class_918 field_38882;
        private final class_898 field_38883;

        public class_5615(class_824 renderDispatcher, class_918 itemRenderer, class_898 entityRenderDispatcher) {
            this.field_27748 = renderDispatcher;
            this.field_38882 = itemRenderer;
            this.field_38883 = entityRenderDispatcher;
        }

        public class_824 method_32139() { return field_27748; }

        public class_918 method_43335() { return field_38882; }

        public class_898 method_43334() { return field_38883; }
    }
}

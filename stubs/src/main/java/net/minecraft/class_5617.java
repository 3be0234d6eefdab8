// Stand-in for Minecraft's EntityRendererFactory (class_5617): builds an entity renderer from the client's context.
package net.minecraft;

@FunctionalInterface
public interface class_5617<T extends class_1297> {
    class_897<T> create(class_5618 context);

    /**
     * Holds only two services here, while Minecraft's context also carries the item and text
     * renderers and the resource manager.
     */
    class class_5618 {
        private final class_898 field_27762;
        private final class_5599 field_27765;

        public class_5618(class_898 renderDispatcher, class_5599 modelLoader) {
            this.field_27762 = renderDispatcher;
            this.field_27765 = modelLoader;
        }

        public class_898 method_32166() { return field_27762; }

        public class_630 method_32167(class_5601 layer) { return field_27765.method_32072(layer); }
    }
}

// Stand-in for Fabric API's FabricDataGenerator: packs of providers; run() runs every provider and
// writes its files under the output folder.
package net.fabricmc.fabric.api.datagen.v1;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_2405;
import net.minecraft.class_7403;

public final class FabricDataGenerator {
    private final Path outputPath;
    private final List<class_2405> providers = new ArrayList<>();

    public FabricDataGenerator(Path outputPath) {
        this.outputPath = outputPath;
    }

    public Pack createPack() {
        return new Pack(new FabricDataOutput(outputPath));
    }

    /** Runs every provider added to any pack, in order; returns the files written. */
    public List<Path> run() {
        List<Path> written = new ArrayList<>();
        class_7403 writer = (path, data, hash) -> {
            Files.createDirectories(path.getParent());
            Files.write(path, data);
            synchronized (written) { written.add(path); }
        };
        for (class_2405 provider : providers) provider.method_10319(writer).join();
        return written;
    }

    public final class Pack {
        private final FabricDataOutput output;

        private Pack(FabricDataOutput output) {
            this.output = output;
        }

        public <T extends class_2405> T addProvider(Factory<T> factory) {
            T provider = factory.create(output);
            providers.add(provider);
            return provider;
        }

        @FunctionalInterface
        public interface Factory<T extends class_2405> {
            T create(FabricDataOutput output);
        }
    }
}

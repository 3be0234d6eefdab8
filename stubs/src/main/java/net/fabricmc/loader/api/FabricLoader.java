// Stand-in for Fabric Loader's FabricLoader: the mods on the classpath and the game's folders.
package net.fabricmc.loader.api;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

public final class FabricLoader {
    private static final FabricLoader INSTANCE = new FabricLoader();

    private final Path gameDir = Path.of(System.getProperty("fabric.gameDir", "run")).toAbsolutePath();
    private final Map<ClassLoader, List<JsonObject>> mods = new WeakHashMap<>();

    private FabricLoader() {
    }

    public static FabricLoader getInstance() {
        return INSTANCE;
    }

    public Path getConfigDir() {
        return gameDir.resolve("config");
    }

    /** A mod is loaded when its fabric.mod.json is on the game's classpath (the thread's context class loader). */
    public boolean isModLoaded(String id) {
        // Only fabric.mod.json files count here, so built-in ids such as minecraft or java are
        // never loaded, unlike in Fabric.
        return getMods().stream().anyMatch(mod -> id.equals(mod.get("id").getAsString()));
    }

    /** The fabric.mod.json of every mod on the game's classpath, in classpath order. */
    public synchronized List<JsonObject> getMods() {
        ClassLoader loader = Thread.currentThread().getContextClassLoader();
        if (loader == null) loader = ClassLoader.getSystemClassLoader();
        return mods.computeIfAbsent(loader, FabricLoader::findMods);
    }

    private static List<JsonObject> findMods(ClassLoader loader) {
        List<JsonObject> found = new ArrayList<>();
        try {
            Enumeration<URL> urls = loader.getResources("fabric.mod.json");
            while (urls.hasMoreElements()) {
                try (Reader reader = new InputStreamReader(urls.nextElement().openStream(), StandardCharsets.UTF_8)) {
                    found.add(JsonParser.parseReader(reader).getAsJsonObject());
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return Collections.unmodifiableList(found);
    }
}

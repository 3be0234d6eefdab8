// Stand-in for Minecraft's ServerAdvancementLoader (class_2989): reads data/<ns>/advancements/**.json from the classpath.
package net.minecraft;

import com.google.gson.JsonObject;
import net.fabricmc.fabric.api.resource.conditions.v1.ResourceConditions;
import com.google.gson.JsonParser;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.JarURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Collection;
import java.util.Enumeration;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.jar.JarFile;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

public class class_2989 {
    private static final Pattern PATH = Pattern.compile("data/([^/]+)/advancements/(.+)\\.json");
    private final Map<class_2960, class_161> advancements = new LinkedHashMap<>();

    public class_2989() {
        try {
            // Reads the classpath directly, once, rather than through a resource manager and data
            // packs as Minecraft does.
            Enumeration<URL> roots = class_2989.class.getClassLoader().getResources("data");
            while (roots.hasMoreElements()) scan(roots.nextElement());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private void scan(URL root) throws IOException {
        if (root.getProtocol().equals("jar")) {
            JarURLConnection connection = (JarURLConnection) root.openConnection();
            connection.setUseCaches(false);
            try (JarFile jar = connection.getJarFile()) {
                for (var entries = jar.entries(); entries.hasMoreElements(); ) {
                    String name = entries.nextElement().getName();
                    if (PATH.matcher(name).matches()) load(name, new URL("jar:" + root.getPath().replaceFirst("!/.*", "!/") + name));
                }
            }
        } else if (root.getProtocol().equals("file")) {
            Path base;
            try { base = Paths.get(root.toURI()).getParent(); } catch (Exception e) { throw new IOException(e); }
            try (Stream<Path> files = Files.walk(base.resolve("data"))) {
                for (Path f : (Iterable<Path>) files::iterator)
                    load(base.relativize(f).toString().replace('\\', '/'), f.toUri().toURL());
            }
        }
    }

    private void load(String path, URL url) throws IOException {
        Matcher m = PATH.matcher(path);
        if (!m.matches()) return;
        class_2960 id = new class_2960(m.group(1), m.group(2));
        try (Reader r = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
            JsonObject json = JsonParser.parseReader(r).getAsJsonObject();
            // Files lacking criteria are dropped silently and the first copy of an id on the
            // classpath wins; in Minecraft missing criteria is a logged parse error and later data
            // packs override earlier ones.
            if (json.has("criteria") && ResourceConditions.objectMatchesConditions(json)) advancements.putIfAbsent(id, class_161.fromJson(id, json));
        } catch (RuntimeException e) {
            System.err.println("Parsing error loading custom advancement " + id + ": " + e.getMessage());
        }
    }

    public Collection<class_161> method_12893() { return advancements.values(); }

    public class_161 method_12896(class_2960 id) { return advancements.get(id); }
}

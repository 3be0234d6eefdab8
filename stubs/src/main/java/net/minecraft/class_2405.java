// Stand-in for Minecraft's DataProvider (class_2405): a data generator step that writes files.
package net.minecraft;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.concurrent.CompletableFuture;

import com.google.common.hash.Hashing;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.stream.JsonWriter;

public interface class_2405 {
    CompletableFuture<?> method_10319(class_7403 writer);

    String method_10321();

    static CompletableFuture<?> method_10320(class_7403 writer, JsonElement json, Path path) {
        return CompletableFuture.runAsync(() -> {
            try {
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                try (JsonWriter out = new JsonWriter(new OutputStreamWriter(bytes, StandardCharsets.UTF_8))) {
                    out.setIndent("  ");
                    // Keys are written in the JSON's own order here, whereas Minecraft sorts
                    // object keys before writing.
                    new GsonBuilder().create().toJson(json, out);
                }
                writer.method_43346(path, bytes.toByteArray(), Hashing.sha1().hashBytes(bytes.toByteArray()));
            } catch (IOException e) {
                throw new RuntimeException("Failed to save file to " + path, e);
            }
        });
    }
}

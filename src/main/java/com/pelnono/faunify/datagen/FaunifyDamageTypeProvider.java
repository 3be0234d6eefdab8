package com.pelnono.faunify.datagen;

import com.google.gson.JsonObject;
import com.pelnono.faunify.registry.FaunifyDamageTypes;

import java.nio.file.Path;
import java.util.concurrent.CompletableFuture;

import net.fabricmc.fabric.api.datagen.v1.FabricDataOutput;
import net.minecraft.class_2405;
import net.minecraft.class_2960;
import net.minecraft.class_7403;

/**
 * Writes the mod's damage types into the generated data pack, under
 * data/faunify/damage_type/. The copy that ships is src/main/resources/data/faunify/damage_type.
 */
public class FaunifyDamageTypeProvider implements class_2405 {

    private final FabricDataOutput output;

    public FaunifyDamageTypeProvider(FabricDataOutput output) {
        this.output = output;
    }

    @Override
    public CompletableFuture<?> method_10319(class_7403 writer) {
        // Like thorns: the prick is dealt back to whoever attacks the hedgehog. It scales with
        // difficulty only when a living non-player causes it, as the game's own types do.
        JsonObject hedgehogPrick = new JsonObject();
        hedgehogPrick.addProperty("effects", "thorns");
        // Hunger exhaustion added to the victim with each hit.
        hedgehogPrick.addProperty("exhaustion", 0.1f);
        hedgehogPrick.addProperty("message_id", "faunify.hedgehog_prick");
        hedgehogPrick.addProperty("scaling", "when_caused_by_living_non_player");

        // The returned future completes once the file is written, and the generator waits on it.
        return class_2405.method_10320(writer, hedgehogPrick, damageTypePath(FaunifyDamageTypes.HEDGEHOG_PRICK.method_29177()));
    }

    private Path damageTypePath(class_2960 id) {
        // An id ns:name resolves to data/ns/damage_type/name.json under the output root.
        return output.method_45971().resolve("data").resolve(id.method_12836())
                .resolve("damage_type").resolve(id.method_12832() + ".json");
    }

    @Override
    public String method_10321() {
        return "Faunify Damage Types";
    }
}

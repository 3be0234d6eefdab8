/*
 * Data generation entry point: it builds one pack and adds the damage type provider to it, so the
 * generated damage type data lands in that pack.
 */
package com.pelnono.faunify;

import com.pelnono.faunify.datagen.FaunifyDamageTypeProvider;

import net.fabricmc.fabric.api.datagen.v1.DataGeneratorEntrypoint;
import net.fabricmc.fabric.api.datagen.v1.FabricDataGenerator;

public class FaunifyDataGenerator implements DataGeneratorEntrypoint {
    @Override
    public void onInitializeDataGenerator(FabricDataGenerator fabricDataGenerator) {
        FabricDataGenerator.Pack pack = fabricDataGenerator.createPack();

        pack.addProvider(FaunifyDamageTypeProvider::new);
    }
}

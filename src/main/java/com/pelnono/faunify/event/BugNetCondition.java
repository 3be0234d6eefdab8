/*
 * Ties a resource condition id to the replaceNet config flag, so data files that use the condition
 * are kept or skipped by it.
 */
package com.pelnono.faunify.event;

import com.google.gson.JsonObject;
import com.pelnono.faunify.config.FaunifyConfig;

import net.fabricmc.fabric.api.resource.conditions.v1.ConditionJsonProvider;
import net.fabricmc.fabric.api.resource.conditions.v1.ResourceConditions;
import net.minecraft.class_2960;

/**
 * Resource condition "faunify:replace_net" that passes when
 * FaunifyConfig.replaceNet is enabled.
 */
public class BugNetCondition implements ConditionJsonProvider {

    public static final class_2960 ID = new class_2960("faunify", "replace_net");

    public static void register() {
        // The check ignores the JSON it is given and reads the flag each time it is evaluated
        // rather than capturing it here.
        ResourceConditions.register(ID, jsonObject -> FaunifyConfig.replaceNet);
    }

    @Override
    public class_2960 getConditionId() {
        return ID;
    }

    /**
     * Writes nothing because the registered check reads no parameters.
     */
    @Override
    public void writeParameters(JsonObject json) {
        // No parameters needed
    }
}

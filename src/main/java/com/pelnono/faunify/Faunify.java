package com.pelnono.faunify;

import com.pelnono.faunify.config.FaunifyConfig;
import com.pelnono.faunify.event.BugNetCondition;

import net.fabricmc.api.ModInitializer;

/**
 * Main entrypoint, run on client and server alike; the config is loaded first, since the
 * registrations below read it.
 */
public class Faunify implements ModInitializer {
    @Override
    public void onInitialize() {
        FaunifyConfig.load();
        BugNetCondition.register();
    }
}

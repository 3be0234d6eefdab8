/*
 * Creates the mod's single SimpleChannel and registers ShoulderMountPacket on it with its encode,
 * decode and handle methods.
 */
package com.pelnono.faunify.registry;

import com.pelnono.faunify.event.ShoulderMountPacket;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.simple.SimpleChannel;

public class FaunifyNetwork {

    /**
     * Both validators use equals, so client and server must report this exact string or the
     * channel check fails.
     */
    private static final String PROTOCOL_VERSION = "1";

    public static final SimpleChannel CHANNEL = NetworkRegistry.newSimpleChannel(
            new ResourceLocation("faunify", "main"),
            () -> PROTOCOL_VERSION,
            PROTOCOL_VERSION::equals,       // clientVersionValidator
            PROTOCOL_VERSION::equals        // serverVersionValidator
    );

    private static int id = 0;

    /**
     * Registers the mod's network messages on the channel.
     */
    public static void register() {
        // id++ gives each message a distinct discriminator starting at 0, so a second call to
        // register would add the packet again under id 1.
        CHANNEL.registerMessage(
                id++,
                ShoulderMountPacket.class,
                ShoulderMountPacket::encode,
                ShoulderMountPacket::decode,
                ShoulderMountPacket::handle
        );
    }
}

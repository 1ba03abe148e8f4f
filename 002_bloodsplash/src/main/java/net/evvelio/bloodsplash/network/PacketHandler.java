/*
 * Creates the mod's network channel and registers PacketSpawnBlood on it with its encoder,
 * decoding constructor and handler. register() must run before the first send from ModEvents.
 */
package net.evvelio.bloodsplash.network;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.simple.SimpleChannel;

public class PacketHandler {
    private static final String PROTOCOL_VERSION = "1";

    /**
     * Both version checks compare against PROTOCOL_VERSION, so a peer that reports a different
     * string is refused.
     */
    public static final SimpleChannel INSTANCE = NetworkRegistry.newSimpleChannel(
            new ResourceLocation("bloodsplash", "main"),
            () -> PROTOCOL_VERSION,
            PROTOCOL_VERSION::equals,
            PROTOCOL_VERSION::equals
    );

    public static void register() {
        int id = 0;
        // Message ids are handed out in call order starting at 0, so both sides must register
        // messages in the same order for the ids to match.
        INSTANCE.registerMessage(
                id++,
                PacketSpawnBlood.class,
                PacketSpawnBlood::toBytes,
                PacketSpawnBlood::new,
                PacketSpawnBlood::handle
        );
    }
}

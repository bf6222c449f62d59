/*
 * Registers the mod and its network channel, which carries the train speed packet to the server
 * and to clients.
 */
package com.elrerix.createindividualtrainspeeds;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.simple.SimpleChannel;

@Mod(create_individual_train_speeds.MODID)
public class create_individual_train_speeds {
    public static final String MODID = "create_individual_train_speeds";
    private static final String PROTOCOL_VERSION = "1";

    /**
     * Each side accepts the other only when both report protocol "1".
     */
    public static final SimpleChannel CHANNEL = NetworkRegistry.newSimpleChannel(
            new ResourceLocation(MODID, "main"),
            () -> PROTOCOL_VERSION,
            PROTOCOL_VERSION::equals,
            PROTOCOL_VERSION::equals);

    public create_individual_train_speeds() {
        // Id 0 on this channel; another message would need its own id.
        CHANNEL.registerMessage(0, TrainSpeedPacket.class,
                TrainSpeedPacket::encode, TrainSpeedPacket::decode, TrainSpeedPacket::handle);
    }
}

package com.simibubi.create;

import com.simibubi.create.content.trains.entity.TrainPacket;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.simple.SimpleChannel;

// Stand-in for Create's AllPackets: Create's own channel, with the train packet on it.
public class AllPackets {
    private static final SimpleChannel CHANNEL = NetworkRegistry.newSimpleChannel(
            new ResourceLocation("create", "main"), () -> "1", "1"::equals, "1"::equals);

    static {
        CHANNEL.registerMessage(0, TrainPacket.class, TrainPacket::write, TrainPacket::new, (packet, context) -> {
            // A client learns of a train it does not know yet
            if (!context.get().getDirection().getReceptionSide().isServer() && packet.train != null) {
                Create.RAILWAYS.trains.putIfAbsent(packet.train.id, packet.train);
            }
        });
    }

    public static SimpleChannel getChannel() {
        return CHANNEL;
    }
}

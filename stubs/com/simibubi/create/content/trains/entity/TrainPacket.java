package com.simibubi.create.content.trains.entity;

import java.util.ArrayList;
import java.util.UUID;

import net.minecraft.network.FriendlyByteBuf;

// Stand-in for Create's TrainPacket: adds or removes a train on the clients; it carries no name.
public class TrainPacket {
    UUID trainId;
    public Train train;
    boolean add;

    public TrainPacket(Train train, boolean add) {
        this.train = train;
        this.trainId = train.id;
        this.add = add;
    }

    public TrainPacket(FriendlyByteBuf buffer) {
        trainId = buffer.m_130259_();
        add = buffer.readBoolean();
        if (add) {
            train = new Train(trainId, null, new ArrayList<>());
        }
    }

    /**
     * Create's packet also writes the train itself.
     */
    public void write(FriendlyByteBuf buffer) {
        buffer.m_130077_(trainId);
        buffer.writeBoolean(add);
    }
}

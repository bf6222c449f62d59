/*
 * Carries one train's acceleration, top speed and turning speed in both directions. The server
 * caps a client's request at Create's global train config and stores it on the train. It then
 * broadcasts Create's TrainPacket and an echo of this packet, holding the stored values, to every
 * client. On a client the echo re-links the train's current station to the train object and hands
 * the values to an open settings screen.
 */
package com.elrerix.createindividualtrainspeeds;

import com.simibubi.create.AllPackets;
import com.simibubi.create.Create;
import com.simibubi.create.content.trains.entity.Train;
import com.simibubi.create.content.trains.entity.TrainPacket;
import com.simibubi.create.content.trains.station.GlobalStation;
import com.simibubi.create.infrastructure.config.AllConfigs;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.util.UUID;
import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.PacketDistributor;

public class TrainSpeedPacket {
    private final UUID trainId;
    private final float acceleration;
    private final float maxSpeed;
    private final float turnSpeed;

    public TrainSpeedPacket(UUID trainId, float acceleration, float maxSpeed, float turnSpeed) {
        this.trainId = trainId;
        this.acceleration = acceleration;
        this.maxSpeed = maxSpeed;
        this.turnSpeed = turnSpeed;
    }

    /**
     * Fields go out as UUID, acceleration, top speed, turning speed; decode reads them back in
     * that order, so both must change together.
     */
    public static void encode(TrainSpeedPacket msg, FriendlyByteBuf buffer) {
        buffer.m_130077_(msg.trainId);
        buffer.writeFloat(msg.acceleration);
        buffer.writeFloat(msg.maxSpeed);
        buffer.writeFloat(msg.turnSpeed);
    }

    public static TrainSpeedPacket decode(FriendlyByteBuf buffer) {
        return new TrainSpeedPacket(
                buffer.m_130259_(),
                buffer.readFloat(),
                buffer.readFloat(),
                buffer.readFloat());
    }

    /**
     * Work runs on the game thread via enqueueWork; an unknown id yields null, which fails the
     * instanceof check, so nothing happens.
     */
    public static void handle(TrainSpeedPacket msg, Supplier<NetworkEvent.Context> ctx) {
        NetworkEvent.Context context = ctx.get();
        context.enqueueWork(() -> {
            Train train = Create.RAILWAYS.trains.get(msg.trainId);

            if (train instanceof ITrainSpeedData data) {

                if (context.getDirection().getReceptionSide().isServer()) {
                    // Server Side Handling
                    data.setCustomAcceleration(capAtLimit(msg.acceleration,
                            AllConfigs.server().trains.trainAcceleration.getF()));
                    // Each value is capped whatever the client sent: a top speed of 40 against a
                    // limit of 28 is stored as 28.
                    data.setCustomMaxSpeed(capAtLimit(msg.maxSpeed,
                            AllConfigs.server().trains.trainTopSpeed.getF()));
                    data.setCustomTurnSpeed(capAtLimit(msg.turnSpeed,
                            AllConfigs.server().trains.trainTurningTopSpeed.getF()));

                    // Sync server railway data
                    Create.RAILWAYS.markTracksDirty();

                    // Sync clients attached to server
                    AllPackets.getChannel().send(PacketDistributor.ALL.noArg(), new TrainPacket(train, true));

                    // Built from the stored values rather than the request, so clients see what
                    // the server kept.
                    TrainSpeedPacket syncResponse = new TrainSpeedPacket(
                            msg.trainId,
                            data.getCustomAcceleration(),
                            data.getCustomMaxSpeed(),
                            data.getCustomTurnSpeed());
                    create_individual_train_speeds.CHANNEL.send(
                            PacketDistributor.ALL.noArg(),
                            syncResponse);

                } else {
                    // Client Side Handling
                    DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () -> ClientPacketHandler.handleSync(msg));
                }
            }
        });
        // Set outside the queued task, so this runs before the work above.
        context.setPacketHandled(true);
    }

    /**
     * Clamps only from above: 40 with limit 28 gives 28, 10 stays 10 and -5 passes unchanged. NaN,
     * which Math.min would return as NaN, becomes -1 so the global config applies.
     */
    private static float capAtLimit(float value, float limit) {
        if (Float.isNaN(value)) {
            return -1.0f;
        }
        return Math.min(value, limit);
    }

    private static class ClientPacketHandler {
        /**
         * Looks the train up again by id and does nothing if this client does not know it.
         */
        private static void handleSync(TrainSpeedPacket msg) {
            Minecraft mc = Minecraft.m_91087_();
            // Fetch the most up-to-date train object
            Train freshTrain = Create.RAILWAYS.trains.get(msg.trainId);

            if (freshTrain != null) {
                // Locate the station this train is currently associated with
                GlobalStation station = freshTrain.getCurrentStation();

                if (station != null) {
                    try {
                        // Utilize Reflection to access the private 'nearestTrain' weak reference
                        Field nearestTrainField = GlobalStation.class.getDeclaredField("nearestTrain");
                        nearestTrainField.setAccessible(true);

                        // Re-link the station to the fresh train object
                        nearestTrainField.set(station, new WeakReference<>(freshTrain));
                    } catch (NoSuchFieldException | IllegalAccessException e) {
                        // A missing field or denied access is only logged; the screen update below
                        // still runs.
                        Create.LOGGER.error("ITS: Failed to re-link train reference in Station: " + e.getMessage());
                    }
                }

                // Propagate new values to the active GUI if it implements ISpeedSyncable
                if (mc.f_91080_ instanceof ISpeedSyncable syncableScreen) {
                    // Passes the packet's values. The train's own fields are set through
                    // TrainPacketMixin by the TrainPacket the server sends just before this one.
                    syncableScreen.updateValues(msg.acceleration, msg.maxSpeed, msg.turnSpeed);
                }
            }
        }
    }
}

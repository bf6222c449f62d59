/*
 * Appends a train's three overrides to Create's TrainPacket so clients receive them with the rest
 * of the train's data.
 */
package com.elrerix.createindividualtrainspeeds.mixin;

import com.elrerix.createindividualtrainspeeds.ITrainSpeedData;
import com.simibubi.create.content.trains.entity.Train;
import com.simibubi.create.content.trains.entity.TrainPacket;

import net.minecraft.network.FriendlyByteBuf;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(value = TrainPacket.class, remap = false)
public abstract class TrainPacketMixin {

    @Shadow
    public Train train;

    @Inject(method = "write", at = @At("RETURN"))
    private void individual_train_speeds$writeAdditionalData(FriendlyByteBuf buffer, CallbackInfo ci) {
        // The order is top speed, acceleration, turning speed, unlike TrainSpeedPacket; the
        // reading constructor below must match it.
        if (this.train instanceof ITrainSpeedData data) {
            buffer.writeFloat(data.getCustomMaxSpeed());
            buffer.writeFloat(data.getCustomAcceleration());
            buffer.writeFloat(data.getCustomTurnSpeed());
        } else {
            // A train without the overrides still gets three -1 floats, keeping the appended data
            // at a fixed 12 bytes.
            buffer.writeFloat(-1.0f);
            buffer.writeFloat(-1.0f);
            buffer.writeFloat(-1.0f);
        }
    }

    @Inject(method = "<init>(Lnet/minecraft/network/FriendlyByteBuf;)V", at = @At("RETURN"))
    private void individual_train_speeds$readAdditionalData(FriendlyByteBuf buffer, CallbackInfo ci) {
        // Runs after Create's constructor has set train from the buffer, so these reads follow
        // Create's own data.
        if (this.train instanceof ITrainSpeedData data) {
            data.setCustomMaxSpeed(buffer.readFloat());
            data.setCustomAcceleration(buffer.readFloat());
            data.setCustomTurnSpeed(buffer.readFloat());
        }
    }
}

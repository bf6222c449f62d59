/*
 * Ties each travelling point to its train and clamps how far the point moves per travel call to
 * that train's top speed override.
 */
package com.elrerix.createindividualtrainspeeds.mixin;

import com.elrerix.createindividualtrainspeeds.ITrainSpeedData;
import com.elrerix.createindividualtrainspeeds.interfaces.ITrainPoint;
import com.simibubi.create.content.trains.entity.Train;
import com.simibubi.create.content.trains.entity.TravellingPoint;

import net.minecraft.util.Mth;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.ModifyVariable;

@Mixin(value = TravellingPoint.class, remap = false)
public abstract class TravellingPointMixin implements ITrainPoint {

    /**
     * Set by TrainMixin at the start of each train tick; it is null before that, and then no clamp
     * applies.
     */
    @Unique
    private Train individual_train_speeds$ownerTrain;

    @Override
    public void setTrain(Train train) {
        this.individual_train_speeds$ownerTrain = train;
    }

    @Override
    public Train getTrain() {
        return this.individual_train_speeds$ownerTrain;
    }

    @ModifyVariable(method = "travel", at = @At("HEAD"), argsOnly = true)
    private double individual_train_speeds$forcePhysicalLimit(double distance) {
        // If a custom speed limit exists, the travel distance is hard-capped
        // This ensures physical movement matches the configured limit immediately
        if (this.individual_train_speeds$ownerTrain instanceof ITrainSpeedData data) {
            float customMax = data.getCustomMaxSpeed();
            if (customMax > 0) {
                // With 20 ticks per second, 28 m/s gives a limit of 1.4, so a distance of 2.0
                // becomes 1.4 and -3.0 becomes -1.4, clamping both directions.
                double limit = customMax / 20.0;
                // Clamp the distance to the custom speed limit
                return Mth.m_14008_(distance, -limit, limit);
            }
        }
        return distance;
    }
}

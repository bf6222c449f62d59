/*
 * Adds three per-train overrides to Create's Train, each -1 until set. When an override is
 * positive, injections replace the results of acceleration, maxSpeed and maxTurnSpeed with its
 * converted value. The overrides are saved and loaded with the train's tag. At the start of every
 * tick, any override above the current global config is lowered, and each bogey's travelling
 * points are pointed back at this train so TravellingPointMixin can read its top speed.
 */
package com.elrerix.createindividualtrainspeeds.mixin;

import com.elrerix.createindividualtrainspeeds.ITrainSpeedData;
import com.elrerix.createindividualtrainspeeds.interfaces.ITrainPoint;
import com.simibubi.create.content.trains.entity.Carriage;
import com.simibubi.create.content.trains.entity.Train;
import com.simibubi.create.content.trains.graph.DimensionPalette;
import com.simibubi.create.content.trains.graph.TrackGraph;
import com.simibubi.create.infrastructure.config.AllConfigs;

import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.nbt.CompoundTag;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(value = Train.class, remap = false)
public abstract class TrainMixin implements ITrainSpeedData {

    // Default value -1.0f indicates that the train should use the global config
    @Unique
    public float customAcceleration = -1;
    @Unique
    public float customMaxSpeed = -1;
    @Unique
    public float customTurnSpeed = -1;

    @Override
    public float getCustomMaxSpeed() {
        return this.customMaxSpeed;
    }

    @Override
    public void setCustomMaxSpeed(float val) {
        this.customMaxSpeed = val;
    }

    @Override
    public float getCustomAcceleration() {
        return this.customAcceleration;
    }

    @Override
    public void setCustomAcceleration(float val) {
        this.customAcceleration = val;
    }

    @Override
    public float getCustomTurnSpeed() {
        return this.customTurnSpeed;
    }

    @Override
    public void setCustomTurnSpeed(float val) {
        this.customTurnSpeed = val;
    }

    // --- Physical Property Hooks ---

    @Inject(method = "acceleration", at = @At("RETURN"), cancellable = true)
    private void individual_train_speeds$getCustomAcceleration(CallbackInfoReturnable<Float> cir) {
        // Zero or negative leaves Create's own result. Otherwise 20 ticks per second squared gives
        // 400, so 3 m/s² becomes 0.0075.
        if (this.customAcceleration > 0) {
            // Convert m/s^2 to internal engine acceleration scale
            cir.setReturnValue(this.customAcceleration / 400f);
        }
    }

    @Inject(method = "maxSpeed", at = @At("RETURN"), cancellable = true)
    private void individual_train_speeds$getCustomMaxSpeed(CallbackInfoReturnable<Float> cir) {
        // With 20 ticks per second, 28 m/s becomes 1.4 blocks per tick; TravellingPointMixin
        // divides by the same 20.
        if (this.customMaxSpeed > 0) {
            // Convert m/s to engine blocks-per-tick scale
            cir.setReturnValue(this.customMaxSpeed / 20f);
        }
    }

    @Inject(method = "maxTurnSpeed", at = @At("RETURN"), cancellable = true)
    private void individual_train_speeds$getCustomTurnSpeed(CallbackInfoReturnable<Float> cir) {
        // Uses the same scale as top speed: 14 m/s becomes 0.7 blocks per tick.
        if (this.customTurnSpeed > 0) {
            // Convert m/s to engine blocks-per-tick scale
            cir.setReturnValue(this.customTurnSpeed / 20f);
        }
    }

    // --- NBT Serialization ---

    @Inject(method = "write", at = @At("RETURN"))
    private void individual_train_speeds$writeNBT(DimensionPalette dimensions, CallbackInfoReturnable<CompoundTag> cir) {
        // The three keys are added to the tag Create has just built, including -1 for unset
        // overrides, so read finds them again.
        var tag = cir.getReturnValue();
        if (tag != null) {
            tag.m_128350_("CustomAccel", this.customAcceleration);
            tag.m_128350_("CustomMax", this.customMaxSpeed);
            tag.m_128350_("CustomTurn", this.customTurnSpeed);
        }
    }

    @Inject(method = "read", at = @At("RETURN"))
    private static void individual_train_speeds$readNBT(CompoundTag tag, Map<UUID, TrackGraph> graphs,
            DimensionPalette dimensions, CallbackInfoReturnable<Train> cir) {
        // Static because read builds the Train; the returned instance is the one that receives the
        // values.
        Train train = cir.getReturnValue();
        if (train instanceof ITrainSpeedData data) {
            // Only CustomMax is checked; a tag without it leaves all three at their -1 default, so
            // the train keeps using the global config.
            if (tag != null && tag.m_128441_("CustomMax")) {
                data.setCustomAcceleration(tag.m_128457_("CustomAccel"));
                data.setCustomMaxSpeed(tag.m_128457_("CustomMax"));
                data.setCustomTurnSpeed(tag.m_128457_("CustomTurn"));
            }
        }
    }

    // --- Safety - Auto-Correction of Values ---

    // If the server config is changed, the cap of the train speed gets reduced to
    // the new global limit
    @Inject(method = "tick", at = @At("HEAD"))
    private void individual_train_speeds$autoCorrectLimits(CallbackInfo ci) {

        // The config is read on every tick, so lowering a global limit takes effect on the next
        // tick.
        var globalMax = AllConfigs.server().trains.trainTopSpeed.getF();
        var globalAccel = AllConfigs.server().trains.trainAcceleration.getF();
        var globalTurn = AllConfigs.server().trains.trainTurningTopSpeed.getF();

        // For example, an override of 28 with the global top speed lowered to 20 becomes 20; an
        // unset -1 never exceeds a positive limit and stays unset.
        if (this.customMaxSpeed > globalMax) {
            this.customMaxSpeed = globalMax;
        }
        if (this.customAcceleration > globalAccel) {
            this.customAcceleration = globalAccel;
        }
        if (this.customTurnSpeed > globalTurn) {
            this.customTurnSpeed = globalTurn;
        }
    }

    @Inject(method = "tick", at = @At("HEAD"))
    private void individual_train_speeds$linkPoints(CallbackInfo ci) {
        // Link every travelling point to this train so it can read the custom speeds

        List<Carriage> carriagesList = ((TrainAccessor) this).getCarriages();

        // Runs every tick so the points stay linked. The trailing bogey is optional, so its two
        // points are set only when it exists.
        for (var carriage : carriagesList) {
            ((ITrainPoint) carriage.leadingBogey().leading()).setTrain((Train) (Object) this);
            ((ITrainPoint) carriage.leadingBogey().trailing()).setTrain((Train) (Object) this);
            if (carriage.trailingBogey() != null) {
                ((ITrainPoint) carriage.trailingBogey().leading()).setTrain((Train) (Object) this);
                ((ITrainPoint) carriage.trailingBogey().trailing()).setTrain((Train) (Object) this);
            }
        }
    }
}

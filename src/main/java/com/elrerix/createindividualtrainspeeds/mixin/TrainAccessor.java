/*
 * Exposes Train's carriages list so TrainMixin can reach every bogey's travelling points each
 * tick.
 */
package com.elrerix.createindividualtrainspeeds.mixin;

import com.simibubi.create.content.trains.entity.Carriage;
import com.simibubi.create.content.trains.entity.Train;

import java.util.List;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(value = Train.class, remap = false)
public interface TrainAccessor {
    @Accessor("carriages")
    List<Carriage> getCarriages();
}

/*
 * Adds a configure button to Create's station screen once it has initialised. The train shown on
 * the screen is found by reflection, first from a displayedTrain weak reference and then from
 * getImminent; the button appears only when one is found. Clicking it sends the train's current
 * values to the server and then opens TrainSpeedSettingsScreen for that train.
 */
package com.elrerix.createindividualtrainspeeds.mixin;

import com.elrerix.createindividualtrainspeeds.ITrainSpeedData;
import com.elrerix.createindividualtrainspeeds.TrainSpeedPacket;
import com.elrerix.createindividualtrainspeeds.TrainSpeedSettingsScreen;
import com.elrerix.createindividualtrainspeeds.create_individual_train_speeds;
import com.simibubi.create.content.trains.entity.Train;
import com.simibubi.create.content.trains.station.StationScreen;
import com.simibubi.create.foundation.gui.AllIcons;
import com.simibubi.create.foundation.gui.widget.IconButton;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

import net.createmod.catnip.gui.AbstractSimiScreen;
import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(value = StationScreen.class, remap = false)
public abstract class StationScreenMixin extends AbstractSimiScreen {

    protected StationScreenMixin(Component title) {
        super(title);
    }

    /**
     * Listing both names lets the injection match whichever one the loaded class uses.
     */
    @Inject(method = { "init", "m_7856_" }, at = @At("RETURN"), remap = false)
    private void individual_train_speeds$addSpeedButton(CallbackInfo ci) {
        try {
            // The double cast is needed because this mixin class is not a StationScreen at compile
            // time.
            StationScreen self = (StationScreen) (Object) this;
            Train foundTrain = null;

            // Search Strategy 1: Check Superclass for 'displayedTrain'
            try {
                // getDeclaredField sees only fields declared on that exact class, so the field is
                // tried on the direct superclass first and, if that throws, on the runtime class
                // itself.
                Class<?> superClass = self.getClass().getSuperclass();
                Field dtField = superClass.getDeclaredField("displayedTrain");
                dtField.setAccessible(true);
                WeakReference<?> weakTrain = (WeakReference<?>) dtField.get(self);

                if (weakTrain != null) {
                    // The weak reference may already be cleared, leaving foundTrain null for the
                    // fallback below.
                    foundTrain = (Train) weakTrain.get();
                }
            } catch (Exception e) {
                try {
                    Field dtField = self.getClass().getDeclaredField("displayedTrain");
                    dtField.setAccessible(true);
                    WeakReference<?> weakTrain = (WeakReference<?>) dtField.get(self);
                    if (weakTrain != null)
                        foundTrain = (Train) weakTrain.get();
                } catch (Exception ex) {
                    // ignore and continue
                }
            }

            // Search Strategy 2: Fallback to getImminent()
            if (foundTrain == null) {
                try {
                    Method getImminent = StationScreen.class.getDeclaredMethod("getImminent");
                    getImminent.setAccessible(true);
                    // A throw or a null result leaves foundTrain null, and no button is added.
                    foundTrain = (Train) getImminent.invoke(self);
                } catch (Exception e) {
                    // ignore
                }
            }

            // If a train was found through either strategy, add the button
            if (foundTrain != null) {
                // Copied to an effectively final local so the click callback can capture it.
                Train finalTrain = foundTrain;
                int btnX = this.guiLeft + 123;
                int btnY = this.guiTop + 65;

                IconButton speedBtn = new IconButton(btnX, btnY, AllIcons.I_CONFIG_OPEN);

                speedBtn.setToolTip(Component.m_237113_("Configure Parameters for this Train"));

                speedBtn.withCallback(() -> {
                    if (finalTrain instanceof ITrainSpeedData data) {
                        // The server caps these values, stores them and broadcasts them back,
                        // refreshing client copies and any open ISpeedSyncable screen.
                        create_individual_train_speeds.CHANNEL.sendToServer(
                                new TrainSpeedPacket(finalTrain.id,
                                        data.getCustomAcceleration(),
                                        data.getCustomMaxSpeed(),
                                        data.getCustomTurnSpeed()));
                    }
                    Minecraft.m_91087_().m_91152_(new TrainSpeedSettingsScreen(finalTrain));
                });

                this.m_142416_(speedBtn);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

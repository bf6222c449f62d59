package com.simibubi.create.content.trains.station;

import com.simibubi.create.content.trains.entity.Train;

import java.lang.ref.WeakReference;

import net.createmod.catnip.gui.AbstractSimiScreen;
import net.minecraft.network.chat.Component;

// Stand-in for Create's AbstractStationScreen: the train it shows.
public abstract class AbstractStationScreen extends AbstractSimiScreen {
    protected WeakReference<Train> displayedTrain = new WeakReference<>(null);

    protected AbstractStationScreen(Component title) {
        super(title);
    }
}

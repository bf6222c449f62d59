package com.simibubi.create.content.trains.station;

import java.lang.ref.WeakReference;

import net.minecraft.network.chat.Component;

// Stand-in for Create's StationScreen: shows the station's nearest train.
public class StationScreen extends AbstractStationScreen {
    private final GlobalStation station;

    public StationScreen(GlobalStation station) {
        super(Component.m_237113_("Station"));
        this.station = station;
    }

    /**
     * Adds none of the widgets Create's station screen has.
     */
    @Override
    protected void m_7856_() {
        super.m_7856_();
        displayedTrain = new WeakReference<>(station.getNearestTrain());
    }
}

package com.simibubi.create.content.trains.station;

import com.simibubi.create.content.trains.entity.Train;

import java.lang.ref.WeakReference;

// Stand-in for Create's GlobalStation: remembers the train nearest to it.
public class GlobalStation {
    private WeakReference<Train> nearestTrain = new WeakReference<>(null);

    public void reserveFor(Train train) {
        nearestTrain = new WeakReference<>(train);
    }

    public Train getNearestTrain() {
        return nearestTrain.get();
    }
}

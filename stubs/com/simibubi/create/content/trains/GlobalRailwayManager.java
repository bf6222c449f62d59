package com.simibubi.create.content.trains;

import com.simibubi.create.content.trains.entity.Train;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

// Stand-in for Create's GlobalRailwayManager: every train, ticked by the server.
public class GlobalRailwayManager {
    public final Map<UUID, Train> trains = new HashMap<>();
    // Set when the railway data must be saved
    public boolean tracksDirty;

    public void markTracksDirty() {
        tracksDirty = true;
    }

    public void tick() {
        trains.values().forEach(Train::tick);
    }
}

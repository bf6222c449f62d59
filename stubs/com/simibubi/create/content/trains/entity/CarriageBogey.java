package com.simibubi.create.content.trains.entity;

// Stand-in for Create's CarriageBogey: its two travelling points.
public class CarriageBogey {
    private final TravellingPoint leading = new TravellingPoint();
    private final TravellingPoint trailing = new TravellingPoint();

    public TravellingPoint leading() {
        return leading;
    }

    public TravellingPoint trailing() {
        return trailing;
    }
}

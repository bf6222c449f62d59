package com.simibubi.create.content.trains.entity;

// Stand-in for Create's Carriage: one or two bogeys.
public class Carriage {
    private final CarriageBogey leadingBogey;
    private final CarriageBogey trailingBogey;

    public Carriage(CarriageBogey leadingBogey, CarriageBogey trailingBogey) {
        this.leadingBogey = leadingBogey;
        this.trailingBogey = trailingBogey;
    }

    public CarriageBogey leadingBogey() {
        return leadingBogey;
    }

    /**
     * Null with one bogey; Create returns the leading bogey.
     */
    public CarriageBogey trailingBogey() {
        return trailingBogey;
    }
}

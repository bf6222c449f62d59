package com.simibubi.create.content.trains.entity;

// Stand-in for Create's TravellingPoint: a point on the track, moved by a distance.
public class TravellingPoint {
    public double position;

    public double travel(double distance) {
        position += distance;
        return distance;
    }
}

package com.simibubi.create.content.trains.entity;

import com.simibubi.create.content.trains.graph.DimensionPalette;
import com.simibubi.create.content.trains.graph.TrackGraph;
import com.simibubi.create.content.trains.station.GlobalStation;
import com.simibubi.create.infrastructure.config.AllConfigs;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;

// Stand-in for Create's Train: it speeds up or slows down toward its top speed and moves its carriages.
public class Train {
    public final UUID id;
    public Component name;
    public List<Carriage> carriages;
    // in blocks a tick
    public double speed;
    private GlobalStation currentStation;

    public Train(UUID id, Component name, List<Carriage> carriages) {
        this.id = id;
        this.name = name;
        this.carriages = carriages;
    }

    // Create's config scales: m/s² to blocks a tick², m/s to blocks a tick
    public float acceleration() {
        return AllConfigs.server().trains.trainAcceleration.getF() / 400f;
    }

    public float maxSpeed() {
        return AllConfigs.server().trains.trainTopSpeed.getF() / 20f;
    }

    public float maxTurnSpeed() {
        return AllConfigs.server().trains.trainTurningTopSpeed.getF() / 20f;
    }

    public void tick() {
        double target = maxSpeed();
        double step = acceleration();
        speed = speed < target ? Math.min(speed + step, target) : Math.max(speed - step, target);
        for (Carriage carriage : carriages) {
            for (CarriageBogey bogey : new CarriageBogey[] { carriage.leadingBogey(), carriage.trailingBogey() }) {
                if (bogey != null) {
                    bogey.leading().travel(speed);
                    bogey.trailing().travel(speed);
                }
            }
        }
    }

    /**
     * Writes only the id, unlike Create, which saves the whole train with its carriages.
     */
    public CompoundTag write(DimensionPalette dimensions) {
        CompoundTag tag = new CompoundTag();
        tag.m_128362_("Id", id);
        return tag;
    }

    /**
     * Ignores the graphs and palette and gives a train with no carriages; Create rebuilds the
     * carriages from the tag.
     */
    public static Train read(CompoundTag tag, Map<UUID, TrackGraph> trackNetworks, DimensionPalette dimensions) {
        // the stand-in saves no name
        return new Train(tag.m_128342_("Id"), null, new ArrayList<>());
    }

    public GlobalStation getCurrentStation() {
        return currentStation;
    }

    public void arriveAt(GlobalStation station) {
        currentStation = station;
        station.reserveFor(this);
    }
}

package com.simibubi.create.content.trains.graph;

// Stand-in for Create's TrackGraph: a type only.
public class TrackGraph {
}

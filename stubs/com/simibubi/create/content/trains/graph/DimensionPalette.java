package com.simibubi.create.content.trains.graph;

// Stand-in for Create's DimensionPalette: a type only.
public class DimensionPalette {
}

package net.minecraft.util;

// Stand-in for Minecraft's Mth.
public class Mth {
    public static double m_14008_(double value, double min, double max) {
        return value < min ? min : Math.min(value, max);
    }
}

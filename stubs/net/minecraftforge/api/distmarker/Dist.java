package net.minecraftforge.api.distmarker;

// Stand-in for Forge's Dist: the kind of game that runs.
public enum Dist {
    CLIENT,
    DEDICATED_SERVER
}

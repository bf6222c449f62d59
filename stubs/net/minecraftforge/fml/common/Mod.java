package net.minecraftforge.fml.common;

// Stand-in for Forge's @Mod: marks the class that starts a mod, with the mod id.
public @interface Mod {
    String value();
}

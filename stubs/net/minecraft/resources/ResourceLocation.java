package net.minecraft.resources;

// Stand-in for Minecraft's ResourceLocation: a namespaced name, which the loopback channels don't need.
public class ResourceLocation {
    /**
     * No check of the characters, unlike Minecraft's.
     */
    public ResourceLocation(String namespace, String path) {
    }
}

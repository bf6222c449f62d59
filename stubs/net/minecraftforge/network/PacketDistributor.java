package net.minecraftforge.network;

// Stand-in for Forge's PacketDistributor: ALL is the one target, every client.
public class PacketDistributor<T> {
    public static final PacketDistributor<Void> ALL = new PacketDistributor<>();

    public PacketTarget noArg() {
        return new PacketTarget();
    }

    public static class PacketTarget {
    }
}

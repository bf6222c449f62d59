package net.minecraftforge.network;

// Stand-in for Forge's NetworkEvent: the context a packet is handled in.
public class NetworkEvent {
    public static class Context {
        private final NetworkDirection direction;

        public Context(NetworkDirection direction) {
            this.direction = direction;
        }

        // The stand-in game has one thread: the work runs at once
        public void enqueueWork(Runnable work) {
            work.run();
        }

        public NetworkDirection getDirection() {
            return direction;
        }

        // Nothing in the stand-in checks it
        public void setPacketHandled(boolean packetHandled) {
        }
    }
}

package com.simibubi.create.infrastructure.config;

// Stand-in for Create's AllConfigs, with its server config (CServer, CTrains) and ConfigFloat.
public class AllConfigs {
    private static final CServer SERVER = new CServer();

    public static CServer server() {
        return SERVER;
    }

    public static class CServer {
        public final CTrains trains = new CTrains();
    }

    public static class CTrains {
        public final ConfigFloat trainAcceleration = new ConfigFloat(3);
        public final ConfigFloat trainTopSpeed = new ConfigFloat(28);
        public final ConfigFloat trainTurningTopSpeed = new ConfigFloat(14);
    }

    // A value that a server admin may change
    public static class ConfigFloat {
        private float value;

        ConfigFloat(float value) {
            this.value = value;
        }

        public float getF() {
            return value;
        }

        public void set(float value) {
            this.value = value;
        }
    }
}

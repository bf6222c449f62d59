package net.minecraft.nbt;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

// Stand-in for Minecraft's CompoundTag: named values, as a train is saved.
public class CompoundTag {
    private final Map<String, Object> values = new HashMap<>();

    public void m_128350_(String key, float value) {
        values.put(key, value);
    }

    public float m_128457_(String key) {
        // Non-Float values give 0 here; Minecraft converts other numeric tags.
        return values.get(key) instanceof Float value ? value : 0;
    }

    public boolean m_128441_(String key) {
        return values.containsKey(key);
    }

    public void m_128362_(String key, UUID value) {
        values.put(key, value);
    }

    public UUID m_128342_(String key) {
        return (UUID) values.get(key);
    }
}

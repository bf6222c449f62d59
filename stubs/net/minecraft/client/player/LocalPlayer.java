package net.minecraft.client.player;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;

// Stand-in for Minecraft's LocalPlayer: chat lines are printed and kept.
public class LocalPlayer {
    public final List<String> chat = new ArrayList<>();

    /**
     * actionBar is ignored here.
     */
    public void m_5661_(Component message, boolean actionBar) {
        chat.add(message.getString());
        System.out.println("[chat] " + message.getString());
    }
}

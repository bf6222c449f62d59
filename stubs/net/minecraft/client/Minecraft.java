package net.minecraft.client;

import com.simibubi.create.Create;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.player.LocalPlayer;

// Stand-in for Minecraft's client: a single-player game whose own server ticks Create's railways.
public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();

    public Screen f_91080_;
    public LocalPlayer f_91074_ = new LocalPlayer();
    public final Font f_91062_ = new Font();

    public static Minecraft m_91087_() {
        return INSTANCE;
    }

    public boolean m_91091_() {
        return true;
    }

    public void m_91152_(Screen screen) {
        f_91080_ = screen;
        if (screen != null) {
            // the GUI-scaled size of an 854x480 window
            screen.m_6575_(this, 427, 240);
        }
    }

    // One game tick: a screen that pauses the game stops the server's
    public void tick() {
        if (f_91080_ == null || !f_91080_.m_7043_()) {
            Create.RAILWAYS.tick();
        }
    }
}

package net.createmod.catnip.gui;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

// Stand-in for catnip's AbstractSimiScreen: a window centred on the screen.
public abstract class AbstractSimiScreen extends Screen {
    public int guiLeft;
    public int guiTop;

    protected AbstractSimiScreen(Component title) {
        super(title);
    }

    @Override
    protected void m_7856_() {
        // a window of 200x150
        guiLeft = (f_96543_ - 200) / 2;
        guiTop = (f_96544_ - 150) / 2;
    }
}

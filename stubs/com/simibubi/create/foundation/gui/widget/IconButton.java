package com.simibubi.create.foundation.gui.widget;

import com.simibubi.create.foundation.gui.AllIcons;

import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.network.chat.Component;

// Stand-in for Create's IconButton: an 18x18 button that runs its callback when clicked.
public class IconButton extends AbstractWidget {
    private Runnable callback;

    public IconButton(int x, int y, AllIcons icon) {
        super(x, y, 18, 18, Component.m_237113_(icon.name()));
    }

    // The stand-in renderer shows the tooltip in place of the icon
    public void setToolTip(Component toolTip) {
        this.message = toolTip;
    }

    public IconButton withCallback(Runnable callback) {
        this.callback = callback;
        return this;
    }

    @Override
    protected void onClick() {
        callback.run();
    }
}

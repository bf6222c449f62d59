package net.minecraft.client.gui.components;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;

// Stand-in for Minecraft's AbstractWidget: a box on the screen with a message, focused by a click.
public abstract class AbstractWidget {
    private final int x, y, width, height;
    protected Component message;
    private boolean focused;

    protected AbstractWidget(int x, int y, int width, int height, Component message) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.message = message;
    }

    public int m_252754_() {
        return x;
    }

    public int m_252907_() {
        return y;
    }

    public boolean m_93696_() {
        return focused;
    }

    /**
     * Ignores the button and active state; Minecraft answers only a valid button on an active,
     * visible widget.
     */
    public boolean m_6375_(double mouseX, double mouseY, int button) {
        focused = mouseX >= x && mouseY >= y && mouseX < x + width && mouseY < y + height;
        if (focused) {
            onClick();
        }
        return focused;
    }

    protected void onClick() {
    }

    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        graphics.m_280653_(Minecraft.m_91087_().f_91062_, message, x + width / 2, y + height / 2, 0xFFFFFF);
    }
}

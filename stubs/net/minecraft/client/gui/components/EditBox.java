package net.minecraft.client.gui.components;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;

// Stand-in for Minecraft's EditBox: a text field that renders its value in its text colour.
public class EditBox extends AbstractWidget {
    private String value = "";
    private int textColor = 0xE0E0E0;

    public EditBox(Font font, int x, int y, int width, int height, Component message) {
        super(x, y, width, height, message);
    }

    /**
     * Stores any text, where Minecraft's setValue applies the filter and length limit.
     */
    public void m_94144_(String value) {
        this.value = value;
    }

    public String m_94155_() {
        return value;
    }

    public void m_94202_(int colour) {
        this.textColor = colour;
    }

    @Override
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        graphics.m_280488_(Minecraft.m_91087_().f_91062_, value, m_252754_() + 4, m_252907_() + 6, textColor);
    }
}

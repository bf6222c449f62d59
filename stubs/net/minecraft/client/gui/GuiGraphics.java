package net.minecraft.client.gui;

import java.io.PrintStream;

import net.minecraft.network.chat.Component;

// Stand-in for Minecraft's GuiGraphics: prints each string with its position and colour.
public class GuiGraphics {
    private final PrintStream out;

    public GuiGraphics(PrintStream out) {
        this.out = out;
    }

    public void m_280653_(Font font, Component text, int x, int y, int colour) {
        m_280137_(font, text.getString(), x, y, colour);
    }

    public void m_280137_(Font font, String text, int x, int y, int colour) {
        // Here x is not shifted by half the text width.
        draw("centred", text, x, y, colour);
    }

    public void m_280488_(Font font, String text, int x, int y, int colour) {
        draw("text", text, x, y, colour);
    }

    private void draw(String how, String text, int x, int y, int colour) {
        // formatting codes change the colour, they are not drawn
        out.printf("%-7s %4d,%-4d #%06X %s%n", how, x, y, colour & 0xFFFFFF, text.replaceAll("§.", ""));
    }
}

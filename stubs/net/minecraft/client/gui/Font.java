package net.minecraft.client.gui;

// Stand-in for Minecraft's Font: a type only, the stand-in renderer prints text.
public class Font {
}

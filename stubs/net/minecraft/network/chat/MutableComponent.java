package net.minecraft.network.chat;

// Stand-in for Minecraft's MutableComponent: here a literal text.
public class MutableComponent implements Component {
    private final String text;

    MutableComponent(String text) {
        this.text = text;
    }

    @Override
    public String getString() {
        return text;
    }
}

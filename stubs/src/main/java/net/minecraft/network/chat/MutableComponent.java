// Stand-in for Minecraft 1.20.1: literal text with one colour.
package net.minecraft.network.chat;

import net.minecraft.ChatFormatting;

/**
 * toString gives the bare text, unlike the game's, which also describes contents and style.
 */
public class MutableComponent implements Component {
    private final String text;
    private ChatFormatting color;

    MutableComponent(String text) { this.text = text; }

    public MutableComponent m_130940_(ChatFormatting format) {
        this.color = format;
        return this;
    }

    public ChatFormatting getColor() { return color; }
    @Override public String getString() { return text; }
    @Override public String toString() { return text; }
}

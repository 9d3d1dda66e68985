// Stand-in for Minecraft 1.20.1: records what is drawn instead of rendering it.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.resources.ResourceLocation;

public class GuiGraphics {
    public final List<String> drawn = new ArrayList<>();

    /** A texture missing from the assets is recorded as such, where the game would draw its checkerboard. */
    public void m_280218_(ResourceLocation texture, int x, int y, int u, int v, int width, int height) {
        boolean present = GuiGraphics.class.getResource("/assets/" + texture.getNamespace() + "/" + texture.getPath()) != null;
        drawn.add("blit " + texture + (present ? "" : " (missing)") + " " + x + "," + y + " " + u + "," + v + " " + width + "x" + height);
    }

    public int m_280056_(Font font, String text, int x, int y, int color, boolean dropShadow) {
        drawn.add("text \"" + text + "\" " + x + "," + y);
        return x + font.width(text);
    }
}

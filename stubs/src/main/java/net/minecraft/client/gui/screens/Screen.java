// Stand-in for Minecraft 1.20.1: a screen sized by the client, holding its widgets.
package net.minecraft.client.gui.screens;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.network.chat.Component;

public abstract class Screen {
    private final Component title;
    private final List<Button> renderables = new ArrayList<>();
    protected Minecraft f_96541_;
    protected int f_96543_, f_96544_;

    protected Screen(Component title) { this.title = title; }

    public Component getTitle() { return title; }

    public List<Button> getRenderables() { return renderables; }

    public final void init(Minecraft minecraft, int width, int height) {
        f_96541_ = minecraft;
        f_96543_ = width;
        f_96544_ = height;
        renderables.clear();
        m_7856_();
    }

    protected void m_7856_() {
    }

    /**
     * Only buttons fit here; the game's method takes any widget and also registers it for input
     * and narration.
     */
    protected <T extends Button> T m_142416_(T widget) {
        renderables.add(widget);
        return widget;
    }

    public void m_280273_(GuiGraphics graphics) { graphics.drawn.add("background"); }

    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        for (Button button : renderables) button.render(graphics);
    }
}

/*
 * Draws the combiner's panel and sends COMBINE presses to the server. The constructor fixes a 176
 * by 166 panel size, m_7856_ adds one button, and the draw methods paint the panel each frame.
 * m_7856_ and m_7286_ each recompute the same panel corner, so the button and the texture stay
 * aligned only while both formulas match.
 */
package com.misatix.qqbangs.screen;

import com.mojang.blaze3d.systems.RenderSystem;
import com.misatix.qqbangs.menu.QQBangCombinerMenu;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Inventory;

public class QQBangCombinerScreen extends AbstractContainerScreen<QQBangCombinerMenu> {
    private static final ResourceLocation TEXTURE =
            new ResourceLocation("qqbangs", "textures/gui/qq_bang_combiner.png");

    public QQBangCombinerScreen(QQBangCombinerMenu menu, Inventory inv, Component title) {
        super(menu, inv, title);

        // These sizes must be set in the constructor, because both the button position and the
        // texture draw subtract them from the spare room.
        f_97726_ = 176;
        f_97727_ = 166;
    }

    @Override
    protected void m_7856_() {
        super.m_7856_();

        // With f_96543_ at 400, x = (400 - 176) / 2 = 112; integer division drops any odd half
        // pixel.
        int x = (f_96543_ - f_97726_) / 2;
        int y = (f_96544_ - f_97727_) / 2;

        m_142416_(
                Button.m_253074_(
                        Component.m_237113_("COMBINE"),
                        button -> {
                            // Sends button id 0 of this container to the server
                            f_96541_.f_91072_.m_105208_(
                                    f_97732_.f_38840_,
                                    0
                            );
                        }

                )
                        .m_252987_(
                                x + 68,
                                y + 58,
                                40,
                                20
                        )
                        .m_253136_()
        );
    }


    @Override
    protected void m_7286_(
            GuiGraphics guiGraphics,
            float partialTick,
            int mouseX,
            int mouseY
    ) {

        // Opaque white leaves the texture untinted by whatever colour earlier rendering set.
        RenderSystem.setShaderColor(
                1.0F,
                1.0F,
                1.0F,
                1.0F
        );

        RenderSystem.setShaderTexture(
                0,
                TEXTURE
        );

        int x =
                (f_96543_ - f_97726_) / 2;

        int y =
                (f_96544_ - f_97727_) / 2;

        // Copies the f_97726_ by f_97727_ region from texture origin 0,0, so the art must sit in
        // the image's top-left corner.
        guiGraphics.m_280218_(
                TEXTURE,
                x,
                y,
                0,
                0,
                f_97726_,
                f_97727_
        );
    }

    @Override
    public void m_88315_(
            GuiGraphics guiGraphics,
            int mouseX,
            int mouseY,
            float partialTick
    ) {

        // m_280273_ runs before super.m_88315_ and m_280072_ after it, so their output lies
        // beneath and above the container contents.
        m_280273_(
                guiGraphics
        );

        super.m_88315_(
                guiGraphics,
                mouseX,
                mouseY,
                partialTick
        );

        m_280072_(
                guiGraphics,
                mouseX,
                mouseY
        );
    }
}

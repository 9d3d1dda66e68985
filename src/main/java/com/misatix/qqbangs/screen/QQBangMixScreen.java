/*
 * Draws the mixer's panel and forwards MIX presses to the server as container button 0. It has the
 * same shape as the combiner screen: the size is fixed at construction, m_7856_ places one button,
 * and the two draw methods render each frame. Only the texture path and the button label differ.
 * Any change to the corner formula must be made in both m_7856_ and m_7286_.
 */
package com.misatix.qqbangs.screen;

import com.mojang.blaze3d.systems.RenderSystem;
import com.misatix.qqbangs.menu.QQBangMixMenu;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Inventory;

public class QQBangMixScreen
        extends AbstractContainerScreen<QQBangMixMenu> {

    private static final ResourceLocation TEXTURE =
            new ResourceLocation(
                    "qqbangs",
                    "textures/gui/qq_bang_mixer.png"
            );

    public QQBangMixScreen(
            QQBangMixMenu menu,
            Inventory inv,
            Component title
    ) {

        super(menu, inv, title);

        // Both the button offset and the texture copy depend on these two values, so they are
        // assigned before anything else uses the screen.
        f_97726_ = 176;
        f_97727_ = 166;
    }

    @Override
    protected void m_7856_() {

        super.m_7856_();

        // Corner of the centred panel: with f_96544_ at 300, y = (300 - 166) / 2 = 67.
        int x =
                (f_96543_ - f_97726_) / 2;

        int y =
                (f_96544_ - f_97727_) / 2;

        // The button's 68,58 offset is measured from the corner computed above, so it moves
        // together with the panel.
        m_142416_(
                Button.m_253074_(
                        Component.m_237113_("MIX"),
                        button -> {

                            // Sends button id 0 of this container to the server
                            f_96541_.f_91072_
                                    .m_105208_(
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

        // The copied width and height equal the panel size, so the mixer texture must hold its art
        // at 0,0 and be at least 176 by 166.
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

        // Order matters: what m_280273_ draws sits below the slots and items drawn by super, and
        // what m_280072_ draws sits above them.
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

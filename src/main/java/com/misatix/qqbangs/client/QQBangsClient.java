/*
 * On the client, during setup, attaches a screen factory to each of the two menu types from
 * ModMenus, so that the combiner menu and the mixer menu each open as their matching screen class.
 */
package com.misatix.qqbangs.client;

import com.misatix.qqbangs.menu.ModMenus;
import com.misatix.qqbangs.screen.QQBangCombinerScreen;
import com.misatix.qqbangs.screen.QQBangMixScreen;

import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;

/**
 * Bus MOD with Dist.CLIENT puts the static handler on the mod event bus and only in the client
 * distribution, so server code never loads the screen classes.
 */
@Mod.EventBusSubscriber(
        modid = "qqbangs",
        bus = Mod.EventBusSubscriber.Bus.MOD,
        value = Dist.CLIENT
)
public class QQBangsClient {

    @SubscribeEvent
    public static void onClientSetup(FMLClientSetupEvent event) {
        // enqueueWork defers both bindings to the main thread instead of running them on the
        // parallel setup worker that delivers this event.
        event.enqueueWork(() -> {

            // Each m_96206_ call pairs a menu type with a factory that builds the screen from the
            // menu, the player inventory and the title.
            MenuScreens.m_96206_(
                    ModMenus.QQ_BANG_COMBINER.get(),
                    (menu, inventory, title) ->
                            new QQBangCombinerScreen(menu, inventory, title)
            );

            MenuScreens.m_96206_(
                    ModMenus.QQ_BANG_MIXER.get(),
                    (menu, inventory, title) ->
                            new QQBangMixScreen(menu, inventory, title)
            );

        });
    }
}

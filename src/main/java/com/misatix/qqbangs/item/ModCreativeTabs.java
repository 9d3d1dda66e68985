/*
 * Declares one creative tab in the qqbangs namespace, with a plain QQ Bang as its icon and the QQ
 * Bang and the QQ Mixer block item as its contents; register must receive the mod event bus for
 * the tab to exist.
 */
package com.misatix.qqbangs.item;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.RegistryObject;

/**
 * DEFERRED REGISTER FOR CREATIVE TABS IN-GAME
 */
public class ModCreativeTabs {
    public static final DeferredRegister<CreativeModeTab> CREATIVE_MODE_TABS =
            DeferredRegister.create(Registries.f_279569_, "qqbangs");

    public static final RegistryObject<CreativeModeTab> QQBANGS_TAB = CREATIVE_MODE_TABS.register("qqbangs",
            () -> CreativeModeTab.builder()
                    .m_257941_(Component.m_237113_("Ashfield's QQbang Mod"))
                    .m_257737_(() -> new ItemStack(ModItems.QQ_BANG.get()))
                    .m_257501_((pParameters, pOutput) -> {
                        // The listed QQ Bang is a bare item with no tag, so its tooltip shows
                        // level 0 and every stat as 0.
                        pOutput.m_246326_(ModItems.QQ_BANG.get());
                        pOutput.m_246326_(ModItems.QQ_MIXER.get());
                    })
                    .m_257652_());


    public static void register(IEventBus eventBus) {
        CREATIVE_MODE_TABS.register(eventBus);
    }
}

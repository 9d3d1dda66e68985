/*
 * Holds the mod's menu types in a DeferredRegister under the qqbangs namespace. Both factories
 * ignore the extra data buffer and build their menu through its two-argument constructor, which
 * creates a new empty three-slot container.
 */
package com.misatix.qqbangs.menu;

import net.minecraft.world.inventory.MenuType;
import net.minecraftforge.common.extensions.IForgeMenuType;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class ModMenus {
    public static final DeferredRegister<MenuType<?>> MENUS =
            DeferredRegister.create(ForgeRegistries.MENU_TYPES, "qqbangs");

    public static final RegistryObject<MenuType<QQBangMixMenu>> QQ_BANG_MIXER =
            MENUS.register("qq_bang_mixer", () -> IForgeMenuType.create((windowId, inventory, data) ->
                    new QQBangMixMenu(windowId, inventory)));

    public static final RegistryObject<MenuType<QQBangCombinerMenu>> QQ_BANG_COMBINER =
            MENUS.register("qq_bang_combiner", () -> IForgeMenuType.create((windowId, inventory, data) ->
                    new QQBangCombinerMenu(windowId, inventory)));

    /**
     * This has to run with the mod event bus at startup, because both menu constructors call
     * .get() on these entries.
     */
    public static void register(IEventBus eventBus) {
        MENUS.register(eventBus);
    }
}

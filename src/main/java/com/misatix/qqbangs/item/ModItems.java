/*
 * Registers the mod's two items under the qqbangs namespace: a block item for the QQ Mixer block,
 * and the QQ Bang, which stacks to one so every stack carries its own level and stats tag.
 * register must be given the mod event bus before either RegistryObject can be resolved.
 */
package com.misatix.qqbangs.item;

import com.misatix.qqbangs.block.ModBlocks;

import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

/**
 * DEFERRED REGISTER FOR ITEMS
 */
public class ModItems {
    public static final DeferredRegister<Item> ITEMS = DeferredRegister.create(ForgeRegistries.ITEMS, "qqbangs");

    //BlockItems
    public static final RegistryObject<Item> QQ_MIXER = ITEMS.register("qq_mixer",
            () -> new BlockItem(ModBlocks.QQ_MIXER.get(), new Item.Properties()));

    //QQ Bang
    public static final RegistryObject<Item> QQ_BANG = ITEMS.register("qq_bang",
            () -> new QQBangItem(new Item.Properties().m_41487_(1)));


    public static void register(IEventBus eventBus) {
        ITEMS.register(eventBus);
    }
}

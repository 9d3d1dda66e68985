// Stand-in for DragonMineZ: the mod itself, registering one armour piece of its own.
package com.dragonminez.common;

import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.Item;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

@Mod("dragonminez")
public class DragonMineZ {
    private static final DeferredRegister<Item> ITEMS = DeferredRegister.create(ForgeRegistries.ITEMS, "dragonminez");
    public static final RegistryObject<Item> GI_CHESTPLATE = ITEMS.register("gi_chestplate", () -> new ArmorItem(new Item.Properties().m_41487_(1)));

    public DragonMineZ() { ITEMS.register(FMLJavaModLoadingContext.get().getModEventBus()); }
}

/*
 * Mod entry point. Its constructor registers the common config and attaches the deferred registers
 * for items, creative tabs, blocks, menus and block entities to the mod event bus. It then puts
 * four event handler classes on the Forge bus. The nested ForgeEvents class, found through its
 * annotation, adds three command trees when commands are registered. It also re-injects Shenron
 * and Porunga wishes on every datapack sync and pushes the resulting wish list to players.
 */
package com.misatix.qqbangs;

import com.dragonminez.common.network.NetworkHandler;
import com.dragonminez.common.network.S2C.SyncWishesS2C;
import com.dragonminez.common.wish.DragonWishRegistry;
import com.misatix.qqbangs.block.ModBlocks;
import com.misatix.qqbangs.blockentity.ModBlockEntities;
import com.misatix.qqbangs.commands.PorungaQQBangCommand;
import com.misatix.qqbangs.commands.QQBangGenerateCommand;
import com.misatix.qqbangs.commands.QQBangsCommand;
import com.misatix.qqbangs.config.QQBangsConfig;
import com.misatix.qqbangs.crafting.QQBangCraftingEvents;
import com.misatix.qqbangs.item.ModCreativeTabs;
import com.misatix.qqbangs.item.ModItems;
import com.misatix.qqbangs.item.QQMixerTooltip;
import com.misatix.qqbangs.menu.ModMenus;
import com.misatix.qqbangs.weapon.QQWeaponEvents;
import com.misatix.qqbangs.weapon.QQWeaponTooltip;
import com.misatix.qqbangs.wish.PorungaWishInjector;
import com.misatix.qqbangs.wish.ShenronWishInjector;

import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.OnDatapackSyncEvent;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

@Mod(QQBangs.MOD_ID)
public class QQBangs {
    /**
     * The deferred registers and CuriosSlots repeat this value as a literal, so changing it means
     * changing them too.
     */
    public static final String MOD_ID = "qqbangs";

    public QQBangs() {
        IEventBus modEventBus = FMLJavaModLoadingContext.get().getModEventBus();

        ModLoadingContext.get().registerConfig(
                ModConfig.Type.COMMON,
                QQBangsConfig.COMMON_SPEC
        );
        
        // These calls only attach each DeferredRegister to the mod bus and entries are built later
        // during registration, which is why ModBlockEntities can reach ModBlocks.QQ_MIXER inside
        // its supplier.
        ModItems.register(modEventBus);
        ModCreativeTabs.register(modEventBus);
        ModBlocks.register(modEventBus);
        ModMenus.register(modEventBus);
        ModBlockEntities.register(modEventBus);
        MinecraftForge.EVENT_BUS.register(QQWeaponEvents.class);
        MinecraftForge.EVENT_BUS.register(QQWeaponTooltip.class);
        MinecraftForge.EVENT_BUS.register(QQMixerTooltip.class);
        MinecraftForge.EVENT_BUS.register(QQBangCraftingEvents.class);
    }

    @Mod.EventBusSubscriber(modid = MOD_ID)
    public static class ForgeEvents {
        @SubscribeEvent
        public static void registerCommands(RegisterCommandsEvent event) {
            QQBangsCommand.register(event.getDispatcher());
            QQBangGenerateCommand.register(event.getDispatcher());
            PorungaQQBangCommand.register(event.getDispatcher());
        }

        @SubscribeEvent
        public static void onDatapackSync(OnDatapackSyncEvent event) {
            // A non-null player means only that player is being synced, so injectAndSync handles
            // just them. A null player means the sync targets everyone, so wishes are injected
            // once and the server wish list is sent to each player in the list.
            if (event.getPlayer() != null) {
                ShenronWishInjector.injectAndSync(event.getPlayer());
                PorungaWishInjector.injectAndSync(event.getPlayer());
            } else {
                ShenronWishInjector.inject();
                PorungaWishInjector.inject();

                for (ServerPlayer player : event.getPlayerList().m_11314_()) {
                    NetworkHandler.sendToPlayer(
                            new SyncWishesS2C(
                                    DragonWishRegistry.getServerWishes()), player);
                }
            }
        }
    }
}

package com.misatix.qqbangs.blockentity;

import com.misatix.qqbangs.block.ModBlocks;

import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class ModBlockEntities {
    public static final DeferredRegister<BlockEntityType<?>> BLOCK_ENTITIES =
            DeferredRegister.create(ForgeRegistries.BLOCK_ENTITY_TYPES, "qqbangs");

    /**
     * The supplier reads ModBlocks.QQ_MIXER when the type is built, so the block must already be
     * registered. This type is valid only for that block.
     */
    public static final RegistryObject<BlockEntityType<QQMixerBlockEntity>> QQ_MIXER =
            BLOCK_ENTITIES.register("qq_mixer",
                    () -> BlockEntityType.Builder.m_155273_(QQMixerBlockEntity::new,
                            ModBlocks.QQ_MIXER.get()).m_58966_(null));

    /**
     * Call during mod construction. QQBangs attaches blocks before block entities.
     */
    public static void register(IEventBus eventBus) {
        BLOCK_ENTITIES.register(eventBus);
    }
}

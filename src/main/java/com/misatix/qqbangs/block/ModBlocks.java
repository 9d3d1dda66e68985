/*
 * Declares the "qqbangs" block register with one entry, qq_mixer, built as a QQMixerBlock from a
 * fixed set of block properties. register attaches the register to the mod bus so the block is
 * created during registration.
 */
package com.misatix.qqbangs.block;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.material.MapColor;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class ModBlocks {
    public static final DeferredRegister<Block> BLOCKS =
            DeferredRegister.create(ForgeRegistries.BLOCKS, "qqbangs");

    public static final RegistryObject<Block> QQ_MIXER = BLOCKS.register("qq_mixer",
            () -> new QQMixerBlock(BlockBehaviour.Properties.m_284310_().m_284180_(MapColor.f_283906_)
                    .m_60978_(3.0f).m_60918_(SoundType.f_56743_)));

    public static void register(IEventBus eventBus) {
        BLOCKS.register(eventBus);
    }
}

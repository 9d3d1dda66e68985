/*
 * Boots the shared game and checks that loading registered each of the mod's objects under the
 * "qqbangs" namespace: both items, the mixer block, its block entity, two menus and a creative
 * tab. It also checks that the three commands are in the server's dispatcher, and that the Curios
 * slot, the JEI plugin, the mixer screen factory and the mod's resource files are present.
 */
package com.misatix.qqbangs;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

import com.misatix.qqbangs.block.ModBlocks;
import com.misatix.qqbangs.blockentity.ModBlockEntities;
import com.misatix.qqbangs.item.ModItems;
import com.misatix.qqbangs.menu.ModMenus;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraftforge.fml.ModLoader;

class LoadingTest {
    @Test
    void theModLoadsAndRegistersEverythingUnderItsId() {
        // Game.get starts the game on its first call, so this test does not depend on running
        // after another test.
        Game.get();
        assertTrue(ModLoader.mods().containsKey("qqbangs"));
        assertEquals(new ResourceLocation("qqbangs:qq_bang"), BuiltInRegistries.f_257033_.m_7981_(ModItems.QQ_BANG.get()));
        assertEquals(new ResourceLocation("qqbangs:qq_mixer"), BuiltInRegistries.f_257033_.m_7981_(ModItems.QQ_MIXER.get()));
        assertEquals(ModBlocks.QQ_MIXER.get(), BuiltInRegistries.BLOCK.get(new ResourceLocation("qqbangs:qq_mixer")));
        assertEquals(ModBlockEntities.QQ_MIXER.get(), BuiltInRegistries.BLOCK_ENTITY_TYPE.get(new ResourceLocation("qqbangs:qq_mixer")));
        assertEquals(ModMenus.QQ_BANG_MIXER.get(), BuiltInRegistries.MENU.get(new ResourceLocation("qqbangs:qq_bang_mixer")));
        assertEquals(ModMenus.QQ_BANG_COMBINER.get(), BuiltInRegistries.MENU.get(new ResourceLocation("qqbangs:qq_bang_combiner")));
        assertNotNull(BuiltInRegistries.CREATIVE_MODE_TAB.get(new ResourceLocation("qqbangs:qqbangs")));
        // The mixer block's default state faces north.
        assertEquals(ModBlocks.QQ_MIXER.get().m_49966_().getValue(BlockStateProperties.f_61374_), net.minecraft.core.Direction.NORTH);
        for (String command : List.of("qqbang", "qqgenerate", "qqbangtest")) {
            assertNotNull(Game.get().server.getDispatcher().getRoot().getChild(command), command);
        }
        // The subscribers were found and bound: Curios got the slot, the client screens and the JEI plugin are there.
        assertEquals(1, top.theillusivec4.curios.api.CuriosApi.getSlots().get("qq_bang"));
        // The plugin class must be among those found through the JeiPlugin annotation.
        assertTrue(ModLoader.annotated(mezz.jei.api.JeiPlugin.class).contains(com.misatix.qqbangs.jei.QQMixerJeiPlugin.class));
        // Only a non-null screen is checked, so null arguments are enough to show a factory is
        // bound to the menu type.
        assertNotNull(net.minecraft.client.gui.screens.MenuScreens.create(ModMenus.QQ_BANG_MIXER.get(), null, null, null));
        assertNotNull(LoadingTest.class.getResource("/META-INF/mods.toml"));
        assertNotNull(LoadingTest.class.getResource("/pack.mcmeta"));
    }
}

// Stand-in for Minecraft 1.20.1: item type; its default name comes from the lang file or its id.
package net.minecraft.world.item;

import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.locale.Language;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.Level;

/**
 * Item type that holds only a stack size; unlike Minecraft's translatable name, m_7626_ gives
 * literal text from the lang file, or else the id's capitalized path words, so iron_sword gives
 * Iron Sword.
 */
public class Item {
    private final int maxStackSize;

    public Item(Properties properties) { this.maxStackSize = properties.maxStackSize; }

    public int getMaxStackSize() { return maxStackSize; }

    public Component m_7626_(ItemStack stack) {
        ResourceLocation id = BuiltInRegistries.f_257033_.m_7981_(this);
        StringBuilder fallback = new StringBuilder();
        for (String word : id.getPath().split("_")) fallback.append(fallback.length() > 0 ? " " : "").append(Character.toUpperCase(word.charAt(0))).append(word.substring(1));
        String key = (this instanceof BlockItem ? "block." : "item.") + id.getNamespace() + "." + id.getPath();
        return Component.m_237113_(Language.getOrDefault(id.getNamespace(), key, fallback.toString()));
    }

    public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tooltip, TooltipFlag flag) {
    }

    public static class Properties {
        private int maxStackSize = 64;

        public Properties m_41487_(int size) {
            this.maxStackSize = size;
            return this;
        }
    }
}

// Stand-in for Forge 47: the loading mod's context; configs load from <game>/config/<modid>-<type>.toml.
package net.minecraftforge.fml;

import java.nio.file.Path;

import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.fml.config.ModConfig;

public class ModLoadingContext {
    public static ModLoadingContext get() { return new ModLoadingContext(); }

    /**
     * Server configs land in config/ too; Forge keeps them per world.
     */
    public void registerConfig(ModConfig.Type type, ForgeConfigSpec spec) {
        Path file = ModLoader.gameDir.resolve("config").resolve(ModLoader.loading + "-" + type.extension() + ".toml");
        ModLoader.configs.put(spec, file);
        spec.load(file);
    }
}

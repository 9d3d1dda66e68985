// Stand-in for Forge 47: mod config holder, here only its Type enum that names the config file.
package net.minecraftforge.fml.config;

import java.util.Locale;

public final class ModConfig {
    public enum Type {
        COMMON, CLIENT, SERVER;

        public String extension() {
            return name().toLowerCase(Locale.ROOT);
        }
    }
}

package com.misatix.qqbangs;

import java.nio.file.Path;

import net.minecraft.client.main.Main;
import net.minecraft.server.level.ServerPlayer;

/** Loads the mod once through the start, for every test. */
public final class Game {
    private static Main main;

    public static synchronized Main get() {
        if (main == null) {
            try {
                main = new Main(Path.of("target", "test-run"), "Tester", 4);
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
        return main;
    }

    /** A fresh player joining the running server. */
    public static ServerPlayer join(String name, int permissionLevel) {
        return get().server.join(name, permissionLevel);
    }

    public static int run(ServerPlayer player, String command) throws Exception {
        return get().server.runCommand(player, command);
    }
}

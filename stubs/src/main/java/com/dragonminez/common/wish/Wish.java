// Stand-in for DragonMineZ: a wish a dragon offers, granted to the player who picks it.
package com.dragonminez.common.wish;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.minecraft.server.level.ServerPlayer;

public abstract class Wish {
    private final String name;
    private final String description;

    protected Wish(String name, String description) {
        this.name = name;
        this.description = description;
    }

    public String getName() { return name; }
    public String getDescription() { return description; }

    public abstract void grant(ServerPlayer player) throws CommandSyntaxException;
}

// Stand-in for DragonMineZ: a wish that runs commands.
package com.dragonminez.common.wish.wishes;

import com.dragonminez.common.wish.Wish;

public class CommandWish extends Wish {
    private final String[] commands;

    public CommandWish(String name, String description, String[] commands) {
        super(name, description);
        this.commands = commands;
    }

    public String[] getCommands() { return commands.clone(); }
}

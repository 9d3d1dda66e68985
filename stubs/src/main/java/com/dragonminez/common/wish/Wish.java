// Stand-in for DragonMineZ: a wish a dragon offers.
package com.dragonminez.common.wish;

public abstract class Wish {
    private final String name;
    private final String description;

    protected Wish(String name, String description) {
        this.name = name;
        this.description = description;
    }

    public String getName() { return name; }
    public String getDescription() { return description; }
}

// Stand-in for Forge 47: capability key; each holder gets its own instance from the factory.
package net.minecraftforge.common.capabilities;

import java.util.function.Supplier;

public class Capability<T> {
    private final String name;
    private final Supplier<T> factory;

    public Capability(String name, Supplier<T> factory) {
        this.name = name;
        this.factory = factory;
    }

    public String getName() { return name; }

    public T create() { return factory.get(); }
}

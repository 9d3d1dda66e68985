// Stand-in for Forge 47: mod-bus event in which mods send messages to each other.
package net.minecraftforge.fml.event.lifecycle;

import net.minecraftforge.eventbus.api.Event;

public class InterModEnqueueEvent extends Event {
}

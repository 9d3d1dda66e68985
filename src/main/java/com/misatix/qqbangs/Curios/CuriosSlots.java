/*
 * Registers a Curios slot type named "qq_bang" with a size of one. It does this by sending an
 * inter-mod message to the "curios" mod when the mod bus fires InterModEnqueueEvent.
 */
package com.misatix.qqbangs.Curios;

import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.InterModComms;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.InterModEnqueueEvent;

import top.theillusivec4.curios.api.SlotTypeMessage;

@Mod.EventBusSubscriber(modid = "qqbangs", bus = Mod.EventBusSubscriber.Bus.MOD)
public class CuriosSlots {

    @SubscribeEvent
    public static void registerSlots(InterModEnqueueEvent event) {
        InterModComms.sendTo(
                "curios",
                "register_type",
                () -> new SlotTypeMessage.Builder("qq_bang").size(1).build()
        );
    }
}

// Stand-in for Curios: slots created from register_type messages, and what each entity wears in them.
package top.theillusivec4.curios.api;

import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.fml.InterModComms;
import top.theillusivec4.curios.api.type.capability.ICurioItem;

public class CuriosApi {
    private static final Map<LivingEntity, Map<String, ItemStack[]>> WORN = new WeakHashMap<>();

    public static Map<String, Integer> getSlots() {
        Map<String, Integer> slots = new LinkedHashMap<>();
        for (InterModComms.IMCMessage message : InterModComms.getMessages("curios")) {
            if (message.method().equals("register_type") && message.messageSupplier().get() instanceof SlotTypeMessage type) {
                slots.merge(type.identifier(), type.size(), Math::max);
            }
        }
        return slots;
    }

    public static ItemStack getWorn(LivingEntity entity, String identifier, int index) {
        return slots(entity, identifier)[index];
    }

    /** Puts the stack into an empty slot if its item accepts that slot, then tells the item. */
    public static boolean equip(LivingEntity entity, String identifier, int index, ItemStack stack) {
        ItemStack[] slots = slots(entity, identifier);
        SlotContext context = new SlotContext(identifier, entity, index);
        if (index >= slots.length || !slots[index].m_41619_() || !(stack.m_41720_() instanceof ICurioItem curio) || !curio.canEquip(context, stack)) {
            return false;
        }
        slots[index] = stack;
        curio.onEquip(context, ItemStack.f_41583_, stack);
        return true;
    }

    public static ItemStack unequip(LivingEntity entity, String identifier, int index) {
        ItemStack[] slots = slots(entity, identifier);
        ItemStack stack = slots[index];
        slots[index] = ItemStack.f_41583_;
        if (stack.m_41720_() instanceof ICurioItem curio) curio.onUnequip(new SlotContext(identifier, entity, index), ItemStack.f_41583_, stack);
        return stack;
    }

    private static ItemStack[] slots(LivingEntity entity, String identifier) {
        return WORN.computeIfAbsent(entity, e -> new HashMap<>()).computeIfAbsent(identifier, id -> {
            ItemStack[] stacks = new ItemStack[getSlots().getOrDefault(id, 0)];
            Arrays.fill(stacks, ItemStack.f_41583_);
            return stacks;
        });
    }
}

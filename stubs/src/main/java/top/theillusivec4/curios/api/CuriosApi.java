// Stand-in for Curios: slots created from register_type messages, their item tags, and what each entity wears in them.
package top.theillusivec4.curios.api;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.WeakHashMap;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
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

    /** Puts the stack into an empty slot if the slot's item tag lists its item and the item accepts that slot, then tells the item. */
    public static boolean equip(LivingEntity entity, String identifier, int index, ItemStack stack) {
        ItemStack[] slots = slots(entity, identifier);
        SlotContext context = new SlotContext(identifier, entity, index);
        if (index >= slots.length || !slots[index].m_41619_() || !tagged(identifier, stack)
                || !(stack.m_41720_() instanceof ICurioItem curio) || !curio.canEquip(context, stack)) {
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

    /** The item tag `curios:<slot id>`: the files `data/curios/tags/items/<slot id>.json` on the class path. */
    private static boolean tagged(String identifier, ItemStack stack) {
        ResourceLocation id = BuiltInRegistries.f_257033_.m_7981_(stack.m_41720_());
        try {
            // Minecraft builds item tags from data packs when they load, but this stub reads the
            // matching class path files again on each call, so data pack overrides and the
            // "replace" flag have no effect.
            for (URL url : Collections.list(CuriosApi.class.getClassLoader().getResources("data/curios/tags/items/" + identifier + ".json"))) {
                try (Reader in = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
                    // Entries here must be plain item id strings: Minecraft tag files may also
                    // list "#"-prefixed tag references, which never match here, and object
                    // entries, on which getAsString throws.
                    for (JsonElement value : JsonParser.parseReader(in).getAsJsonObject().getAsJsonArray("values")) {
                        if (id != null && value.getAsString().equals(id.toString())) return true;
                    }
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return false;
    }

    private static ItemStack[] slots(LivingEntity entity, String identifier) {
        return WORN.computeIfAbsent(entity, e -> new HashMap<>()).computeIfAbsent(identifier, id -> {
            ItemStack[] stacks = new ItemStack[getSlots().getOrDefault(id, 0)];
            Arrays.fill(stacks, ItemStack.f_41583_);
            return stacks;
        });
    }
}

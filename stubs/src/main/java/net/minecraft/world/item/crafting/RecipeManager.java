// Stand-in for Minecraft 1.20.1: the shapeless crafting recipes the mods ship under data/<mod id>/recipes/, matched against a grid.
package net.minecraft.world.item.crafting;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.stream.Stream;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.fml.ModLoader;

/**
 * Rereads every mod's recipe JSON on each call and matches shapeless recipes only, by exact
 * ingredient ids; Minecraft loads recipes once per reload and also handles shaped recipes and
 * tags.
 */
public class RecipeManager {
    /** The result of the recipe whose ingredients the grid's stacks match one to one, in any order; EMPTY when none does. */
    public static ItemStack assemble(Container grid) {
        List<String> items = new ArrayList<>();
        for (int i = 0; i < grid.m_6643_(); i++) {
            if (!grid.m_8020_(i).m_41619_()) items.add(BuiltInRegistries.f_257033_.m_7981_(grid.m_8020_(i).m_41720_()).toString());
        }
        Collections.sort(items);
        for (JsonObject recipe : recipes()) {
            if (!recipe.get("type").getAsString().equals("minecraft:crafting_shapeless")) continue;
            List<String> ingredients = new ArrayList<>();
            for (JsonElement ingredient : recipe.getAsJsonArray("ingredients")) {
                JsonObject o = ingredient.getAsJsonObject();
                // A tag ingredient becomes a string starting with #, which no item id equals, so
                // recipes that use tags never match here, unlike Minecraft.
                ingredients.add(o.has("item") ? o.get("item").getAsString() : "#" + o.get("tag").getAsString());
            }
            Collections.sort(ingredients);
            if (!ingredients.equals(items)) continue;
            JsonObject result = recipe.getAsJsonObject("result");
            return new ItemStack(BuiltInRegistries.f_257033_.get(new ResourceLocation(result.get("item").getAsString())), result.has("count") ? result.get("count").getAsInt() : 1);
        }
        return ItemStack.f_41583_;
    }

    private static List<JsonObject> recipes() {
        List<JsonObject> recipes = new ArrayList<>();
        try {
            for (String modid : ModLoader.mods().keySet()) {
                for (URL url : Collections.list(RecipeManager.class.getClassLoader().getResources("data/" + modid + "/recipes"))) {
                    try (Stream<Path> files = Files.list(Path.of(url.toURI()))) {
                        for (Path file : files.filter(f -> f.toString().endsWith(".json")).sorted().toList()) {
                            recipes.add(JsonParser.parseString(Files.readString(file)).getAsJsonObject());
                        }
                    }
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        } catch (URISyntaxException e) {
            throw new IllegalStateException(e);
        }
        return recipes;
    }
}

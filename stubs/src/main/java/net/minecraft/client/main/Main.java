// Stand-in for Minecraft 1.20.1's launcher: loads the mods into an integrated client and server, joins one player, and runs console lines as that player.
package net.minecraft.client.main;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import com.dragonminez.common.network.NetworkHandler;
import com.dragonminez.common.network.S2C.SyncWishesS2C;
import com.dragonminez.common.stats.StatsCapability;
import com.dragonminez.common.wish.Wish;
import com.dragonminez.common.wish.wishes.CommandWish;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import mezz.jei.api.recipe.category.IRecipeCategory;
import mezz.jei.api.runtime.JeiRuntime;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.locale.Language;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.Container;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.fml.ModLoader;
import top.theillusivec4.curios.api.CuriosApi;

public class Main {
    public final MinecraftServer server;
    public final ServerPlayer player;
    public final Minecraft client;

    /** Loads the mods with the game folder given, starts the server and joins one player on the integrated client. */
    public Main(Path gameDir, String name, int permissionLevel) throws Exception {
        ModLoader.load(gameDir);
        server = new MinecraftServer();
        player = server.join(name, permissionLevel);
        client = new Minecraft(player);
    }

    /**
     * Unlike the game's launcher, which parses option flags and opens a window, this takes a
     * player name and a permission level, default 4, then plays console lines.
     */
    public static void main(String[] args) throws Exception {
        Main game = new Main(Path.of("run"), args.length > 0 ? args[0] : "Player", args.length > 1 ? Integer.parseInt(args[1]) : 4);
        System.out.println("[start] " + game.player.getScoreboardName() + " joined with permission level " + (args.length > 1 ? args[1] : "4"));
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        List<String> seen = game.observe();
        for (String line; (line = in.readLine()) != null; ) {
            if (line.isBlank()) continue;
            System.out.println("> " + line.trim());
            try {
                game.run(line.trim().split(" +"));
            } catch (CommandSyntaxException | RuntimeException e) {
                System.out.println("[error] " + e.getMessage());
            }
            List<String> now = game.observe();
            now.stream().filter(s -> !seen.contains(s)).forEach(System.out::println);
            seen.clear();
            seen.addAll(now);
        }
    }

    /** What the player sees, one line a fact; the start prints what is new after each line. */
    private List<String> observe() {
        List<String> facts = new ArrayList<>();
        for (int i = 0; i < player.chat.size(); i++) facts.add("[chat " + i + "] " + player.chat.get(i).getString());
        for (int i = 0; i < player.actionBar.size(); i++) facts.add("[action bar " + i + "] " + player.actionBar.get(i).getString());
        for (int i = 0; i < 40; i++) facts.add("[inventory slot " + i + "] " + player.m_150109_().m_8020_(i));
        facts.add("[hand] " + player.m_21205_());
        for (Entity entity : player.m_9236_().getEntities()) if (entity instanceof ItemEntity drop) facts.add("[dropped " + System.identityHashCode(drop) + "] " + drop.getItem());
        Screen screen = client.screen;
        if (screen != null) facts.add("[screen " + System.identityHashCode(screen) + "] " + screen.getTitle().getString() + " (" + screen.getClass().getSimpleName() + ")");
        if (player.f_36096_ != player.inventoryMenu) for (int i = 0; i < 3; i++) facts.add("[menu slot " + i + "] " + player.f_36096_.getSlot(i).getItem());
        return facts;
    }

    /** A console line: a /command, or one of the host actions a player does with mouse and keys. */
    public void run(String[] words) throws Exception {
        Level level = player.m_9236_();
        switch (words[0]) {
            case "give" -> player.m_150109_().m_36054_(new ItemStack(BuiltInRegistries.f_257033_.get(new ResourceLocation(words[1])), words.length > 2 ? Integer.parseInt(words[2]) : 1));
            case "hold" -> {
                int slot = Integer.parseInt(words[1]);
                ItemStack held = player.m_21205_();
                player.m_21008_(InteractionHand.MAIN_HAND, player.m_150109_().m_8020_(slot));
                player.m_150109_().m_6836_(slot, held);
            }
            case "sneak" -> player.setShiftKeyDown(!player.m_6144_());
            case "creative" -> player.m_150110_().f_35937_ = !player.m_150110_().f_35937_;
            case "place" -> ((BlockItem) player.m_21205_().m_41720_()).place(new BlockPlaceContext(player, InteractionHand.MAIN_HAND, pos(words)));
            case "use" -> level.getBlockState(pos(words)).m_60734_().m_6227_(level.getBlockState(pos(words)), level, pos(words), player, InteractionHand.MAIN_HAND, new BlockHitResult());
            case "break" -> level.removeBlock(pos(words));
            case "tick" -> { for (int i = words.length > 1 ? Integer.parseInt(words[1]) : 1; i > 0; i--) server.tick(); }
            case "put" -> {
                int from = Integer.parseInt(words[2]);
                player.m_150109_().m_6836_(from, player.f_36096_.getSlot(Integer.parseInt(words[1])).safeInsert(player.m_150109_().m_8020_(from)));
            }
            case "take" -> {
                net.minecraft.world.inventory.Slot slot = player.f_36096_.getSlot(Integer.parseInt(words[1]));
                if (slot.m_8010_(player) && player.m_150109_().m_36054_(slot.getItem())) slot.set(ItemStack.f_41583_);
            }
            case "press" -> client.screen.getRenderables().get(0).onPress();
            case "render" -> {
                GuiGraphics graphics = new GuiGraphics();
                client.screen.m_88315_(graphics, 0, 0, 0);
                graphics.drawn.forEach(d -> System.out.println("[drawn] " + d));
            }
            case "equip" -> {
                ItemStack stack = player.m_150109_().m_7407_(Integer.parseInt(words[1]), 1);
                boolean equipped = CuriosApi.equip(player, words.length > 2 ? words[2] : "qq_bang", 0, stack);
                if (!equipped) player.m_150109_().m_36054_(stack);
                System.out.println("[curios] equipped: " + equipped);
            }
            case "unequip" -> player.m_150109_().m_36054_(CuriosApi.unequip(player, "qq_bang", 0));
            case "wear" -> player.m_150109_().m_6836_(38, player.m_150109_().m_7407_(Integer.parseInt(words[1]), 1));
            case "unwear" -> player.m_150109_().m_36054_(player.m_150109_().m_7407_(38, 1));
            case "bonuses" -> player.getCapability(StatsCapability.INSTANCE).ifPresent(s -> s.getBonusStats().getBonuses().forEach(b -> System.out.println("[bonus] " + b)));
            case "tooltip" -> (words.length > 1 ? player.m_150109_().m_8020_(Integer.parseInt(words[1])) : player.m_21205_()).getTooltipLines(player, TooltipFlag.NORMAL).forEach(c -> System.out.println("[tooltip] " + c.getString()));
            case "craft" -> {
                SimpleContainer grid = new SimpleContainer(9);
                for (int i = 1; i < words.length; i++) {
                    ItemStack one = player.m_150109_().m_8020_(Integer.parseInt(words[i])).m_41777_();
                    one.m_41764_(1);
                    grid.m_6836_(i - 1, one);
                }
                ItemStack result = craft(grid);
                if (result.m_41619_()) System.out.println("[craft] nothing crafted");
                else {
                    // Each listed inventory slot loses one item after a match, and nothing is
                    // given back; the game's grid consumes its own stacks and returns leftovers
                    // such as empty buckets.
                    for (int i = 1; i < words.length; i++) player.m_150109_().m_7407_(Integer.parseInt(words[i]), 1);
                    // The console player then stows the cursor stack at once, where a game click
                    // leaves it on the cursor until it is placed.
                    if (!player.m_6144_()) {
                        player.m_150109_().m_36054_(result);
                        player.f_36096_.setCarried(ItemStack.f_41583_);
                    }
                }
            }
            case "attack" -> {
                LivingEntity mob = new LivingEntity(level);
                float health = mob.getHealth();
                boolean landed = mob.m_6469_(new DamageSource(player), words.length > 1 ? Float.parseFloat(words[1]) : 1);
                System.out.println("[attack] the hit " + (landed ? "landed" : "failed") + "; the mob took " + (health - mob.getHealth()) + " damage; its health is " + mob.getHealth());
            }
            case "tabs" -> BuiltInRegistries.CREATIVE_MODE_TAB.keySet().forEach(id -> {
                CreativeModeTab tab = BuiltInRegistries.CREATIVE_MODE_TAB.get(id);
                System.out.println("[tab] " + tab.getDisplayName().getString() + ", icon " + tab.getIconItem() + ", items " + tab.getDisplayItems());
            });
            case "wishes" -> new TreeMap<>(wishes(player)).forEach((dragon, wishes) -> {
                for (int i = 0; i < wishes.size(); i++) {
                    Wish wish = wishes.get(i);
                    System.out.println("[wish] " + dragon + " " + (i + 1) + ": " + Language.getOrDefault(wish.getName()) + " - " + Language.getOrDefault(wish.getDescription())
                            + (wish instanceof CommandWish command ? " " + Arrays.toString(command.getCommands()) : ""));
                }
            });
            case "wish" -> wish(player, words[1], Integer.parseInt(words[2]));
            case "rejoin" -> {
                client.setScreen(null);
                server.rejoin(player).forEach((pos, tag) -> System.out.println("[saved " + pos.x() + " " + pos.y() + " " + pos.z() + "] " + tag));
            }
            case "reload" -> server.reload();
            case "jei" -> {
                JeiRuntime jei = JeiRuntime.load();
                for (IRecipeCategory<?> category : jei.categories) show(jei, category);
            }
            default -> System.out.println("[result] " + server.runCommand(player, String.join(" ", words)));
        }
    }

    /**
     * The crafting table's result, made by the shipped recipe that the grid matches, taken as the game takes it: a click
     * puts it on the cursor and the crafted event gets that stack; with shift held it moves into the inventory and the
     * event gets a copy. Returns the stack the player got; no match, or no room for a shift-click, EMPTY.
     */
    public ItemStack craft(Container grid) {
        ItemStack result = RecipeManager.assemble(grid);
        if (result.m_41619_()) return result;
        ItemStack crafted = result;
        // setCarried replaces whatever the cursor held, where the game takes the result only onto
        // an empty cursor or one holding the same item with room left; a shift-click here crafts
        // once, where the game repeats the craft while the grid still matches and the inventory
        // has room.
        if (!player.m_6144_()) player.f_36096_.setCarried(result);
        else if (player.m_150109_().m_36054_(result)) crafted = result.m_41777_();
        else return ItemStack.f_41583_;
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.ItemCraftedEvent(player, crafted, grid));
        return result;
    }

    /** The wish table of the last wish packet that player received, as its client holds it. */
    public static Map<String, List<Wish>> wishes(ServerPlayer who) {
        for (int i = NetworkHandler.DELIVERED.size() - 1; i >= 0; i--) {
            if (NetworkHandler.DELIVERED.get(i).player() == who && NetworkHandler.DELIVERED.get(i).packet() instanceof SyncWishesS2C sync) return sync.wishes();
        }
        return Map.of();
    }

    /** The player picks a dragon's wish, numbered from 1 in the table its client holds, and DragonMineZ grants it. */
    public static void wish(ServerPlayer who, String dragon, int number) throws CommandSyntaxException {
        List<Wish> offered = wishes(who).getOrDefault(dragon, List.of());
        if (number < 1 || number > offered.size()) throw new IllegalArgumentException(dragon + " offers no wish " + number);
        offered.get(number - 1).grant(who);
    }

    private static BlockPos pos(String[] words) {
        return new BlockPos(Integer.parseInt(words[1]), Integer.parseInt(words[2]), Integer.parseInt(words[3]));
    }

    private static <T> void show(JeiRuntime jei, IRecipeCategory<T> category) {
        System.out.println("[jei] " + category.getTitle().getString() + ", catalysts " + jei.catalysts.get(category.getRecipeType()));
        for (Object recipe : jei.recipes.get(category.getRecipeType())) {
            GuiGraphics graphics = new GuiGraphics();
            jei.show(category, category.getRecipeType().getRecipeClass().cast(recipe), graphics).slots.forEach(s -> System.out.println("[jei slot] " + s.role() + " " + s.x() + "," + s.y() + " " + s.stacks()));
            graphics.drawn.forEach(d -> System.out.println("[jei drawn] " + d));
        }
    }
}

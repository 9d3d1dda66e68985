/*
 * Drives the mixer and combiner menus opened by commands on the game's own player. Items are
 * placed through slot safeInsert, the screen's button is pressed, and slot 2 is read as the
 * output. The file also checks each screen's draw calls and the JEI category layout, and it runs
 * 1200 direct mixes through a menu built on a plain container to check the level and stat rules.
 * mark and close record and restore that player's chat, menus and screen around every test,
 * because the game is shared.
 */
package com.misatix.qqbangs;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.stream.Stream;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import com.dragonminez.common.DragonMineZ;
import com.misatix.qqbangs.config.QQBangsConfig;
import com.misatix.qqbangs.item.ModItems;
import com.misatix.qqbangs.item.QQBangItem;
import com.misatix.qqbangs.jei.QQMixerJeiPlugin;
import com.misatix.qqbangs.jei.QQMixerJeiRecipe;
import com.misatix.qqbangs.menu.QQBangMixMenu;
import com.misatix.qqbangs.screen.QQBangCombinerScreen;
import com.misatix.qqbangs.screen.QQBangMixScreen;

import mezz.jei.api.recipe.category.IRecipeCategory;
import mezz.jei.api.runtime.JeiRuntime;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.TooltipFlag;

class MenusTest {
    /**
     * Stat tag names in the same order as bang's six stat arguments; index s lines up with the
     * columns of sums below.
     */
    static final String[] STATS = {"Strength", "StrikePower", "Resistance", "Vitality", "KiPower", "Energy"};
    /**
     * Chat length at the start of the test, so messages from this test begin at index chat and
     * close can clear them.
     */
    private int chat;

    // The integrated client is the Tester's: its menus and messages are put back after each test.
    @BeforeEach
    void mark() { chat = Game.get().player.chat.size(); }

    @AfterEach
    void close() {
        ServerPlayer p = Game.get().player;
        p.chat.subList(chat, p.chat.size()).clear();
        // Each test ends with both sides back on the player's own inventory menu and with no
        // screen open.
        p.f_36096_ = p.inventoryMenu;
        Game.get().client.player.f_36096_ = Game.get().client.player.inventoryMenu;
        Game.get().client.setScreen(null);
    }

    static AbstractContainerMenu open(String command) throws Exception {
        assertEquals(1, Game.run(Game.get().player, command));
        return Game.get().player.f_36096_;
    }

    /**
     * The tests rely on the first renderable of the current screen being its single button.
     */
    static void press() { Game.get().client.screen.getRenderables().get(0).onPress(); }

    /**
     * Exactly six stats are read, so passing fewer throws ArrayIndexOutOfBoundsException.
     */
    static ItemStack bang(int level, int... s) { return QQBangItem.createQQBang(level, s[0], s[1], s[2], s[3], s[4], s[5]); }

    @Test
    void mixButtonMixesTwoBangsIntoOneOfTheHigherLevel() throws Exception {
        AbstractContainerMenu menu = open("/qqbang mix");
        assertInstanceOf(QQBangMixMenu.class, menu);
        assertInstanceOf(QQBangMixScreen.class, Game.get().client.screen);
        // Counts of 2 let the test see that a mix takes one of each input.
        ItemStack stick = new ItemStack(Items.STICK), a = bang(40, 1, 2, 3, 4, 5, 6), b = bang(55, 1, 2, 3, 4, 5, 6);
        a.m_41764_(2);
        b.m_41764_(2);
        // safeInsert hands back the same stack when a slot refuses it: slot 0 refuses a stick, and
        // output slot 2 refuses a bang.
        assertSame(stick, menu.getSlot(0).safeInsert(stick));
        assertSame(b, menu.getSlot(2).safeInsert(b));
        menu.getSlot(0).safeInsert(a);
        press();
        // Opening the mixer already added a line at index chat, so the refusal for a single bang
        // is the next line.
        assertEquals("You need two QQ Bangs to mix.", Game.get().player.chat.get(chat + 1).getString());
        menu.getSlot(1).safeInsert(b);
        press();
        ItemStack result = menu.getSlot(2).getItem();
        int level = QQBangItem.getLevel(result);
        assertTrue(result.m_150930_(ModItems.QQ_BANG.get()));
        // The result keeps the higher input level, 55, or gains a bonus of 10 to 20, giving
        // 65..75.
        assertTrue(level == 55 || level >= 65 && level <= 75, "level " + level);
        // One of each input is consumed, so 2 becomes 1.
        assertEquals(List.of(1, 1), List.of(a.getCount(), b.getCount()));
        press(); // a waiting result blocks
        assertSame(result, menu.getSlot(2).getItem());
        assertEquals(List.of(1, 1), List.of(a.getCount(), b.getCount()));
    }

    @Test
    void combineButtonPutsTheBangIntoOneDragonMineZArmourPiece() throws Exception {
        AbstractContainerMenu menu = open("/qqbang combine");
        assertInstanceOf(QQBangCombinerScreen.class, Game.get().client.screen);
        ItemStack iron = new ItemStack(Items.IRON_CHESTPLATE), gi = new ItemStack(DragonMineZ.GI_CHESTPLATE.get(), 2);
        ItemStack qq = bang(50, 7, 3, -18, -9, -20, 16);
        // Slot 1 refuses vanilla armour and a bang, and slot 0 refuses the armour piece, so each
        // input has only its own slot.
        assertSame(iron, menu.getSlot(1).safeInsert(iron));
        assertSame(qq, menu.getSlot(1).safeInsert(qq));
        assertSame(gi, menu.getSlot(0).safeInsert(gi));
        menu.getSlot(0).safeInsert(qq);
        menu.getSlot(1).safeInsert(gi);
        press();
        ItemStack result = menu.getSlot(2).getItem();
        CompoundTag data = result.m_41783_().m_128469_("QQBangData");
        // One armour piece out of two and the single bang are used up.
        assertEquals(List.of(1, 1, 0), List.of(result.getCount(), gi.getCount(), qq.getCount()));
        // The result is named after the armour piece with "QQ " in front.
        assertEquals("QQ " + gi.m_41786_().getString(), result.m_41786_().getString());
        assertTrue(result.m_41783_().m_128471_("QQMixerArmour"));
        assertFalse(data.m_128461_("MixerID").isEmpty());
        // The level and all six stats are copied unchanged, negatives included.
        assertArrayEquals(new int[] {50, 7, 3, -18, -9, -20, 16},
                Stream.concat(Stream.of("Level"), Stream.of(STATS)).mapToInt(data::m_128451_).toArray());
        assertTrue(result.getTooltipLines(null, TooltipFlag.NORMAL).stream().map(Component::getString).toList().contains("Level: 50"));
        // A waiting result blocks; already-mixed armour is refused by its slot and by the button.
        assertFalse(menu.getSlot(1).m_5857_(result));
        menu.getSlot(0).safeInsert(bang(60, 1, 1, 1, 1, 1, 1));
        press();
        assertSame(result, menu.getSlot(2).getItem());
        assertEquals(1, gi.getCount());
        // set skips the slot's check, so mixed armour gets into slot 1, and the button then
        // refuses it and leaves the output empty.
        menu.getSlot(2).set(ItemStack.f_41583_);
        menu.getSlot(1).set(result.m_41777_());
        press();
        assertTrue(menu.getSlot(2).getItem().m_41619_());
    }

    @Test
    void bothScreensDrawTheirPanelFromTheirTextureWithOneButton() throws Exception {
        // Each pair is the subcommand and the part of the texture name that matches it.
        for (String[] s : new String[][] {{"mix", "mixer"}, {"combine", "combiner"}}) {
            open("/qqbang " + s[0]);
            GuiGraphics graphics = new GuiGraphics();
            // The test GuiGraphics records each draw call as text in drawn, so the whole panel can
            // be compared as a list.
            Game.get().client.screen.m_88315_(graphics, 0, 0, 0);
            // The 176x166 panel is drawn at 152,52, and the button's 220,110 is 68,58 inside the
            // panel.
            assertEquals(List.of("background", "blit qqbangs:textures/gui/qq_bang_" + s[1] + ".png 152,52 0,0 176x166",
                    "button \"" + s[0].toUpperCase() + "\" 220,110 40x20"), graphics.drawn);
        }
    }

    @Test
    @SuppressWarnings("unchecked")
    void jeiShowsTheMixerCategory() throws Exception {
        JeiRuntime jei = JeiRuntime.load();
        var type = QQMixerJeiPlugin.QQ_MIXER_TYPE;
        var category = (IRecipeCategory<QQMixerJeiRecipe>) jei.categories.stream().filter(c -> c.getRecipeType() == type).findFirst().orElseThrow();
        assertEquals("QQ Bang Mixer", category.getTitle().getString());
        assertEquals("[1 qqbangs:qq_mixer]", jei.catalysts.get(type).toString());
        // The category holds one recipe: two bang inputs and one bang output, with the mixer item
        // as its catalyst.
        assertEquals(1, jei.recipes.get(type).size());
        GuiGraphics graphics = new GuiGraphics();
        var slots = jei.show(category, (QQMixerJeiRecipe) jei.recipes.get(type).get(0), graphics).slots;
        assertEquals(List.of("INPUT 25,27 [1 qqbangs:qq_bang]", "INPUT 55,27 [1 qqbangs:qq_bang]", "OUTPUT 105,27 [1 qqbangs:qq_bang]"),
                slots.stream().map(s -> s.role() + " " + s.x() + "," + s.y() + " " + s.stacks()).toList());
        // The arrow sits between the second input at x 55 and the output at x 105.
        assertEquals(List.of("text \"→\" 82,31", "text \"Random Level 1-200\" 8,5"), graphics.drawn);
    }

    @Test
    void mixLevelAndStatsFollowTheBonusTheCapAndTheNegativeStatsRule() {
        ServerPlayer p = Game.join("MenusMixRules", 0);
        SimpleContainer c = new SimpleContainer(3);
        // The menu is built straight on a three-slot container, so mixes can be repeated without a
        // screen, a command or a cooldown.
        QQBangMixMenu menu = new QQBangMixMenu(0, p.m_150109_(), c);
        int[] a = {30, 30, -12, -5, 1000, -1000}, b = {-12, 20, 30, -12, 1000, -1000};
        // Expected sums with the rule on and off. With it on, negatives add too: 30 + -12 = 18 and
        // -5 + -12 = -17. With it off, a negative is not taken from a positive (30 and -12 give
        // 30), and two negatives give the lower one (-5 and -12 give -12). Positives always add:
        // 1000 + 1000 = 2000.
        int[][] sums = {{18, 50, 18, -17, 2000, -2000}, {30, 50, 30, -12, 2000, -1000}}; // reduce on, off
        boolean saved = QQBangsConfig.COMMON.NEGATIVE_STATS_REDUCE.get(), bonus = false, capped = false;
        try {
            for (int rule = 0; rule < 2; rule++) {
                QQBangsConfig.COMMON.NEGATIVE_STATS_REDUCE.set(rule == 0);
                for (int i = 0; i < 600; i++) {
                    // Even runs mix levels 55 and 40; odd runs mix 195 and 60 and swap which slot
                    // holds the higher bang, so slot order must not change the result.
                    int low = i % 2 == 0 ? 40 : 60, high = i % 2 == 0 ? 55 : 195;
                    c.m_6836_(i % 2, bang(high, a));
                    c.m_6836_(1 - i % 2, bang(low, b));
                    c.m_6836_(2, ItemStack.f_41583_);
                    // Click id 0 on the menu performs the mix and reports true.
                    assertTrue(menu.m_6366_(p, 0));
                    ItemStack r = c.m_8020_(2);
                    int level = QQBangItem.getLevel(r), max = QQBangItem.getMaximumStat(level);
                    // The level stays at high or rises by 10 to 20, clamped to 200; for example,
                    // 195 becomes 205..215, which clamps to 200.
                    assertTrue(level == high || level >= Math.min(200, high + 10) && level <= Math.min(200, high + 20), "level " + level);
                    // Outcomes are random, so over 600 runs these flags show that the level bonus
                    // and the 200 clamp each happened at least once.
                    bonus |= high == 55 && level > 55;
                    capped |= level == 200;
                    for (int s = 0; s < 6; s++) {
                        // Every sum is clamped to plus or minus getMaximumStat(level), so 2000 and
                        // -2000 show whether the cap applies at each level.
                        assertEquals(Math.max(-max, Math.min(max, sums[rule][s])), QQBangItem.getStat(r, STATS[s]), STATS[s]);
                    }
                }
            }
        } finally {
            // The config value is restored even on failure, since the game is shared.
            QQBangsConfig.COMMON.NEGATIVE_STATS_REDUCE.set(saved);
        }
        assertTrue(bonus && capped);
    }
}

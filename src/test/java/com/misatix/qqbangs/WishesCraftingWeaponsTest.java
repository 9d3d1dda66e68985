/*
 * Tests the QQ Bangs mod's wish entries for the shenron and porunga tables on join and on reload,
 * the recipe that turns two level-40 bangs into one rolled bang, the creative tab, the weapon
 * damage multiplier with its tooltip and config switches, the per-level stat caps from the config
 * file, and both bang generators. Game.get() is called before all tests, and its player, server
 * and crafting are shared by every test. Because of that sharing, each test that changes shared
 * state (the wish registry, WEAPON_SYSTEM_ENABLED and the two multiplier bounds, the shift key,
 * the config file) puts it back in a finally block. Helpers build zero-stat bangs, place stacks in
 * a crafting container and read tooltip text.
 */
package com.misatix.qqbangs;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.*;
import java.util.*;
import java.util.stream.*;

import org.junit.jupiter.api.*;

import com.dragonminez.common.network.NetworkHandler;
import com.dragonminez.common.network.NetworkHandler.Delivery;
import com.dragonminez.common.network.S2C.SyncWishesS2C;
import com.dragonminez.common.wish.*;
import com.dragonminez.common.wish.wishes.CommandWish;
import com.misatix.qqbangs.config.QQBangsConfig;
import com.misatix.qqbangs.item.*;

import net.minecraft.client.main.Main;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.RandomSource;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.*;
import net.minecraftforge.common.*;
import net.minecraftforge.fml.ModLoader;

import static com.misatix.qqbangs.config.QQBangsConfig.getMaximumStat;
import static com.misatix.qqbangs.weapon.QQWeaponEvents.WEAPON_MULTIPLIER;
import static com.misatix.qqbangs.weapon.QQWeaponHandler.*;
import static net.minecraft.world.InteractionHand.MAIN_HAND;

class WishesCraftingWeaponsTest {
    static final QQBangsConfig C = QQBangsConfig.COMMON;
    static final ForgeConfigSpec.BooleanValue ON = C.WEAPON_SYSTEM_ENABLED;
    static final ForgeConfigSpec.DoubleValue MIN = C.WEAPON_MIN_MULTIPLIER, MAX = C.WEAPON_MAX_MULTIPLIER;
    /**
     * Stat keys read with QQBangItem.getStat on crafted and generated bangs, each checked against
     * the cap for that bang's level.
     */
    static final String[] STATS = {"Strength", "StrikePower", "Resistance", "Vitality", "KiPower", "Energy"};

    @BeforeAll
    static void load() { Game.get(); }

    /**
     * Names come back in list order, so the assertions check order too; a dragon with no entry
     * makes get return null and stream() throw NullPointerException.
     */
    static List<String> names(String dragon) { return DragonWishRegistry.getServerWishes().get(dragon).stream().map(Wish::getName).toList(); }

    /**
     * The level comes first, then six zero stats; the zeros let the crafting test tell a newly
     * rolled result, which has some non-zero stat, from a copy of its inputs.
     */
    static ItemStack bang(int level) { return QQBangItem.createQQBang(level, 0, 0, 0, 0, 0, 0); }

    static ItemStack craft(ItemStack... grid) {
        SimpleContainer c = new SimpleContainer(9);
        // Index i*4 gives 0, 4 and 8 for up to three stacks, the diagonal of the nine-slot 3x3
        // grid, so no two stacks sit side by side; a fourth stack would ask for index 12, past the
        // container.
        for (int i = 0; i < grid.length; i++) c.m_6836_(i * 4, grid[i]);
        return Game.get().craft(c);
    }

    /**
     * The tooltip test expects a single line for a weapon with no stored multiplier, and the
     * multiplier on the second line otherwise.
     */
    static List<String> tip(ItemStack s) { return s.getTooltipLines(Game.get().player, TooltipFlag.NORMAL).stream().map(l -> l.getString()).toList(); }

    @Test
    void joinAndReloadAddTheWishesOnceSendTheTableAndPickingOneGrantsIt() throws Exception {
        var saved = DragonWishRegistry.getServerWishes();
        // DELIVERED is the live static list, so sent grows as packets go out, and sizes taken
        // below mark where each step's deliveries start.
        var sent = NetworkHandler.DELIVERED;
        Wish other = new CommandWish("other", "", new String[0]);
        try {
            // Shenron and kami start with one unrelated wish each and porunga with none, so the
            // checks show what joining adds and what it leaves alone.
            DragonWishRegistry.setServerWishes(Map.of("shenron", List.of(other), "kami", List.of(other)));
            // After two joins shenron must hold exactly one bang wish after its own entry, so the
            // second join must not add it again.
            Game.join("WishJoiner", 0);
            var p = Game.join("WishJoiner2", 0);
            var w = DragonWishRegistry.getServerWishes();
            assertEquals(List.of(other), w.get("kami"));
            assertEquals(List.of("other", "wish.shenron.qqbang.name"), names("shenron"));
            assertEquals(List.of("wish.porunga.qqbang.name"), names("porunga"));
            // The command keeps %player%, which CommandWish.grant replaces with the picker's
            // scoreboard name before the server runs it.
            assertEquals("execute as %player% run qqbang wish", ((CommandWish) w.get("shenron").get(1)).getCommands()[0]);
            assertEquals("execute as %player% run qqbang porungawish", ((CommandWish) w.get("porunga").get(0)).getCommands()[0]);
            assertEquals(new Delivery(new SyncWishesS2C(w), p), sent.get(sent.size() - 1));
            // Indices count from 1: 2 is the bang wish after other in shenron's list, and 1 is the
            // only entry in porunga's.
            Main.wish(p, "shenron", 2);
            Main.wish(p, "porunga", 1);
            int shenron = QQBangItem.getLevel(p.m_150109_().m_8020_(0)), porunga = QQBangItem.getLevel(p.m_150109_().m_8020_(1));
            assertTrue(shenron >= 1 && shenron <= 40 && porunga >= 41 && porunga <= 80);

            // With the table emptied, two reloads must leave one bang wish per dragon, not two,
            // and no other entries.
            DragonWishRegistry.setServerWishes(Map.of());
            int before = sent.size();
            var server = Game.get().server;
            server.reload();
            server.reload();
            w = DragonWishRegistry.getServerWishes();
            assertEquals(List.of("wish.shenron.qqbang.name"), names("shenron"));
            assertEquals(List.of("wish.porunga.qqbang.name"), names("porunga"));
            var expected = new ArrayList<Delivery>();
            // Each reload sends the table once to every player on the server's list, so the
            // expected deliveries are that list twice over.
            for (int r = 0; r < 2; r++) for (var q : server.m_6846_().m_11314_()) expected.add(new Delivery(new SyncWishesS2C(w), q));
            assertEquals(expected, sent.subList(before, sent.size()));
        } finally { DragonWishRegistry.setServerWishes(saved); }
    }

    @Test
    void twoLevel40BangsCraftIntoOneFreshBangOfRandomLevel() {
        var levels = new HashSet<Integer>();
        boolean fresh = false;
        // If levels were uniform over 1 to 200, 200 crafts would show about 200 * (1 -
        // (199/200)^200), roughly 126 distinct levels, well over the 50 required; a fixed or
        // narrow level fails.
        for (int i = 0; i < 200; i++) {
            ItemStack r = craft(bang(40), bang(40));
            int l = QQBangItem.getLevel(r), max = getMaximumStat(l);
            assertTrue(r.m_150930_(ModItems.QQ_BANG.get()) && l >= 1 && l <= 200 && r.getCount() == 1);
            for (String s : STATS) {
                int v = QQBangItem.getStat(r, s);
                assertTrue(Math.abs(v) <= max);
                fresh |= v != 0;
            }
            levels.add(l);
        }
        assertTrue(fresh && levels.size() > 50);
        // A shift-click moves the result into the inventory and hands the crafted event a copy.
        var p = Game.get().player;
        p.setShiftKeyDown(true);
        // The finally clears the shift key, since the player is shared and later crafts expect a
        // plain craft.
        try {
            ItemStack moved = craft(bang(40), bang(40));
            assertTrue(QQBangItem.getLevel(moved) >= 1);
            moved.m_41764_(0);
        } finally { p.setShiftKeyDown(false); }
    }

    @Test
    void otherBangPairsStayAsTheRecipeMadeThemAndOtherGridsCraftNothing() {
        // A level 40 and a level 39 bang give a bang with no tag at all, so the rolling applies
        // only to two level-40 inputs.
        ItemStack r = craft(bang(40), bang(39));
        assertTrue(r.m_150930_(ModItems.QQ_BANG.get()) && r.getCount() == 1);
        assertNull(r.m_41783_());
        for (ItemStack[] grid : List.of(new ItemStack[] {bang(40)}, new ItemStack[] {bang(40), new ItemStack(Items.STICK)}, new ItemStack[] {bang(40), bang(40), bang(40)}))
            assertTrue(craft(grid).m_41619_());
    }

    @Test
    void creativeTabShowsBangIconAndBangAndMixer() {
        CreativeModeTab tab = BuiltInRegistries.CREATIVE_MODE_TAB.get(new ResourceLocation("qqbangs:qqbangs"));
        assertSame(ModItems.QQ_BANG.get(), tab.getIconItem().m_41720_());
        assertEquals(List.of(ModItems.QQ_BANG.get(), ModItems.QQ_MIXER.get()), tab.getDisplayItems().stream().map(ItemStack::m_41720_).toList());
    }

    @Test
    void swordHitDealsStoredMultiplierTimesDamageOnce() {
        var p = Game.join("Swordsman", 0);
        var sword = new ItemStack(Items.IRON_SWORD);
        sword.m_41784_().m_128347_(WEAPON_MULTIPLIER, 2.5);
        p.m_21008_(MAIN_HAND, sword);
        LivingEntity t = new LivingEntity(p.m_9236_());
        boolean was = ON.get();
        ON.set(true);
        try {
            assertTrue(t.m_6469_(new DamageSource(p), 2));
            // Each hit takes 2 * 2.5 = 5, from 20 to 15 and then to 10; applying the multiplier
            // twice would take 12.5.
            assertEquals(15, t.getHealth());
            t.m_6469_(new DamageSource(p), 2);
            assertEquals(10, t.getHealth());
        } finally { ON.set(was); }
    }

    @Test
    void multiplierIsRolledOnceInRangeAndOtherHitsStayPlain() {
        var p = Game.join("Axeman", 0);
        LivingEntity t = new LivingEntity(p.m_9236_()), mob = new LivingEntity(p.m_9236_());
        DamageSource h = new DamageSource(p);
        boolean was = ON.get();
        double min = MIN.get(), max = MAX.get();
        ON.set(true);
        try {
            // Equal bounds force the axe's first roll to 3.
            MIN.set(3.0); MAX.set(3.0);
            p.m_21008_(MAIN_HAND, new ItemStack(Items.IRON_AXE));
            t.m_6469_(h, 1);
            // Inverted bounds that cannot give 3 are set before the second hit; health 20 - 3 - 3
            // = 14 shows the axe kept its first roll.
            MIN.set(5.0); MAX.set(4.0);
            t.m_6469_(h, 1);
            assertEquals(14, t.getHealth());
            var sword = new ItemStack(Items.IRON_SWORD);
            p.m_21008_(MAIN_HAND, sword);
            t.setHealth(20);
            // With the bounds still inverted, the new sword's roll must land from 4 to 5 with one
            // decimal place, and the hit takes exactly that much.
            t.m_6469_(h, 1);
            double m = sword.m_41783_().m_128459_(WEAPON_MULTIPLIER);
            assertTrue(m >= 4 && m <= 5);
            assertEquals(Math.round(m * 10) / 10.0, m);
            assertEquals(20 - m, t.getHealth(), 1e-4);
            t.setHealth(20);
            mob.m_21008_(MAIN_HAND, sword);
            t.m_6469_(new DamageSource(mob), 1);
            p.m_21008_(MAIN_HAND, new ItemStack(Items.STICK));
            t.m_6469_(h, 1);
            ON.set(false);
            var off = new ItemStack(Items.IRON_SWORD);
            p.m_21008_(MAIN_HAND, off);
            t.m_6469_(h, 1);
            // 20 - 1 - 1 - 1 = 17: the non-player hit with the marked sword, the stick hit and the
            // hit with the system off each took plain damage.
            assertEquals(17, t.getHealth());
            assertNull(off.m_41783_());
        } finally { ON.set(was); MIN.set(min); MAX.set(max); }
    }

    @Test
    void tooltipShowsStoredMultiplierWhileEnabled() {
        var axe = new ItemStack(Items.IRON_AXE);
        axe.m_41784_().m_128347_(WEAPON_MULTIPLIER, 2.3);
        boolean was = ON.get();
        ON.set(true);
        try {
            assertEquals("QQ Weapon Damage: 2.3x", tip(axe).get(1));
            assertEquals(1, tip(new ItemStack(Items.IRON_SWORD)).size());
            ON.set(false);
            assertEquals(1, tip(axe).size());
        } finally { ON.set(was); }
    }

    @Test
    void settingsFileReachesTheConfig() throws Exception {
        Path file = Path.of("target/test-run/config/qqbangs-common.toml");
        Files.createDirectories(file.getParent());
        Files.writeString(file, "[qq_bangs]\nnegative_stats_reduce = false\nlevel_10_max = 100\nlevel_20_max = 300\n"
                + "[weapons]\nweapon_system_enabled = true\nweapon_min_multiplier = 1.5\nweapon_max_multiplier = 2.5\n");
        try {
            ModLoader.reloadConfigs();
            // Level 15 lies halfway between the 10 and 20 anchors: 100 + (300 - 100) / 2 = 200.
            assertEquals(List.of(100, 200, 300), List.of(getMaximumStat(10), getMaximumStat(15), getMaximumStat(20)));
            assertEquals(List.of(false, true, 1.5, 2.5), List.of(C.NEGATIVE_STATS_REDUCE.get(), ON.get(), MIN.get(), MAX.get()));
        } finally { Files.delete(file); ModLoader.reloadConfigs(); }
    }

    @Test
    void capsInterpolateBetweenAnchorsAndClampLevels() throws Exception {
        for (int a = 10; a <= 200; a += 10)
            assertEquals(((ForgeConfigSpec.IntValue) QQBangsConfig.class.getField("MAX_STAT_LEVEL_" + a).get(C)).get(), getMaximumStat(a));
        assertEquals(List.of(1, 3, 8, 8540, 40000), List.of(getMaximumStat(0), getMaximumStat(5), getMaximumStat(15), getMaximumStat(165), getMaximumStat(201)));
    }

    @Test
    void qqBangGeneratorClampsLevelAndStaysWithinCap() {
        var seen = new HashSet<Integer>();
        for (int level : new int[] {0, 500}) for (int i = 0; i < 50; i++) {
            QQBangData d = QQBangGenerator.generate(level);
            int l = Math.max(1, Math.min(200, level)), max = getMaximumStat(l);
            assertEquals(l, d.getLevel());
            for (int s : new int[] {d.getStrength(), d.getStrikePower(), d.getResistance(), d.getVitality(), d.getPower(), d.getEnergy()}) {
                assertTrue(Math.abs(s) <= max);
                if (l == 1) seen.add(s);
            }
        }
        // The 300 level-1 stats must include each of -1, 0 and 1 and nothing else, so the level-1
        // cap is 1 and every value in range turns up.
        assertEquals(Set.of(-1, 0, 1), seen);
    }

    @Test
    void qqBangsGeneratorGivesLevels1To60InItsTable() {
        var levels = new HashSet<Integer>();
        for (int i = 0; i < 2000; i++) {
            ItemStack b = QQBangsGenerator.generate();
            // Bound per level band: for example, level 25 falls in the 21 to 30 band and allows
            // -10 to 10.
            int l = QQBangItem.getLevel(b), m = l <= 5 ? 1 : l <= 10 ? 3 : l <= 20 ? 6 : l <= 30 ? 10 : l <= 40 ? 13 : l <= 50 ? 17 : 20;
            assertSame(ModItems.QQ_BANG.get(), b.m_41720_());
            for (String s : STATS) assertTrue(Math.abs(QQBangItem.getStat(b, s)) <= m);
            levels.add(l);
        }
        assertEquals(IntStream.rangeClosed(1, 60).boxed().collect(Collectors.toSet()), levels);
    }

    @Test
    void weaponHandlerChecksRollsEnsuresAndRemoves() {
        ItemStack sword = new ItemStack(Items.IRON_SWORD), stick = new ItemStack(Items.STICK), axe = new ItemStack(Items.IRON_AXE);
        assertTrue(isQQWeapon(sword) && isQQWeapon(axe));
        assertFalse(isQQWeapon(stick) || isQQWeapon(ItemStack.f_41583_));
        // Seed 7 makes the 1000 rolls repeatable, so the exact minimum 2 and maximum 20 hold on
        // every run.
        RandomSource r = RandomSource.create(7);
        var rolls = IntStream.range(0, 1000).map(i -> rollMultiplier(r)).summaryStatistics();
        assertEquals(List.of(2, 20), List.of(rolls.getMin(), rolls.getMax()));
        assertEquals(1, ensureMultiplier(stick, r));
        assertEquals(1, getMultiplier(sword));
        removeMultiplier(axe);
        // None of the calls on a non-weapon or unmarked stack may create a tag.
        assertTrue(stick.m_41783_() == null && sword.m_41783_() == null && axe.m_41783_() == null);
        int m = ensureMultiplier(sword, r);
        // Once rolled, the value is kept: twenty more ensures with the same source return it
        // unchanged.
        for (int i = 0; i < 20; i++) assertEquals(m, ensureMultiplier(sword, r));
        assertTrue(hasMultiplier(sword) && getMultiplier(sword) == m);
        removeMultiplier(sword);
        assertEquals(1, getMultiplier(sword));
    }
}

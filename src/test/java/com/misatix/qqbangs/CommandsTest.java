/*
 * Runs the mod's chat commands against one shared running game and checks what each command does.
 * Most tests join their own player at a chosen permission level with Game.join and run a command
 * with Game.run. A return of 1 means success and 0 means refusal. The tests then check the level
 * of the bang that arrives in inventory slots and the chat lines the player received. Random
 * levels are checked against TIERS through within. The open helper and the first mix test act on
 * the game's own player instead, so open puts back that player's menus, client screen and chat for
 * the tests that follow.
 */
package com.misatix.qqbangs;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;

import com.dragonminez.common.stats.BonusStats;
import com.dragonminez.common.stats.StatsCapability;
import com.misatix.qqbangs.item.ModItems;
import com.misatix.qqbangs.item.QQBangItem;
import com.misatix.qqbangs.menu.QQBangCombinerMenu;
import com.misatix.qqbangs.menu.QQBangMixMenu;
import com.misatix.qqbangs.screen.QQBangCombinerScreen;
import com.misatix.qqbangs.screen.QQBangMixScreen;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

class CommandsTest {
    /**
     * Inclusive level ranges: indexes 0 to 2 are the three Porunga wish tiers in climbing order,
     * and index 3 is the full 1..200 range, which a bare /qqbang also uses. The bounds 80 and 140
     * each belong to two tiers, so a level on either bound passes both checks.
     */
    static final int[][] TIERS = {{41, 80}, {80, 140}, {140, 200}, {1, 200}};

    /**
     * Index size - 1 is -1 for a player with no chat yet, so this throws instead of returning an
     * empty string.
     */
    static String last(ServerPlayer p) { return p.chat.get(p.chat.size() - 1).getString(); }

    /**
     * The tests rely on each give filling the next empty slot, so the bang from the nth give in a
     * test is read at slot n - 1.
     */
    static int level(ServerPlayer p, int slot) { return QQBangItem.getLevel(p.m_150109_().m_8020_(slot)); }

    /**
     * Both ends are inclusive; a miss reports, for example, "203 outside 1..200".
     */
    static void within(int v, int[] range) { assertTrue(v >= range[0] && v <= range[1], v + " outside " + range[0] + ".." + range[1]); }

    // The integrated client is the Tester's: its menus, screen and messages are put back.
    static String open(String command, Class<?> menu, Class<?> screen) throws Exception {
        // The server menu, client menu, client screen and chat length n are saved before the
        // command, so the finally block can restore all four even if an assertion fails partway.
        var g = Game.get();
        var p = g.player;
        var m = p.f_36096_;
        var cm = g.client.player.f_36096_;
        var s = g.client.screen;
        int n = p.chat.size();
        try {
            assertEquals(1, Game.run(p, command));
            assertInstanceOf(menu, p.f_36096_);
            assertInstanceOf(menu, g.client.player.f_36096_);
            assertInstanceOf(screen, g.client.screen);
            // Only the lines added after index n are joined, with no separator; a command that
            // sends nothing yields "".
            return p.chat.stream().skip(n).map(Component::getString).collect(Collectors.joining());
        } finally {
            p.f_36096_ = m;
            g.client.player.f_36096_ = cm;
            g.client.screen = s;
            // Clearing the subList view removes just the new lines from the player's real chat
            // list.
            p.chat.subList(n, p.chat.size()).clear();
        }
    }

    @Test
    void qqbangGivesAnOperatorARandomBang() throws Exception {
        // Level 4 makes this player an operator, which bare /qqbang requires.
        ServerPlayer p = Game.join("CmdOp", 4);
        assertEquals(1, Game.run(p, "/qqbang"));
        within(level(p, 0), TIERS[3]);
        assertEquals("Generated random Level " + level(p, 0) + " QQ Bang!", last(p));
    }

    @Test
    void nonOperatorsAreRefusedBareQqbangAndEveryBranchButMix() throws Exception {
        ServerPlayer p = Game.join("CmdGuest", 0);
        // The world's entity count is taken first, so a dropped bang would show up as one extra
        // entity.
        int drops = p.m_9236_().getEntities().size();
        // Bare /qqbang refuses by returning 0 and sending a message, while the branches below fail
        // at parsing and throw, so they add no chat.
        assertEquals(0, Game.run(p, "/qqbang"));
        for (String c : List.of("/qqbang wish", "/qqbang porungawish", "/qqbang porunga_wish CmdGuest", "/qqbang combine", "/qqgenerate 5", "/qqbangtest")) {
            assertThrows(CommandSyntaxException.class, () -> Game.run(p, c), c);
        }
        // This exact one-line list proves the thrown commands sent nothing and the refusal was
        // sent once.
        assertEquals(List.of("You must be an operator to use /qqbang."), p.chat.stream().map(Component::getString).toList());
        assertTrue(p.m_150109_().m_8020_(0).m_41619_());
        assertEquals(drops, p.m_9236_().getEntities().size());
    }

    @Test
    void aFullInventoryDropsTheBangOfEveryGivingCommand() throws Exception {
        ServerPlayer p = Game.join("CmdFull", 4);
        // Filling slots 0..35 with sticks leaves no room, so each giving command has to drop its
        // bang in the world.
        for (int i = 0; i < 36; i++) p.m_150109_().m_6836_(i, new ItemStack(Items.STICK));
        // e is the world's live entity list, so it grows as bangs drop and can be trimmed back to
        // n afterwards.
        List<Entity> e = p.m_9236_().getEntities();
        int n = e.size();
        try {
            for (String c : List.of("/qqbang", "/qqgenerate 9", "/qqbang wish", "/qqbang porungawish", "/qqbang porunga_wish CmdFull")) {
                assertEquals(1, Game.run(p, c));
                // Each drop is appended at the end of the list, so the last entity is the bang
                // this command just dropped.
                assertTrue(((ItemEntity) e.get(e.size() - 1)).getItem().m_150930_(ModItems.QQ_BANG.get()), c);
            }
            // Five commands give five drops, and slot 35 still holding a stick shows that no slot
            // was overwritten.
            assertEquals(n + 5, e.size());
            assertTrue(p.m_150109_().m_8020_(35).m_150930_(Items.STICK));
        } finally {
            // The drops are removed so that later tests counting entities start from the same
            // total.
            e.subList(n, e.size()).clear();
        }
    }

    @Test
    void qqgenerateGivesExactlyTheLevelAndRejectsLevelsOutside1To200() throws Exception {
        // Level 2 is enough here for /qqgenerate; the level-1 and level-200 bangs land in slots 0
        // and 1.
        ServerPlayer p = Game.join("CmdGen", 2);
        assertEquals(1, Game.run(p, "/qqgenerate 1"));
        assertEquals(1, Game.run(p, "/qqgenerate 200"));
        assertEquals(1, level(p, 0));
        assertEquals(200, level(p, 1));
        assertEquals("Generated Level 200 QQ Bang.", last(p));
        // 0 and 201 fall outside the argument's 1..200 bounds, and a missing argument fails to
        // parse; slot 2 staying empty shows none of them gave a bang.
        for (String c : List.of("/qqgenerate 0", "/qqgenerate 201", "/qqgenerate")) {
            assertThrows(CommandSyntaxException.class, () -> Game.run(p, c), c);
        }
        assertTrue(p.m_150109_().m_8020_(2).m_41619_());
    }

    @Test
    void wishGivesAShenronBangOfLevel1To40() throws Exception {
        ServerPlayer p = Game.join("CmdWish", 2);
        assertEquals(1, Game.run(p, "/qqbang wish"));
        // A Shenron wish rolls in 1..40, which is below every Porunga tier except the full range.
        within(level(p, 0), new int[] {1, 40});
        assertEquals("Shenron granted you a Level " + level(p, 0) + " QQ Bang!", last(p));
    }

    @Test
    void porungawishClimbsThreeTiersThenTheFullRangeThenRestarts() throws Exception {
        ServerPlayer p = Game.join("CmdPorunga", 2);
        // i % 4 walks tiers 0, 1, 2 and 3, and the fifth run (i = 4) uses tier 0 again after the
        // restart.
        for (int i = 0; i < 5; i++) {
            assertEquals(1, Game.run(p, "/qqbang porungawish"));
            within(level(p, i), TIERS[i % 4]);
            // Each run sends two lines, the grant and then the progress line, so run i's grant
            // line is at chat index 2 * i.
            assertEquals("Porunga granted you a Level " + level(p, i) + " QQ Bang!", p.chat.get(2 * i).getString());
            // Progress is i % 4 + 1 out of 4; the fifth run shows "1/4".
            assertEquals("Porunga QQ Bang wish " + (i % 4 + 1) + "/4 completed.", last(p));
        }
        // After the restart on the fifth run, the stored counter stands at 1.
        assertEquals(1, p.getPersistentData().m_128451_("QQBangsPorungaWishCount"));
    }

    @Test
    void porungaWishGivesTheNamedPlayerABangOnItsOwnCounter() throws Exception {
        ServerPlayer op = Game.join("CmdGiver", 2);
        ServerPlayer t = Game.join("CmdTarget", 0);
        for (int i = 0; i < 5; i++) {
            assertEquals(1, Game.run(op, "/qqbang porunga_wish CmdTarget"));
            // Math.min(i, 3) expects tiers 0, 1 and 2 and then the full range on the fourth and
            // fifth wishes, with no restart, unlike porungawish.
            within(level(t, i), TIERS[Math.min(i, 3)]);
            // The grant message goes to the target's chat, not the giver's.
            assertEquals("Porunga granted you a Level " + level(t, i) + " QQ Bang!", last(t));
        }
        // Never reset, and apart from the porungawish counter.
        assertEquals(5, t.getPersistentData().m_128451_("QQBangs_PorungaQQBangWishCount"));
        // The target never ran porungawish, so that key was never written.
        assertFalse(t.getPersistentData().m_128441_("QQBangsPorungaWishCount"));
        int drops = op.m_9236_().getEntities().size();
        // An unknown name returns 0, and the giver gets no chat, no bang and no drop.
        assertEquals(0, Game.run(op, "/qqbang porunga_wish Nobody"));
        assertTrue(op.chat.isEmpty());
        assertTrue(op.m_150109_().m_8020_(0).m_41619_());
        assertEquals(drops, op.m_9236_().getEntities().size());
    }

    @Test
    void qqbangtestRemovesAnActiveBonusThenAppliesARandomBangsStats() throws Exception {
        ServerPlayer p = Game.join("CmdTest", 2);
        // orElse(null) gives a NullPointerException on the next call if the player lacks the stats
        // capability.
        BonusStats b = p.getCapability(StatsCapability.INSTANCE).orElse(null).getBonusStats();
        // Two bonuses under the "qqbang_curio" name act as an active bang, so the first run
        // removes them instead of applying new ones.
        b.addBonusSplit("STR", "qqbang_curio", "+", 3, false);
        b.addBonusSplit("VIT", "qqbang_curio", "-", 2, false);
        assertEquals(1, Game.run(p, "/qqbangtest"));
        assertEquals("QQ Bang bonus removed.", last(p));
        assertTrue(b.getBonuses().isEmpty());
        assertEquals(1, Game.run(p, "/qqbangtest"));
        // replaceAll keeps only the captured digits when the whole message matches, so
        // Integer.parseInt then reads the level.
        int level = Integer.parseInt(last(p).replaceAll("Test Level (\\d+) QQ Bang applied!", "$1"));
        // Each applied value must be above 0 and at most this level's maximum, and each bonus must
        // use one of the six stat codes below.
        int cap = QQBangItem.getMaximumStat(level);
        List<String> stats = List.of("STR", "SKP", "RES", "VIT", "PWR", "ENE");
        assertTrue(b.getBonuses().stream().allMatch(x -> x.name().equals("qqbang_curio") && stats.contains(x.stat()) && x.value() > 0 && x.value() <= cap), b.getBonuses()::toString);
        // The test bonus is applied directly, so no bang is put in the inventory.
        assertTrue(p.m_150109_().m_8020_(0).m_41619_());
    }

    @Test
    void mixOpensTheMixerMenuAndScreen() throws Exception {
        // Runs as the game's own player, and the message shows the operator path.
        assertEquals("QQ Bang Mixer opened. OPs have no cooldown.", open("/qqbang mix", QQBangMixMenu.class, QQBangMixScreen.class));
        // The operator path writes no cooldown key.
        assertFalse(Game.get().player.getPersistentData().m_128441_("QQBangsMixCooldown"));
    }

    @Test
    void mixMakesNonOperatorsWaitFifteenMinutesAndOperatorsNever() throws Exception {
        ServerPlayer p = Game.join("CmdMixer", 0);
        CompoundTag data = p.getPersistentData();
        long before = System.currentTimeMillis();
        assertEquals(1, Game.run(p, "/qqbang mix"));
        long next = data.m_128454_("QQBangsMixCooldown");
        // The cooldown is stored as an absolute time in milliseconds, 900_000 ms (15 minutes)
        // ahead, and is bounded by the clock read before and after the run.
        assertTrue(next >= before + 900_000 && next <= System.currentTimeMillis() + 900_000);
        assertEquals("QQ Bang Mixer used. You can use it again in 15 minutes.", last(p));
        var menu = p.f_36096_;
        assertInstanceOf(QQBangMixMenu.class, menu);
        // The cooldown is set to 125_900 ms ahead, and a few milliseconds pass before the check,
        // so about 125.8 s remain. The expected "2m 5s" is 125 whole seconds.
        data.m_128356_("QQBangsMixCooldown", System.currentTimeMillis() + 125_900);
        next = data.m_128454_("QQBangsMixCooldown");
        assertEquals(0, Game.run(p, "/qqbang mix"));
        assertEquals("You must wait 2m 5s before using /qqbang mix again.", last(p));
        // A refused run leaves the open menu and the stored cooldown exactly as they were.
        assertSame(menu, p.f_36096_);
        assertEquals(next, data.m_128454_("QQBangsMixCooldown"));
        // A time already past counts as expired, so the run succeeds and writes a new future
        // cooldown.
        data.m_128356_("QQBangsMixCooldown", System.currentTimeMillis() - 1);
        assertEquals(1, Game.run(p, "/qqbang mix"));
        assertTrue(data.m_128454_("QQBangsMixCooldown") > System.currentTimeMillis());

        ServerPlayer op = Game.join("CmdMixOp", 2);
        // The operator is given a pending cooldown, yet still opens the mixer, and the stored
        // value is left untouched.
        op.getPersistentData().m_128356_("QQBangsMixCooldown", next);
        assertEquals(1, Game.run(op, "/qqbang mix"));
        assertEquals("QQ Bang Mixer opened. OPs have no cooldown.", last(op));
        assertInstanceOf(QQBangMixMenu.class, op.f_36096_);
        assertEquals(next, op.getPersistentData().m_128454_("QQBangsMixCooldown"));
    }

    @Test
    void combineOpensTheCombinerMenuAndScreen() throws Exception {
        // Opening the combiner sends no chat line, so open returns "".
        assertEquals("", open("/qqbang combine", QQBangCombinerMenu.class, QQBangCombinerScreen.class));
    }
}

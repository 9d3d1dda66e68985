/*
 * Adds a command wish to the shenron entry of the server wish map and sends that map to a player.
 * inject copies WishManager's wishes, appends one CommandWish unless a wish with its name already
 * exists, and stores the result in DragonWishRegistry. injectAndSync does the sending itself
 * rather than through a separate method.
 */
package com.misatix.qqbangs.wish;

import com.dragonminez.common.network.NetworkHandler;
import com.dragonminez.common.network.S2C.SyncWishesS2C;
import com.dragonminez.common.wish.DragonWishRegistry;
import com.dragonminez.common.wish.Wish;
import com.dragonminez.common.wish.WishManager;
import com.dragonminez.common.wish.wishes.CommandWish;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.server.level.ServerPlayer;

public class ShenronWishInjector {

    private static final String DRAGON_ID = "shenron";

    private static final String WISH_NAME = "wish.shenron.qqbang.name";
    private static final String WISH_DESCRIPTION = "wish.shenron.qqbang.desc";

    public static void inject() {

        // LinkedHashMap keeps the source map's key order in the map passed to setServerWishes.
        Map<String, List<Wish>> wishes =
                new LinkedHashMap<>(WishManager.getAllWishes());

        List<Wish> shenronWishes =
                new ArrayList<>(wishes.getOrDefault(DRAGON_ID, List.of()));

        // Matching is by name only, so any existing wish with this name, whatever its command,
        // blocks the addition.
        boolean alreadyExists = shenronWishes.stream()
                .anyMatch(wish -> WISH_NAME.equals(wish.getName()));

        if (alreadyExists) {
            return;
        }

        CommandWish qqBangWish = new CommandWish(
                WISH_NAME,
                WISH_DESCRIPTION,
                new String[]{
                        "execute as %player% run qqbang wish"
                }
        );

        shenronWishes.add(qqBangWish);

        // put replaces only the shenron list and leaves the other dragons' lists untouched.
        wishes.put(
                DRAGON_ID,
                List.copyOf(shenronWishes)
        );

        DragonWishRegistry.setServerWishes(wishes);
    }
    public static void injectAndSync(ServerPlayer player) {

        inject();

        // The packet is built after inject returns, so it carries the registry state that inject
        // may have just updated.
        NetworkHandler.sendToPlayer(
                new SyncWishesS2C(

                        DragonWishRegistry.getServerWishes()
                ),

                player
        );
    }
}

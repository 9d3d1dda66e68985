/*
 * Adds a command wish to the porunga entry of the server wish map and pushes that map to a player.
 * inject builds the new map from WishManager, skips the work when a wish with the same name is
 * already there, and hands the result to DragonWishRegistry. sync then sends whatever the registry
 * holds.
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

public class PorungaWishInjector {

    private static final String DRAGON_ID = "porunga";

    private static final String WISH_NAME = "wish.porunga.qqbang.name";
    private static final String WISH_DESCRIPTION = "wish.porunga.qqbang.desc";

    public static void inject() {
        // The duplicate check and the rebuilt map both start from WishManager's lists, not from
        // the map setServerWishes last received.
        Map<String, List<Wish>> wishes = new LinkedHashMap<>(WishManager.getAllWishes());

        List<Wish> porungaWishes = new ArrayList<>(wishes.getOrDefault(DRAGON_ID, List.of()));

        boolean alreadyExists = porungaWishes.stream()
                .anyMatch(wish -> WISH_NAME.equals(wish.getName()));

        // The early return skips setServerWishes as well, so a repeat call adds no second copy.
        if (alreadyExists) {
            return;
        }

        CommandWish qqBangWish = new CommandWish(
                WISH_NAME,
                WISH_DESCRIPTION,
                new String[]{
                        "execute as %player% run qqbang porungawish"
                }
        );

        porungaWishes.add(qqBangWish);

        // The stored list is unmodifiable; the other dragons' entries and the key order come
        // across from the copied map.
        wishes.put(
                DRAGON_ID,
                List.copyOf(porungaWishes)
        );

        DragonWishRegistry.setServerWishes(wishes);
    }

    public static void sync(ServerPlayer player) {
        NetworkHandler.sendToPlayer(
                new SyncWishesS2C(DragonWishRegistry.getServerWishes()),
                player
        );
    }

    public static void injectAndSync(ServerPlayer player) {
        inject();
        // inject must run first so the packet includes the added wish.
        sync(player);
    }
}

// Stand-in for DragonMineZ: packet carrying the wish table to a client.
package com.dragonminez.common.network.S2C;

import java.util.List;
import java.util.Map;

import com.dragonminez.common.wish.Wish;

public record SyncWishesS2C(Map<String, List<Wish>> wishes) {
    public SyncWishesS2C {
        wishes = Map.copyOf(wishes);
    }
}

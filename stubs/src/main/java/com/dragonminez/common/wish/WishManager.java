// Stand-in for DragonMineZ: answers the wishes the registry holds for the server.
package com.dragonminez.common.wish;

import java.util.Collections;
import java.util.List;
import java.util.Map;

public class WishManager {
    public static Map<String, List<Wish>> getAllWishes() {
        return Collections.unmodifiableMap(DragonWishRegistry.getServerWishes());
    }
}

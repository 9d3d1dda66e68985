// Stand-in for DragonMineZ: the server's wish lists by dragon.
package com.dragonminez.common.wish;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class DragonWishRegistry {
    private static Map<String, List<Wish>> serverWishes = new LinkedHashMap<>();

    public static Map<String, List<Wish>> getServerWishes() { return serverWishes; }

    public static void setServerWishes(Map<String, List<Wish>> wishes) { serverWishes = new LinkedHashMap<>(wishes); }
}

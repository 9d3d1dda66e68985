// Stand-in for DragonMineZ: the capability holding each player's stats.
package com.dragonminez.common.stats;

import net.minecraftforge.common.capabilities.Capability;

public class StatsCapability {
    public static final Capability<StatsData> INSTANCE = new Capability<>("dragonminez:stats", StatsData::new);
}

// Stand-in for Minecraft 1.20.1: the clicked block face (nothing the mod reads).
package net.minecraft.world.phys;

public class BlockHitResult {
}

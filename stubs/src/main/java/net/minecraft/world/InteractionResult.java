// Stand-in for Minecraft 1.20.1: outcome of a click.
package net.minecraft.world;

public enum InteractionResult { SUCCESS, CONSUME, PASS, FAIL }

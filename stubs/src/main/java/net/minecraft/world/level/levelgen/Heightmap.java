// Stand-in for Minecraft's Heightmap (the game is not served here).
package net.minecraft.world.level.levelgen;

public final class Heightmap {
	public enum Types {
		MOTION_BLOCKING
	}
}

// Stand-in for Minecraft's Blocks (the game is not served here).
package net.minecraft.world.level.block;

public final class Blocks {
	/**
	 * Blocks carry only a name, with no properties or registration, unlike Minecraft's.
	 */
	public static final Block AIR = new Block("air"), STONE = new Block("stone"), DIRT = new Block("dirt"),
			GRASS_BLOCK = new Block("grass_block"), TNT = new Block("tnt"), DIAMOND_ORE = new Block("diamond_ore"),
			DIAMOND_BLOCK = new Block("diamond_block"), SPONGE = new Block("sponge"), SAND = new Block("sand"),
			GLASS = new Block("glass"), COBBLESTONE = new Block("cobblestone"),
			MOSSY_COBBLESTONE = new Block("mossy_cobblestone"), DEEPSLATE = new Block("deepslate"),
			GLOWSTONE = new Block("glowstone"), BEDROCK = new Block("bedrock");
}

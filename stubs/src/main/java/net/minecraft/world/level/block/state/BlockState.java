// Stand-in for Minecraft's BlockState (the game is not served here).
package net.minecraft.world.level.block.state;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;

public record BlockState(Block getBlock) {
	public boolean isAir() {
		return getBlock.equals(Blocks.AIR);
	}

	@Override
	public String toString() {
		return getBlock.name();
	}
}

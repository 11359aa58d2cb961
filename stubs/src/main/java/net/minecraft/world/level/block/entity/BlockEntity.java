// Stand-in for Minecraft's BlockEntity (the game is not served here); the flat world has none.
package net.minecraft.world.level.block.entity;

public class BlockEntity {
}

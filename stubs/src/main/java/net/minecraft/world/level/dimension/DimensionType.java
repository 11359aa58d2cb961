// Stand-in for Minecraft's DimensionType (the game is not served here).
package net.minecraft.world.level.dimension;

public record DimensionType(boolean hasCeiling) {
}

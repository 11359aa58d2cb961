// Stand-in for Minecraft's ChatFormatting (the game is not served here).
package net.minecraft;

public enum ChatFormatting {
	DARK_PURPLE, LIGHT_PURPLE, GRAY, DARK_GRAY, DARK_AQUA, AQUA, GREEN, RED, BOLD, ITALIC
}

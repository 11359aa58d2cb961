// Stand-in for Minecraft's Mth (the game is not served here).
package net.minecraft.util;

public final class Mth {
	public static double atan2(double y, double x) {
		return Math.atan2(y, x);
	}
}

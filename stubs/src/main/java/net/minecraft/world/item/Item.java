// Stand-in for Minecraft's Item (the game is not served here).
package net.minecraft.world.item;

public record Item(String name, int maxStackSize) {
	@Override
	public String toString() {
		return name;
	}
}

// Stand-in for Minecraft's Holder (the game is not served here).
package net.minecraft.core;

public interface Holder<T> {
	T value();

	record Reference<T>(T value) implements Holder<T> {
	}
}

// Stand-in for Minecraft's Registry (the game is not served here): a plain list of entries.
package net.minecraft.core;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import net.minecraft.util.RandomSource;

public class Registry<T> {
	public final List<Holder.Reference<T>> entries = new ArrayList<>();

	public Optional<Holder.Reference<T>> getRandom(RandomSource random) {
		return entries.isEmpty() ? Optional.empty() : Optional.of(entries.get(random.nextInt(entries.size())));
	}
}

// Stand-in for Minecraft's MobEffects (the game is not served here).
package net.minecraft.world.effect;

import net.minecraft.core.Holder;

public final class MobEffects {
	public static final Holder<MobEffect> SPEED = effect("speed");
	public static final Holder<MobEffect> JUMP_BOOST = effect("jump_boost");
	public static final Holder<MobEffect> BLINDNESS = effect("blindness");
	public static final Holder<MobEffect> DARKNESS = effect("darkness");
	public static final Holder<MobEffect> LEVITATION = effect("levitation");
	public static final Holder<MobEffect> SLOW_FALLING = effect("slow_falling");

	/**
	 * Each holder wraps a bare named effect, unregistered, unlike Minecraft's registry entries.
	 */
	private static Holder<MobEffect> effect(String name) {
		return new Holder.Reference<>(new MobEffect(name));
	}
}

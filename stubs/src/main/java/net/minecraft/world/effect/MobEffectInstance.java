// Stand-in for Minecraft's MobEffectInstance (the game is not served here); nothing expires by itself.
package net.minecraft.world.effect;

import net.minecraft.core.Holder;

public record MobEffectInstance(Holder<MobEffect> effect, int duration, int amplifier, boolean ambient, boolean visible) {
	@Override
	public String toString() {
		return effect.value().name() + " " + amplifier + " (" + duration + " ticks)";
	}
}

// Stand-in for Minecraft's MobEffectInstance (the game is not served here): the amplifier is kept within 0-255; nothing
// expires by itself.
package net.minecraft.world.effect;

import net.minecraft.core.Holder;

public record MobEffectInstance(Holder<MobEffect> effect, int duration, int amplifier, boolean ambient, boolean visible) {
	public MobEffectInstance {
		amplifier = Math.max(0, Math.min(255, amplifier));
	}

	@Override
	public String toString() {
		return effect.value().name() + " " + amplifier + " (" + duration + " ticks)";
	}
}

/*
 * Gives every online player one status effect at a fixed amplifier and refreshes it every 40 ticks
 * with a duration matched to the time left. onEnd strips the effect from online players, and the
 * two boolean flags make each effect ambient with particles hidden.
 */
package dev.bravaren.realityrift.event;

import net.minecraft.core.Holder;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;

/** Applies a status effect to all players for the event's duration. */
public class EffectEvent extends RealityEvent {

	private final Holder<MobEffect> effect;
	private final int amplifier;
	private final String flavour;

	public EffectEvent(String id, Rarity rarity, Holder<MobEffect> effect, int amplifier, String flavour) {
		super(id, rarity);
		this.effect = effect;
		this.amplifier = amplifier;
		this.flavour = flavour;
	}

	@Override
	public String flavour() {
		return flavour;
	}

	@Override
	public void onStart(MinecraftServer server, int durationTicks) {
		apply(server, durationTicks);
	}

	@Override
	public void onTick(MinecraftServer server, int ticksRemaining) {
		if (ticksRemaining % 40 == 0) {
			apply(server, ticksRemaining);
		}
	}

	@Override
	public void onEnd(MinecraftServer server) {
		for (ServerPlayer player : players(server)) {
			player.removeEffect(effect);
		}
	}

	private void apply(MinecraftServer server, int durationTicks) {
		for (ServerPlayer player : players(server)) {
			// The extra 20 ticks keep the effect alive until onEnd removes it: with 400 ticks left
			// the effect gets 420, outlasting the event by one second.
			player.addEffect(new MobEffectInstance(effect, durationTicks + 20, amplifier, true, false));
		}
	}
}

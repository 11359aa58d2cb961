/*
 * Gives every living entity in every level Levitation II for 60 ticks and refreshes it every 20
 * ticks, so it never lapses while the event runs. On end it removes levitation and gives 300 ticks
 * (15 seconds) of Slow Falling so entities drift down instead of dropping.
 */
package dev.bravaren.realityrift.event.impl;

import dev.bravaren.realityrift.compat.RREffects;
import dev.bravaren.realityrift.event.Rarity;
import dev.bravaren.realityrift.event.RealityEvent;

import net.minecraft.server.MinecraftServer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;

/** Levitates everyone upward, then drifts them down gently on ending. */
public class GravityReversalEvent extends RealityEvent {

	public GravityReversalEvent() {
		super("gravity_reversal", Rarity.COMMON);
	}

	@Override
	public String flavour() {
		return "Up is down. Everything falls into the sky.";
	}

	@Override
	public void onStart(MinecraftServer server, int durationTicks) {
		applyLevitation(server);
	}

	@Override
	public void onTick(MinecraftServer server, int ticksRemaining) {
		// Refreshing every 20 ticks against a 60-tick effect leaves a 40-tick margin, and it also
		// catches entities that appeared since the last pass.
		if (ticksRemaining % 20 == 0) {
			applyLevitation(server);
		}
	}

	@Override
	public void onEnd(MinecraftServer server) {
		for (LivingEntity living : allLiving(server)) {
			living.removeEffect(RREffects.LEVITATION);
			living.addEffect(new MobEffectInstance(RREffects.SLOW_FALLING, 300, 0, true, false));
		}
	}

	private void applyLevitation(MinecraftServer server) {
		for (LivingEntity living : allLiving(server)) {
			// Amplifier 1 is Levitation II; both effects are ambient with particles hidden.
			living.addEffect(new MobEffectInstance(RREffects.LEVITATION, 60, 1, true, false));
		}
	}
}

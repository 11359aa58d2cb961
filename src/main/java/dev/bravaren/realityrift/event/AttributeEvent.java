/*
 * Puts one transient attribute modifier on its targets: every living entity in every level, or
 * only online players. The modifier is keyed by an identifier built from the event id, and onEnd
 * removes it by that key. onStart applies it once and onTick reapplies it every 40 ticks, so
 * entities that appear mid-event also get it. The hasModifier check keeps each entity at a single
 * copy. Subclasses use afterApplied and afterRemoved to react to each entity as it gains or loses
 * the modifier, for example by adjusting current health.
 */
package dev.bravaren.realityrift.event;

import dev.bravaren.realityrift.RealityRift;

import java.util.List;

import net.minecraft.core.Holder;
import net.minecraft.resources.Identifier;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;

/** Scales or modifies an attribute on a set of targets for the event's duration. */
public class AttributeEvent extends RealityEvent {

	private final Holder<Attribute> attribute;
	private final Identifier modifierId;
	private final double amount;
	private final AttributeModifier.Operation operation;
	private final boolean allLivingEntities;
	private final String flavour;

	public AttributeEvent(String id, Rarity rarity, Holder<Attribute> attribute, double amount, AttributeModifier.Operation operation, boolean allLivingEntities, String flavour) {
		super(id, rarity);
		this.attribute = attribute;
		// Deriving the key from the event id is what lets onEnd find and remove exactly the
		// modifier this event added.
		this.modifierId = RealityRift.id(id);
		this.amount = amount;
		this.operation = operation;
		this.allLivingEntities = allLivingEntities;
		this.flavour = flavour;
	}

	@Override
	public String flavour() {
		return flavour;
	}

	@Override
	public void onStart(MinecraftServer server, int durationTicks) {
		applyAll(server);
	}

	@Override
	public void onTick(MinecraftServer server, int ticksRemaining) {
		// At 20 ticks per second this reapplies every 2 seconds as the countdown passes each
		// multiple of 40.
		if (ticksRemaining % 40 == 0) {
			applyAll(server);
		}
	}

	@Override
	public void onEnd(MinecraftServer server) {
		for (LivingEntity living : targets(server)) {
			AttributeInstance instance = living.getAttribute(attribute);
			if (instance != null) {
				// afterRemoved still runs when the entity has no such attribute, and only entities
				// present now are reached.
				instance.removeModifier(modifierId);
			}
			afterRemoved(living);
		}
	}

	protected void afterApplied(LivingEntity living) {
	}

	protected void afterRemoved(LivingEntity living) {
	}

	private List<? extends LivingEntity> targets(MinecraftServer server) {
		return allLivingEntities ? allLiving(server) : players(server);
	}

	private void applyAll(MinecraftServer server) {
		for (LivingEntity living : targets(server)) {
			AttributeInstance instance = living.getAttribute(attribute);
			// Skipping entities that already carry the modifier stops the add from stacking, so
			// afterApplied fires once per entity rather than on every 40-tick pass.
			if (instance == null || instance.hasModifier(modifierId)) {
				continue;
			}
			instance.addTransientModifier(new AttributeModifier(modifierId, amount, operation));
			afterApplied(living);
		}
	}
}

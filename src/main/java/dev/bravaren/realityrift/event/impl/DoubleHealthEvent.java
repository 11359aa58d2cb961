/*
 * Player-only attribute event that adds a flat 20 max health (ten hearts) and heals by the same 20
 * when the modifier first lands, so the new hearts start full. When it is removed, any health
 * above the restored maximum is cut back down to it.
 */
package dev.bravaren.realityrift.event.impl;

import dev.bravaren.realityrift.event.AttributeEvent;
import dev.bravaren.realityrift.event.Rarity;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;

/** Adds ten hearts of max health to every player, clamping health back down when it ends. */
public class DoubleHealthEvent extends AttributeEvent {

	public DoubleHealthEvent() {
		super("double_health", Rarity.COMMON, Attributes.MAX_HEALTH, 20.0, AttributeModifier.Operation.ADD_VALUE, false, "Everyone is unreasonably healthy.");
	}

	@Override
	protected void afterApplied(LivingEntity living) {
		living.heal(20.0f);
	}

	@Override
	protected void afterRemoved(LivingEntity living) {
		// A player at 35 health whose max drops back to 20 is set to 20.
		if (living.getHealth() > living.getMaxHealth()) {
			living.setHealth(living.getMaxHealth());
		}
	}
}

/*
 * Applies a MAX_HEALTH modifier through AttributeEvent and then fits current health under the new
 * cap. ADD_MULTIPLIED_TOTAL with -0.9 multiplies the total by 0.1, so 20 becomes 2, a single
 * heart.
 */
package dev.bravaren.realityrift.event.impl;

import dev.bravaren.realityrift.event.AttributeEvent;
import dev.bravaren.realityrift.event.Rarity;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;

/** Cuts MAX_HEALTH to a tenth and clamps current health to the new maximum. */
public class OneHeartEvent extends AttributeEvent {

    public OneHeartEvent() {
        super("one_heart", Rarity.COMMON, Attributes.MAX_HEALTH, -0.9,
                AttributeModifier.Operation.ADD_MULTIPLIED_TOTAL, false, "One heart. Don't trip.");
    }

    @Override
    protected void afterApplied(LivingEntity entity) {
        // Clamps only when health is above the new maximum, so an entity already at or below it
        // keeps its health.
        if (entity.getHealth() > entity.getMaxHealth()) {
            entity.setHealth(entity.getMaxHealth());
        }
    }
}

// Stand-in for Minecraft's LivingEntity (the game is not served here): health, attributes and effects in plain fields.
package net.minecraft.world.entity;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.core.Holder;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.Level;

public class LivingEntity extends Entity {
	public final Map<Holder<Attribute>, AttributeInstance> attributes = new LinkedHashMap<>();
	public final Map<Holder<MobEffect>, MobEffectInstance> effects = new LinkedHashMap<>();
	public float yBodyRot, yHeadRot;
	private float health;

	public LivingEntity(EntityType<?> type, Level level) {
		super(type, level);
		attributes.put(Attributes.MAX_HEALTH, new AttributeInstance(Attributes.MAX_HEALTH));
		attributes.put(Attributes.SCALE, new AttributeInstance(Attributes.SCALE));
		attributes.put(Attributes.JUMP_STRENGTH, new AttributeInstance(Attributes.JUMP_STRENGTH));
		health = getMaxHealth();
	}

	public AttributeInstance getAttribute(Holder<Attribute> attribute) {
		return attributes.get(attribute);
	}

	public float getMaxHealth() {
		return (float) getAttribute(Attributes.MAX_HEALTH).getValue();
	}

	public float getHealth() {
		return health;
	}

	public void setHealth(float health) {
		this.health = Math.max(0, Math.min(getMaxHealth(), health));
	}

	public void heal(float amount) {
		setHealth(health + amount);
	}

	public boolean hurtServer(ServerLevel level, DamageSource source, float amount) {
		// Only the invulnerable flag is checked and health reduced here; Minecraft also applies
		// armour, immunity and death handling.
		if (invulnerable) return false;
		setHealth(health - amount);
		return true;
	}

	public boolean addEffect(MobEffectInstance effect) {
		// Replaces any existing instance of the effect, unlike Minecraft, which keeps the stronger
		// or longer one.
		effects.put(effect.effect(), effect);
		return true;
	}

	public boolean removeEffect(Holder<MobEffect> effect) {
		return effects.remove(effect) != null;
	}

	public void setYBodyRot(float rot) {
		yBodyRot = rot;
	}

	public void setYHeadRot(float rot) {
		yHeadRot = rot;
	}
}

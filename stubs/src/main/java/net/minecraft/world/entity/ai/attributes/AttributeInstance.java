// Stand-in for Minecraft's AttributeInstance (the game is not served here): modifiers by id and the computed value.
package net.minecraft.world.entity.ai.attributes;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.core.Holder;
import net.minecraft.resources.Identifier;

public class AttributeInstance {
	private final Holder<Attribute> attribute;
	public final Map<Identifier, AttributeModifier> modifiers = new LinkedHashMap<>();

	public AttributeInstance(Holder<Attribute> attribute) {
		this.attribute = attribute;
	}

	public boolean hasModifier(Identifier id) {
		return modifiers.containsKey(id);
	}

	public void addTransientModifier(AttributeModifier modifier) {
		if (modifiers.putIfAbsent(modifier.id(), modifier) != null) {
			throw new IllegalArgumentException("Modifier is already applied: " + modifier.id());
		}
	}

	public boolean removeModifier(Identifier id) {
		return modifiers.remove(id) != null;
	}

	/** Base plus each ADD_VALUE, then times (1 + each ADD_MULTIPLIED_TOTAL). */
	public double getValue() {
		double value = attribute.value().defaultValue();
		for (AttributeModifier m : modifiers.values()) if (m.operation() == AttributeModifier.Operation.ADD_VALUE) value += m.amount();
		for (AttributeModifier m : modifiers.values()) if (m.operation() == AttributeModifier.Operation.ADD_MULTIPLIED_TOTAL) value *= 1 + m.amount();
		// No clamp here; Minecraft keeps the result within each attribute's allowed range.
		return value;
	}
}

// Stand-in for Minecraft's Attributes (the game is not served here).
package net.minecraft.world.entity.ai.attributes;

import net.minecraft.core.Holder;

public final class Attributes {
	public static final Holder<Attribute> MAX_HEALTH = new Holder.Reference<>(new Attribute("max_health", 20));
	public static final Holder<Attribute> SCALE = new Holder.Reference<>(new Attribute("scale", 1));
	public static final Holder<Attribute> JUMP_STRENGTH = new Holder.Reference<>(new Attribute("jump_strength", 0.42));
}

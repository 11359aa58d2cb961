/*
 * Re-exports six vanilla mob effect holders as constants, so other code can refer to these effects
 * through one class; the private constructor keeps the class from being instantiated.
 */
package dev.bravaren.realityrift.compat;

import net.minecraft.core.Holder;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffects;

/** Vanilla {@link MobEffects} holders under stable names. */
public final class RREffects {

	private RREffects() {
	}

	public static final Holder<MobEffect> SPEED = MobEffects.SPEED;
	public static final Holder<MobEffect> JUMP_BOOST = MobEffects.JUMP_BOOST;
	public static final Holder<MobEffect> BLINDNESS = MobEffects.BLINDNESS;
	public static final Holder<MobEffect> DARKNESS = MobEffects.DARKNESS;
	public static final Holder<MobEffect> LEVITATION = MobEffects.LEVITATION;
	public static final Holder<MobEffect> SLOW_FALLING = MobEffects.SLOW_FALLING;
}

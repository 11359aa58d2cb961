/*
 * Builds each built-in event and hands it to EventRegistry in one pass. It mixes dedicated
 * subclasses with configured AttributeEvent and EffectEvent instances. For those, the id string
 * passed here also becomes the modifier key and the display name.
 */
package dev.bravaren.realityrift.event;

import dev.bravaren.realityrift.compat.RREffects;
import dev.bravaren.realityrift.engine.EventRegistry;
import dev.bravaren.realityrift.event.impl.BodySwapEvent;
import dev.bravaren.realityrift.event.impl.BossRushEvent;
import dev.bravaren.realityrift.event.impl.CreativeModeEvent;
import dev.bravaren.realityrift.event.impl.DimensionMergeEvent;
import dev.bravaren.realityrift.event.impl.DoubleHealthEvent;
import dev.bravaren.realityrift.event.impl.DuplicationGlitchEvent;
import dev.bravaren.realityrift.event.impl.FakeCrashEvent;
import dev.bravaren.realityrift.event.impl.GravityReversalEvent;
import dev.bravaren.realityrift.event.impl.InventoryShuffleEvent;
import dev.bravaren.realityrift.event.impl.ItemMutationEvent;
import dev.bravaren.realityrift.event.impl.MeteorShowerEvent;
import dev.bravaren.realityrift.event.impl.MobApocalypseEvent;
import dev.bravaren.realityrift.event.impl.MobUprisingEvent;
import dev.bravaren.realityrift.event.impl.OneHeartEvent;
import dev.bravaren.realityrift.event.impl.OreRainEvent;
import dev.bravaren.realityrift.event.impl.RandomTeleportsEvent;
import dev.bravaren.realityrift.event.impl.RealityCorruptionEvent;
import dev.bravaren.realityrift.event.impl.SunExplodesEvent;
import dev.bravaren.realityrift.event.impl.TheWatcherEvent;
import dev.bravaren.realityrift.event.impl.TimeCollapseEvent;

import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;

/** Registers every built-in reality event. */
public final class Events {

	private Events() {
	}

	/**
	 * Each event is constructed once per call, so state held in an instance carries across every
	 * activation of that registered event, such as a RandomSource field or saved game modes.
	 */
	public static void registerAll() {
		EventRegistry.register(new GravityReversalEvent());

		// With ADD_MULTIPLIED_TOTAL the value is multiplied by (1 + amount): -0.7 leaves 0.3 of
		// normal scale, while giant_world's 2.0 makes everything 3 times larger. The true flag
		// targets every living entity rather than only players.
		EventRegistry.register(new AttributeEvent("tiny_world", Rarity.COMMON, Attributes.SCALE, -0.7, AttributeModifier.Operation.ADD_MULTIPLIED_TOTAL, true, "Everything is suddenly very small."));
		EventRegistry.register(new AttributeEvent("giant_world", Rarity.COMMON, Attributes.SCALE, 2.0, AttributeModifier.Operation.ADD_MULTIPLIED_TOTAL, true, "Everything is enormous."));

		EventRegistry.register(new MobUprisingEvent());
		// Amplifiers are zero-based, so 9 is Speed level 10, moon_jump's 15 is Jump Boost 16 and
		// blindness's 0 is level 1.
		EventRegistry.register(new EffectEvent("super_speed", Rarity.COMMON, RREffects.SPEED, 9, "Everyone moves impossibly fast. Good luck steering."));
		EventRegistry.register(new EffectEvent("moon_jump", Rarity.COMMON, RREffects.JUMP_BOOST, 15, "Gravity gives up. Jump like you're on the moon."));
		EventRegistry.register(new EffectEvent("blindness", Rarity.COMMON, RREffects.BLINDNESS, 0, "The world goes dark."));
		EventRegistry.register(new RandomTeleportsEvent());

		// DoubleHealthEvent, like the no_jumping entry below, affects players only, because its
		// allLivingEntities flag is false.
		EventRegistry.register(new DoubleHealthEvent());
		EventRegistry.register(new OneHeartEvent());
		// An effect amplifier below zero counts as zero, so no effect can stop a jump. Players'
		// JUMP_STRENGTH times (1 + -1.0) is 0 instead.
		EventRegistry.register(new AttributeEvent("no_jumping", Rarity.COMMON, Attributes.JUMP_STRENGTH, -1.0, AttributeModifier.Operation.ADD_MULTIPLIED_TOTAL, false, "Jumping has been disabled by reality. Pressing space now slams you into the ground."));

		EventRegistry.register(new OreRainEvent());
		EventRegistry.register(new MeteorShowerEvent());
		EventRegistry.register(new MobApocalypseEvent());

		EventRegistry.register(new TimeCollapseEvent());
		EventRegistry.register(new DimensionMergeEvent());
		EventRegistry.register(new BossRushEvent());

		EventRegistry.register(new CreativeModeEvent());
		EventRegistry.register(new InventoryShuffleEvent());
		EventRegistry.register(new BodySwapEvent());
		EventRegistry.register(new ItemMutationEvent());
		EventRegistry.register(new DuplicationGlitchEvent());

		EventRegistry.register(new RealityCorruptionEvent());
		EventRegistry.register(new FakeCrashEvent());
		EventRegistry.register(new TheWatcherEvent());
		EventRegistry.register(new SunExplodesEvent());
	}
}

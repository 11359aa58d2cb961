/*
 * Holds reality events keyed by id, in registration order, and picks one at random for the engine.
 * Selection skips events that are running, that the config lists as disabled, or whose rarity is
 * still locked by the survived-event count. It then does a weighted roll over the rarity weights
 * of what remains.
 */
package dev.bravaren.realityrift.engine;

import dev.bravaren.realityrift.event.Rarity;
import dev.bravaren.realityrift.event.RealityEvent;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.minecraft.util.RandomSource;

/** Registry of every known reality event and the random-selection logic. */
public final class EventRegistry {

	private static final Map<String, RealityEvent> EVENTS = new LinkedHashMap<>();

	private EventRegistry() {
	}

	public static void register(RealityEvent event) {
		// putIfAbsent keeps the first event with an id, so a repeated id fails loudly instead of
		// silently replacing it.
		if (EVENTS.putIfAbsent(event.id(), event) != null) {
			throw new IllegalArgumentException("Duplicate reality event id: " + event.id());
		}
	}

	public static RealityEvent byId(String id) {
		return EVENTS.get(id);
	}

	public static Collection<RealityEvent> all() {
		return EVENTS.values();
	}

	public static Collection<String> ids() {
		return EVENTS.keySet();
	}

	/**
	 * COMMON is always open; each other rarity opens once eventsSurvived reaches its config
	 * threshold, so with unlockRareAfter at 3, three survived events unlock RARE.
	 */
	private static boolean unlocked(Rarity rarity, int eventsSurvived) {
		RealityRiftConfig cfg = RealityRiftConfig.get();
		return switch (rarity) {
			case COMMON -> true;
			case RARE -> eventsSurvived >= cfg.unlockRareAfter;
			case LEGENDARY -> eventsSurvived >= cfg.unlockLegendaryAfter;
			case IMPOSSIBLE -> eventsSurvived >= cfg.unlockImpossibleAfter;
		};
	}

	/**
	 * Pick a random event by rarity weight, skipping active, disabled and locked ones.
	 * Returns null when nothing is eligible.
	 */
	public static RealityEvent pickRandom(RandomSource random, Set<String> activeIds, int eventsSurvived) {
		RealityRiftConfig cfg = RealityRiftConfig.get();
		List<RealityEvent> candidates = new ArrayList<>();
		int totalWeight = 0;

		for (RealityEvent event : EVENTS.values()) {
			if (activeIds.contains(event.id())) continue;
			if (cfg.disabledEvents.contains(event.id())) continue;
			if (!unlocked(event.rarity(), eventsSurvived)) continue;
			candidates.add(event);
			totalWeight += event.rarity().weight;
		}
		if (candidates.isEmpty()) return null;

		// Weights are subtracted in order until the roll drops below zero; with weights 10 and 5,
		// a roll of 0..9 picks the first event and 10..14 the second.
		int roll = random.nextInt(totalWeight);
		for (RealityEvent event : candidates) {
			roll -= event.rarity().weight;
			if (roll < 0) return event;
		}
		return candidates.get(candidates.size() - 1);
	}
}

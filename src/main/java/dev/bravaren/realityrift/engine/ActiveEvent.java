package dev.bravaren.realityrift.engine;

import dev.bravaren.realityrift.event.RealityEvent;

/** A reality event currently running, and the ticks it has left. */
public final class ActiveEvent {

	public final RealityEvent event;
	/**
	 * Mutable: RealityEngine decrements it once per server tick and retires the event at zero or
	 * below.
	 */
	public int ticksRemaining;

	public ActiveEvent(RealityEvent event, int ticksRemaining) {
		this.event = event;
		this.ticksRemaining = ticksRemaining;
	}
}

/*
 * Runs reality events from one shared instance driven by server lifecycle hooks. onServerStarted
 * loads the config and saved progress and arms the roll timer. onEndTick counts down each active
 * event, retiring finished or failing ones, then either counts down the timer or drains stability
 * to decide when to break reality. onServerStopping ends all events and saves progress. Each event
 * that finishes, however it ends, raises eventsSurvived, which unlocks rarer events and stacks
 * more events per break.
 */
package dev.bravaren.realityrift.engine;

import dev.bravaren.realityrift.RealityRift;
import dev.bravaren.realityrift.event.RealityEvent;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.RandomSource;

/**
 * Core scheduler. Ticks on the server, rolls events, maintains stability, and exposes
 * an API to query and manipulate the running events.
 */
public final class RealityEngine {

	private static final RealityEngine INSTANCE = new RealityEngine();

	private final List<ActiveEvent> active = new ArrayList<>();
	private final RandomSource random = RandomSource.create();

	private MinecraftServer server;
	/**
	 * Stays at -1 until onServerStarted sets it; while server is null, onEndTick returns early, so
	 * it is not counted down.
	 */
	private int ticksUntilNextRoll = -1;
	private double stability = 100.0;
	private int eventsSurvived = 0;

	private RealityEngine() {
	}

	public static RealityEngine get() {
		return INSTANCE;
	}

	// --- Lifecycle ---

	public void onServerStarted(MinecraftServer server) {
		this.server = server;
		RealityRiftConfig.load();
		RiftState.load(server, this);
		ticksUntilNextRoll = RealityRiftConfig.get().intervalSeconds * 20;
		RealityRift.LOGGER.info("Reality engine armed: mode={}, {} events registered",
				RealityRiftConfig.get().mode, EventRegistry.all().size());
	}

	public void onServerStopping(MinecraftServer server) {
		endAllEvents();
		RiftState.save(server, this);
		this.server = null;
	}

	public void onEndTick(MinecraftServer server) {
		RealityRiftConfig cfg = RealityRiftConfig.get();
		if (!cfg.enabled || this.server == null) return;

		tickActiveEvents(server);

		if (cfg.isTimerMode()) {
			if (--ticksUntilNextRoll <= 0) {
				breakReality();
				ticksUntilNextRoll = cfg.intervalSeconds * 20;
			}
		} else {
			// Stability mode: slow passive decay drives eventual chaos.
			stability = Math.max(0, stability - cfg.stabilityPassiveDrainPerMinute / 1200.0);
			if (stability <= 0) {
				breakReality();
				stability = 100;
			}
		}
	}

	private void tickActiveEvents(MinecraftServer server) {
		Iterator<ActiveEvent> it = active.iterator();
		while (it.hasNext()) {
			ActiveEvent ae = it.next();
			ae.ticksRemaining--;
			try {
				ae.event.onTick(server, ae.ticksRemaining);
			} catch (Exception e) {
				RealityRift.LOGGER.error("Reality event {} failed while ticking", ae.event.id(), e);
				// A failing event is ended on this same pass instead of throwing again on every
				// tick.
				ae.ticksRemaining = 0; // force retire
			}
			if (ae.ticksRemaining <= 0) {
				it.remove();
				finishEvent(ae.event, true);
			}
		}
	}

	// --- Event startup ---

	/** Trigger the bursts of chaos for this moment (may stack several events). */
	public void breakReality() {
		RealityRiftConfig cfg = RealityRiftConfig.get();
		// Starts one event plus one more per stackEverySurvived events survived, capped at
		// maxStackedEvents; the Math.max guards prevent division by zero and a zero cap. With the
		// defaults 5 and 3, 12 survived gives 1 + 2 = 3.
		int count = 1 + (eventsSurvived / Math.max(1, cfg.stackEverySurvived));
		count = Math.min(count, Math.max(1, cfg.maxStackedEvents));

		// Each start picks again among events not yet active, so a stack never holds one event
		// twice; fewer start if the candidates run out.
		for (int i = 0; i < count; i++) {
			startRandomEvent();
		}
	}

	/** @return the event that started, or null if none were eligible */
	public RealityEvent startRandomEvent() {
		RealityEvent event = EventRegistry.pickRandom(random, activeIds(), eventsSurvived);
		if (event == null) return null;
		return startEvent(event) ? event : null;
	}

	public boolean startEvent(RealityEvent event) {
		if (server == null || isActive(event.id())) return false;

		RealityRiftConfig cfg = RealityRiftConfig.get();
		int duration = event.pickDuration(random, cfg.minEventSeconds * 20, cfg.maxEventSeconds * 20);

		try {
			event.onStart(server, duration);
		} catch (Exception e) {
			RealityRift.LOGGER.error("Reality event {} failed to start", event.id(), e);
			return false;
		}

		// The event is added only after onStart succeeds, so a failed start is neither ticked nor
		// ended.
		active.add(new ActiveEvent(event, duration));
		if (!event.silent()) Announcer.eventStarted(server, event, duration);
		RealityRift.LOGGER.info("Reality event started: {} ({} ticks)", event.id(), duration);
		return true;
	}

	private void finishEvent(RealityEvent event, boolean announce) {
		try {
			event.onEnd(server);
		} catch (Exception e) {
			RealityRift.LOGGER.error("Reality event {} failed to end cleanly", event.id(), e);
		}
		eventsSurvived++;
		if (announce && server != null && !event.silent()) {
			Announcer.eventEnded(server, event);
		}
		RealityRift.LOGGER.info("Reality event ended: {}", event.id());
	}

	/** A player leaving the server: each running event may undo what it did to them. */
	public void onPlayerLeave(ServerPlayer player) {
		for (ActiveEvent ae : active) ae.event.onPlayerLeave(player);
	}

	public void endAllEvents() {
		// Ends each event without an announcement; because the list is cleared first, isActive is
		// already false for all of them while their onEnd runs.
		List<ActiveEvent> copy = new ArrayList<>(active);
		active.clear();
		for (ActiveEvent ae : copy) finishEvent(ae.event, false);
	}

	// --- Queries ---

	public boolean isActive(String id) {
		for (ActiveEvent ae : active) {
			if (ae.event.id().equals(id)) return true;
		}
		return false;
	}

	private Set<String> activeIds() {
		Set<String> ids = new HashSet<>();
		for (ActiveEvent ae : active) ids.add(ae.event.id());
		return ids;
	}

	public List<ActiveEvent> activeEvents() {
		return active;
	}

	public MinecraftServer server() {
		return server;
	}

	public int secondsUntilNextRoll() {
		// Reports whole seconds by integer division and never goes negative, so the -1 before
		// start reports 0.
		return Math.max(0, ticksUntilNextRoll / 20);
	}

	public double stability() {
		return stability;
	}

	public void setStability(double stability) {
		this.stability = Math.max(0, Math.min(100, stability));
	}

	public int eventsSurvived() {
		return eventsSurvived;
	}

	public void setEventsSurvived(int eventsSurvived) {
		this.eventsSurvived = Math.max(0, eventsSurvived);
	}

	/** Drains stability when the active mode uses it. */
	public void reportInstability(double amount) {
		// Timer mode ignores instability; stability is floored at 0, and the next end tick then
		// breaks reality.
		if (RealityRiftConfig.get().isTimerMode()) return;
		stability = Math.max(0, stability - amount);
	}
}

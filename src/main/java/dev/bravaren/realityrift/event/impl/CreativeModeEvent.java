package dev.bravaren.realityrift.event.impl;

import dev.bravaren.realityrift.event.Rarity;
import dev.bravaren.realityrift.event.RealityEvent;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.GameType;

/** Switches every player to Creative for a short window, then restores their previous mode. */
public class CreativeModeEvent extends RealityEvent {

	/**
	 * Keyed by UUID. Only players this event actually switched are recorded.
	 */
	private final Map<UUID, GameType> previous = new HashMap<>();

	public CreativeModeEvent() {
		super("creative_mode", Rarity.LEGENDARY);
	}

	@Override
	public String flavour() {
		return "Sixty seconds of absolute power. Use them wisely.";
	}

	@Override
	public int pickDuration(RandomSource random, int minTicks, int maxTicks) {
		// Always 1200 ticks (60 seconds, matching the flavour text), ignoring the configured
		// bounds.
		return 1200;
	}

	@Override
	public void onStart(MinecraftServer server, int durationTicks) {
		// Drops any state left from an earlier activation of this shared instance.
		previous.clear();
		for (ServerPlayer player : players(server)) {
			GameType current = player.gameMode.getGameModeForPlayer();
			// Players already in Creative are not recorded, so onEnd leaves them in Creative.
			if (current != GameType.CREATIVE) {
				previous.put(player.getUUID(), current);
				player.setGameMode(GameType.CREATIVE);
			}
		}
	}

	@Override
	public void onEnd(MinecraftServer server) {
		for (ServerPlayer player : players(server)) {
			// Players who left were restored as they left, in onPlayerLeave, so they are saved in
			// their own mode; entries of any other player are discarded by the clear below.
			GameType restore = previous.remove(player.getUUID());
			if (restore != null) {
				player.setGameMode(restore);
			}
		}
		previous.clear();
	}

	@Override
	public void onPlayerLeave(ServerPlayer player) {
		GameType restore = previous.remove(player.getUUID());
		if (restore != null) {
			player.setGameMode(restore);
		}
	}
}

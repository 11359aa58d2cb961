package dev.bravaren.realityrift.event.impl;

import dev.bravaren.realityrift.compat.Compat;
import dev.bravaren.realityrift.event.Rarity;
import dev.bravaren.realityrift.event.RealityEvent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.RandomSource;

/** Online players trade places (level, position and facing) in a random rotation. */
public class BodySwapEvent extends RealityEvent {

	private final RandomSource random = RandomSource.create();

	public BodySwapEvent() {
		super("body_swap", Rarity.LEGENDARY);
	}

	@Override
	public String flavour() {
		return "You are standing where someone else was.";
	}

	@Override
	public boolean instant() {
		return true;
	}

	@Override
	public void onStart(MinecraftServer server, int durationTicks) {
		List<ServerPlayer> players = new ArrayList<>(players(server));
		// With fewer than two players there is nobody to swap with.
		if (players.size() < 2) return;
		for (int i = players.size() - 1; i > 0; i--) {
			Collections.swap(players, i, random.nextInt(i + 1));
		}
		// Places are read before anyone moves; each player then takes the next one's place in the
		// shuffled order, so nobody keeps their own.
		List<Place> places = new ArrayList<>();
		for (ServerPlayer player : players) {
			places.add(new Place(player.level(), player.getX(), player.getY(), player.getZ(), player.getYRot(), player.getXRot()));
		}
		for (int i = 0; i < players.size(); i++) {
			ServerPlayer player = players.get(i);
			Place to = places.get((i + 1) % places.size());
			player.setYRot(to.yRot());
			player.setXRot(to.xRot());
			Compat.teleport(player, to.level(), to.x(), to.y(), to.z());
		}
	}

	private record Place(ServerLevel level, double x, double y, double z, float yRot, float xRot) {
	}
}

/*
 * Instant event that picks one online player at random and spawns either a Wither or a Warden on
 * the ground within 10 blocks of them on each horizontal axis. It does nothing when nobody is
 * online.
 */
package dev.bravaren.realityrift.event.impl;

import dev.bravaren.realityrift.compat.Compat;
import dev.bravaren.realityrift.event.Rarity;
import dev.bravaren.realityrift.event.RealityEvent;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.EntityType;

/** Spawns a powerful mob near a random player. */
public class BossRushEvent extends RealityEvent {

	/**
	 * The boss is drawn uniformly from this list, so each has even odds.
	 */
	private static final List<EntityType<?>> BOSSES = List.of(EntityType.WITHER, EntityType.WARDEN);
	/**
	 * A per-instance generator, separate from the one passed to pickDuration.
	 */
	private final RandomSource random = RandomSource.create();

	public BossRushEvent() {
		super("boss_rush", Rarity.RARE);
	}

	@Override
	public String flavour() {
		return "Something enormous has noticed you.";
	}

	@Override
	public boolean instant() {
		return true;
	}

	@Override
	public void onStart(MinecraftServer server, int durationTicks) {
		List<ServerPlayer> players = players(server);
		if (players.isEmpty()) return;
		ServerPlayer target = players.get(random.nextInt(players.size()));
		ServerLevel level = target.level();
		// nextInt(21) yields 0 to 20, so subtracting 10 gives an offset of -10 to 10; a roll of 3
		// places the boss 7 blocks west of the player.
		int x = target.getBlockX() + random.nextInt(21) - 10;
		int z = target.getBlockZ() + random.nextInt(21) - 10;
		// Uses the surface, under any roof, so the boss is placed on the ground rather than inside
		// terrain.
		int y = surfaceY(level, x, z);
		Compat.spawnMob(level, BOSSES.get(random.nextInt(BOSSES.size())), new BlockPos(x, y, z));
	}
}

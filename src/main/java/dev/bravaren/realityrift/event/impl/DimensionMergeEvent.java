/*
 * Every 200 ticks, spawns three mobs around each online player, drawn from the other dimension's
 * list. Players in the Overworld get Nether mobs, players in the Nether get Overworld mobs, and
 * players in any other dimension are skipped. There is no onEnd override, so spawned mobs remain
 * after the event.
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
import net.minecraft.world.level.Level;

/**
 * A soft dimension merge: periodically spawns mobs from the opposing dimension near each
 * player, giving the chaos of dimensions bleeding together.
 */
public class DimensionMergeEvent extends RealityEvent {

	private static final List<EntityType<?>> NETHER_MOBS = List.of(
			EntityType.ZOMBIFIED_PIGLIN, EntityType.BLAZE, EntityType.MAGMA_CUBE, EntityType.WITHER_SKELETON, EntityType.HOGLIN);
	private static final List<EntityType<?>> OVERWORLD_MOBS = List.of(
			EntityType.ZOMBIE, EntityType.SKELETON, EntityType.CREEPER, EntityType.SPIDER);

	private final RandomSource random = RandomSource.create();

	public DimensionMergeEvent() {
		super("dimension_merge", Rarity.RARE);
	}

	@Override
	public String flavour() {
		return "The Nether leaks into the Overworld. And vice versa.";
	}

	@Override
	public void onTick(MinecraftServer server, int ticksRemaining) {
		// At 20 ticks per second this fires every 10 seconds of the countdown.
		if (ticksRemaining % 200 != 0) return;
		for (ServerPlayer player : players(server)) {
			ServerLevel level = player.level();
			List<EntityType<?>> pool;
			if (level.dimension() == Level.OVERWORLD) {
				pool = NETHER_MOBS;
			} else if (level.dimension() == Level.NETHER) {
				pool = OVERWORLD_MOBS;
			} else {
				// Any dimension other than these two has no opposing pool, so its players get
				// nothing.
				continue;
			}
			for (int i = 0; i < 3; i++) {
				// nextInt(33) minus 16 gives -16 to 16, a 33-block square centred on the player.
				int x = player.getBlockX() + random.nextInt(33) - 16;
				int z = player.getBlockZ() + random.nextInt(33) - 16;
				// Spawn height is the surface of that column, under any roof.
				int y = surfaceY(level, x, z);
				Compat.spawnMob(level, pool.get(random.nextInt(pool.size())), new BlockPos(x, y, z));
			}
		}
	}
}

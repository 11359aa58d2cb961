/*
 * Every 60 ticks, sets off one explosion of power 2 near each online player. It lands at a random
 * column within 24 blocks on each axis, placed at that column's surface.
 */
package dev.bravaren.realityrift.event.impl;

import dev.bravaren.realityrift.event.Rarity;
import dev.bravaren.realityrift.event.RealityEvent;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.Level;

/** Small fiery meteor impact explosions near each player. */
public class MeteorShowerEvent extends RealityEvent {

	private final RandomSource random = RandomSource.create();

	public MeteorShowerEvent() {
		super("meteor_shower", Rarity.RARE);
	}

	@Override
	public String flavour() {
		return "The sky is falling. Literally.";
	}

	@Override
	public void onTick(MinecraftServer server, int ticksRemaining) {
		if (ticksRemaining % 60 != 0) return;
		for (ServerPlayer player : players(server)) {
			ServerLevel level = player.level();
			int x = player.getBlockX() + random.nextInt(49) - 24;
			// nextInt(49) minus 24 gives an offset of -24 to 24 blocks.
			int z = player.getBlockZ() + random.nextInt(49) - 24;
			int y = surfaceY(level, x, z);
			// The null source means no entity causes the blast, and true lets it start fires.
			// ExplosionInteraction.MOB makes block damage follow the same rule as mob explosions.
			level.explode(null, x + 0.5, y, z + 0.5, 2.0f, true, Level.ExplosionInteraction.MOB);
		}
	}
}

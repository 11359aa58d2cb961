// Stand-in for Minecraft's PathNavigation (the game is not served here): moveTo steps the mob straight toward its target.
package net.minecraft.world.entity.ai.navigation;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;

public class PathNavigation {
	private final Mob mob;

	public PathNavigation(Mob mob) {
		this.mob = mob;
	}

	/** Moves the mob up to {@code speed} blocks toward the target, on the same level only. */
	public boolean moveTo(Entity target, double speed) {
		if (mob.noAi || target.level() != mob.level()) return false;
		double dx = target.getX() - mob.getX(), dy = target.getY() - mob.getY(), dz = target.getZ() - mob.getZ();
		double dist = Math.sqrt(dx * dx + dy * dy + dz * dz);
		double step = dist <= speed ? 1 : speed / dist;
		mob.setPos(mob.getX() + dx * step, mob.getY() + dy * step, mob.getZ() + dz * step);
		return true;
	}
}

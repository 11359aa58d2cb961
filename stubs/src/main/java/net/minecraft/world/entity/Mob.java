// Stand-in for Minecraft's Mob (the game is not served here); no AI runs.
package net.minecraft.world.entity;

import net.minecraft.world.entity.ai.navigation.PathNavigation;
import net.minecraft.world.level.Level;

public class Mob extends LivingEntity {
	public boolean noAi;
	private final PathNavigation navigation = new PathNavigation(this);

	public Mob(EntityType<?> type, Level level) {
		super(type, level);
	}

	public void setNoAi(boolean noAi) {
		this.noAi = noAi;
	}

	public PathNavigation getNavigation() {
		return navigation;
	}
}

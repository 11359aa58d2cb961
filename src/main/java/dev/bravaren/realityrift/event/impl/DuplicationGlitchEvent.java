/*
 * Every 40 ticks, finds item entities within 24 blocks of each online player and doubles each
 * stack's count once, capped at the item's max stack size. A tag added to the entity marks it as
 * done, so later scans and overlapping players' search boxes skip it.
 */
package dev.bravaren.realityrift.event.impl;

import dev.bravaren.realityrift.compat.Compat;
import dev.bravaren.realityrift.event.Rarity;
import dev.bravaren.realityrift.event.RealityEvent;

import java.util.List;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;

/** Doubles dropped item entities near players. The first doubling of an entity is tagged so it isn't doubled again. */
public class DuplicationGlitchEvent extends RealityEvent {

	private static final String TAG = "realityrift_duplicated";

	public DuplicationGlitchEvent() {
		super("duplication_glitch", Rarity.LEGENDARY);
	}

	@Override
	public String flavour() {
		return "Dropped items are seeing double.";
	}

	@Override
	public void onTick(MinecraftServer server, int ticksRemaining) {
		if (ticksRemaining % 40 != 0) return;
		for (ServerPlayer player : players(server)) {
			ServerLevel level = player.level();
			// inflate(24.0) grows the player's box by 24 blocks in every direction.
			List<ItemEntity> drops = level.getEntitiesOfClass(ItemEntity.class, player.getBoundingBox().inflate(24.0));
			for (ItemEntity drop : drops) {
				if (Compat.entityTags(drop).contains(TAG)) {
					continue;
				}
				// Tagging before the count changes marks the entity even when the cap leaves its
				// count unchanged.
				drop.addTag(TAG);
				ItemStack stack = drop.getItem().copy();
				// 10 cobblestone becomes 20, while 40 becomes 64 rather than 80 because of the
				// cap.
				stack.setCount(Math.min(stack.getCount() * 2, stack.getMaxStackSize()));
				drop.setItem(stack);
			}
		}
	}
}

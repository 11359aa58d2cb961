/*
 * Instant event that replaces each non-empty stack in the first 36 slots of every online player's
 * inventory with a randomly chosen registered item. It keeps the old count wherever the new item's
 * stack limit allows.
 */
package dev.bravaren.realityrift.event.impl;

import dev.bravaren.realityrift.event.Rarity;
import dev.bravaren.realityrift.event.RealityEvent;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

/** Swaps every item in players' main inventories for a random item. */
public class ItemMutationEvent extends RealityEvent {

	private final RandomSource random = RandomSource.create();

	public ItemMutationEvent() {
		super("item_mutation", Rarity.LEGENDARY);
	}

	@Override
	public String flavour() {
		return "Diamond sword? That's a potato now.";
	}

	@Override
	public boolean instant() {
		return true;
	}

	@Override
	public void onStart(MinecraftServer server, int durationTicks) {
		for (ServerPlayer player : players(server)) {
			Inventory inventory = player.getInventory();
			// Slots 0 to 35 are the hotbar and main grid, so armour and offhand slots after them
			// are left alone.
			int slots = Math.min(36, inventory.getContainerSize());
			for (int i = 0; i < slots; i++) {
				ItemStack stack = inventory.getItem(i);
				if (stack.isEmpty()) {
					continue;
				}
				// Falls back to a potato when the registry yields nothing, and the check below
				// does the same when it picks air, since an air stack would be empty.
				Item replacement = BuiltInRegistries.ITEM.getRandom(random)
						.map(holder -> holder.value())
						.orElse(Items.POTATO);
				if (replacement == Items.AIR) {
					replacement = Items.POTATO;
				}
				// 64 dirt turned into a sword (max stack 1) becomes a count of 1, and Math.max
				// keeps the count at least 1.
				int count = Math.min(stack.getCount(), new ItemStack(replacement).getMaxStackSize());
				inventory.setItem(i, new ItemStack(replacement, Math.max(1, count)));
			}
		}
	}
}

package dev.bravaren.realityrift.event.impl;

import dev.bravaren.realityrift.event.Rarity;
import dev.bravaren.realityrift.event.RealityEvent;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.ItemStack;

/** Shuffles the items among the first 36 slots (hotbar and main inventory) of every player. */
public class InventoryShuffleEvent extends RealityEvent {

	private final RandomSource random = RandomSource.create();

	public InventoryShuffleEvent() {
		super("inventory_shuffle", Rarity.LEGENDARY);
	}

	@Override
	public String flavour() {
		return "Everything you own has been rearranged.";
	}

	@Override
	public boolean instant() {
		return true;
	}

	@Override
	public void onStart(MinecraftServer server, int durationTicks) {
		for (ServerPlayer player : players(server)) {
			Inventory inventory = player.getInventory();
			int slots = Math.min(36, inventory.getContainerSize());
			// Fisher-Yates over every slot, empty ones included, so items can also land in gaps.
			for (int i = slots - 1; i > 0; i--) {
				int j = random.nextInt(i + 1);
				ItemStack stack = inventory.getItem(i);
				inventory.setItem(i, inventory.getItem(j));
				inventory.setItem(j, stack);
			}
		}
	}
}

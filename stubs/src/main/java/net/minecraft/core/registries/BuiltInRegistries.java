// Stand-in for Minecraft's BuiltInRegistries (the game is not served here): the item registry holds every Items constant.
package net.minecraft.core.registries;

import java.lang.reflect.Field;

import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;

public final class BuiltInRegistries {
	public static final Registry<Item> ITEM = new Registry<>();

	static {
		try {
			for (Field field : Items.class.getFields()) ITEM.entries.add(new Holder.Reference<>((Item) field.get(null)));
		} catch (IllegalAccessException e) {
			throw new IllegalStateException(e);
		}
	}
}

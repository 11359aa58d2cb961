// Stand-in for Minecraft's Items (the game is not served here): the items the mod and the hosts name.
package net.minecraft.world.item;

public final class Items {
	public static final Item AIR = item("air"), POTATO = item("potato"), RAW_IRON = item("raw_iron"),
			RAW_GOLD = item("raw_gold"), RAW_COPPER = item("raw_copper"), COAL = item("coal"),
			IRON_ORE = item("iron_ore"), GOLD_ORE = item("gold_ore"), DIAMOND_ORE = item("diamond_ore"),
			DIAMOND = item("diamond"), EMERALD = item("emerald"), LAPIS_LAZULI = item("lapis_lazuli"),
			REDSTONE = item("redstone");
	public static final Item DIAMOND_SWORD = new Item("diamond_sword", 1);
	public static final Item ENDER_PEARL = new Item("ender_pearl", 16);

	private static Item item(String name) {
		return new Item(name, 64);
	}
}

/*
 * Every 10 ticks while active, drops two random items from ORES above each player. Each drop is
 * placed up to 20 blocks away on x and z and 25 blocks above the player's feet. It is added to the
 * player's level as an ordinary item entity with the standard pickup delay.
 */
package dev.bravaren.realityrift.event.impl;

import dev.bravaren.realityrift.event.Rarity;
import dev.bravaren.realityrift.event.RealityEvent;

import java.util.List;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

/** Raw ore and gems occasionally rain down around each player. */
public class OreRainEvent extends RealityEvent {

    private static final List<Item> ORES = List.of(
            Items.RAW_IRON, Items.RAW_GOLD, Items.RAW_COPPER, Items.COAL, Items.IRON_ORE,
            Items.GOLD_ORE, Items.DIAMOND_ORE, Items.DIAMOND, Items.EMERALD,
            Items.LAPIS_LAZULI, Items.REDSTONE);

    private final RandomSource random = RandomSource.create();

    public OreRainEvent() {
        super("ore_rain", Rarity.RARE);
    }

    @Override
    public String flavour() {
        return "The sky is mining itself for you.";
    }

    @Override
    public void onTick(MinecraftServer server, int ticksRemaining) {
        // The check is on the remaining count, so each player gets 2 drops once every 10 ticks, 4
        // per second at 20 ticks a second.
        if (ticksRemaining % 10 != 0) {
            return;
        }
        for (ServerPlayer player : players(server)) {
            ServerLevel level = player.level();
            for (int i = 0; i < 2; i++) {
                // nextInt(41) - 20 gives a whole-block offset of -20..20 added to the player's
                // exact coordinate, so each drop keeps the player's fractional position.
                double x = player.getX() + random.nextInt(41) - 20;
                double z = player.getZ() + random.nextInt(41) - 20;
                // The height is fixed relative to the player, not the terrain, so drops start 25
                // blocks above the player's feet wherever they land.
                double y = player.getY() + 25;
                Item item = ORES.get(random.nextInt(ORES.size()));
                ItemEntity drop = new ItemEntity(level, x, y, z, new ItemStack(item));
                drop.setDefaultPickUpDelay();
                level.addFreshEntity(drop);
            }
        }
    }
}

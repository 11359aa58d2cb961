/*
 * Spawns a one-off wave of hostile mobs around the players when the event starts, with no per-tick
 * work. onStart splits a budget of 100 spawns across the list from players(server). For each spawn
 * it picks a random column near the player and takes its height from surfaceY. It then picks a
 * random type from MOBS and passes all of it to Compat.spawnMob.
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

/** One-shot: spawn a batch of random hostiles near every player. */
public class MobApocalypseEvent extends RealityEvent {

    private static final List<EntityType<?>> MOBS = List.of(
            EntityType.ZOMBIE, EntityType.SKELETON, EntityType.CREEPER, EntityType.SPIDER,
            EntityType.WITCH, EntityType.HUSK, EntityType.STRAY, EntityType.DROWNED,
            EntityType.PILLAGER, EntityType.VINDICATOR, EntityType.SLIME, EntityType.PHANTOM,
            EntityType.ENDERMAN, EntityType.CAVE_SPIDER, EntityType.ZOMBIE_VILLAGER);

    private final RandomSource random = RandomSource.create();

    public MobApocalypseEvent() {
        super("mob_apocalypse", Rarity.RARE);
    }

    @Override
    public String flavour() {
        return "One hundred uninvited guests.";
    }

    @Override
    public boolean instant() {
        return true;
    }

    @Override
    public void onStart(MinecraftServer server, int durationTicks) {
        List<ServerPlayer> players = players(server);
        // With no players there is nothing to spawn around, and returning here also keeps the
        // division below from dividing by zero.
        if (players.isEmpty()) {
            return;
        }
        // Integer division shares out the 100: 3 players get 33 each (99 in all). The floor of 1
        // means that past 100 players the total goes above 100, e.g. 150 players yield 150 spawns.
        int perPlayer = Math.max(1, 100 / players.size());
        for (ServerPlayer player : players) {
            ServerLevel level = player.level();
            for (int i = 0; i < perPlayer; i++) {
                // nextInt(49) yields 0..48, so subtracting 24 gives an offset of -24..24 blocks
                // around the player's block.
                int x = player.getBlockX() + random.nextInt(49) - 24;
                int z = player.getBlockZ() + random.nextInt(49) - 24;
                // Surface height of that column, under any roof, so mobs are placed on top of the
                // terrain rather than inside it.
                int y = surfaceY(level, x, z);
                // Every entry in MOBS is equally likely, so adding or removing types changes the
                // odds directly.
                EntityType<?> type = MOBS.get(random.nextInt(MOBS.size()));
                Compat.spawnMob(level, type, new BlockPos(x, y, z));
            }
        }
    }
}

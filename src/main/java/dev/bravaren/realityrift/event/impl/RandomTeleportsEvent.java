/*
 * Every 600 ticks while active, moves each player to a random column up to 100 blocks away on each
 * axis in the same level. The target height comes from surfaceY, and a teleport sound plays before
 * and after the move.
 */
package dev.bravaren.realityrift.event.impl;

import dev.bravaren.realityrift.compat.Compat;
import dev.bravaren.realityrift.event.Rarity;
import dev.bravaren.realityrift.event.RealityEvent;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;

/** Every 30 seconds, players blink to a random nearby surface position. */
public class RandomTeleportsEvent extends RealityEvent {

    private final RandomSource random = RandomSource.create();

    public RandomTeleportsEvent() {
        super("random_teleports", Rarity.COMMON);
    }

    @Override
    public String flavour() {
        return "Space hiccups. Every 30 seconds, you are elsewhere.";
    }

    @Override
    public void onTick(MinecraftServer server, int ticksRemaining) {
        // The modulo is on the remaining count, so the first jump comes when that count first
        // reaches a multiple of 600, not necessarily 600 ticks after the start.
        if (ticksRemaining % 600 != 0) {
            return;
        }
        for (ServerPlayer player : players(server)) {
            ServerLevel level = player.level();
            // nextInt(201) - 100 yields an offset of -100..100 blocks.
            int x = player.getBlockX() + random.nextInt(201) - 100;
            int z = player.getBlockZ() + random.nextInt(201) - 100;
            int y = surfaceY(level, x, z);
            // The first sound plays at the old position; null as the source player means no
            // listener is left out, the teleported player included.
            level.playSound(null, player.blockPosition(), SoundEvents.ENDERMAN_TELEPORT, SoundSource.PLAYERS, 1f, 1f);
            // Adding 0.5 centres the player in the block, and y + 1 puts the feet one above the
            // height surfaceY returns.
            Compat.teleport(player, level, x + 0.5, y + 1, z + 0.5);
            // This runs after the move, so blockPosition() is now the new spot and the sound plays
            // where the player arrives.
            level.playSound(null, player.blockPosition(), SoundEvents.ENDERMAN_TELEPORT, SoundSource.PLAYERS, 1f, 1f);
        }
    }
}

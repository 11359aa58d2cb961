/*
 * Every 10 ticks while active, samples eight random positions around each player and swaps any
 * block found in CORRUPTION for the block it maps to. Positions reach up to 12 blocks away
 * horizontally and 6 vertically. Blocks that aren't keys in the map, air included, are left
 * unchanged.
 */
package dev.bravaren.realityrift.event.impl;

import dev.bravaren.realityrift.event.Rarity;
import dev.bravaren.realityrift.event.RealityEvent;

import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

/** Blocks near each player rewrite into other blocks. */
public class RealityCorruptionEvent extends RealityEvent {

    /**
     * Map.of rejects duplicate keys when the class loads, so each source block has one
     * replacement. Chains still happen across ticks: grass becomes dirt, and a later hit on that
     * dirt turns it into diamond ore.
     */
    private static final Map<Block, Block> CORRUPTION = Map.of(
            Blocks.STONE, Blocks.TNT,
            Blocks.DIRT, Blocks.DIAMOND_ORE,
            Blocks.GRASS_BLOCK, Blocks.DIRT,
            Blocks.DIAMOND_BLOCK, Blocks.SPONGE,
            Blocks.SAND, Blocks.GLASS,
            Blocks.COBBLESTONE, Blocks.MOSSY_COBBLESTONE,
            Blocks.DEEPSLATE, Blocks.GLOWSTONE);

    private final RandomSource random = RandomSource.create();

    public RealityCorruptionEvent() {
        super("reality_corruption", Rarity.LEGENDARY);
    }

    @Override
    public String flavour() {
        return "The blocks are wrong. The blocks are WRONG.";
    }

    @Override
    public void onTick(MinecraftServer server, int ticksRemaining) {
        if (ticksRemaining % 10 != 0) {
            return;
        }
        for (ServerPlayer player : players(server)) {
            ServerLevel level = player.level();
            for (int i = 0; i < 8; i++) {
                BlockPos pos = player.blockPosition().offset(
                        random.nextInt(25) - 12, random.nextInt(13) - 6, random.nextInt(25) - 12);
                BlockState state = level.getBlockState(pos);
                Block replacement = CORRUPTION.get(state.getBlock());
                if (replacement != null) {
                    // Only the replacement's default state is written, so no property of the old
                    // state carries over; setBlockAndUpdate also sends the change to clients and
                    // neighbours.
                    level.setBlockAndUpdate(pos, replacement.defaultBlockState());
                }
            }
        }
    }
}

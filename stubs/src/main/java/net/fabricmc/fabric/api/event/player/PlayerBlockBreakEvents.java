// Stand-in for Fabric API's PlayerBlockBreakEvents (the API is not served here).
package net.fabricmc.fabric.api.event.player;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public final class PlayerBlockBreakEvents {
	public static final Event<After> AFTER = new Event<>(all -> (level, player, pos, state, blockEntity) ->
			all.forEach(l -> l.afterBlockBreak(level, player, pos, state, blockEntity)));

	public interface After {
		/**
		 * Listeners here get a ServerPlayer, unlike Fabric API, whose listener receives any
		 * Player.
		 */
		void afterBlockBreak(Level level, ServerPlayer player, BlockPos pos, BlockState state, BlockEntity blockEntity);
	}
}

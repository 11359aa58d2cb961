// Stand-in for NeoForge's BlockEvent (NeoForge is not served here).
package net.neoforged.neoforge.event.level;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.bus.api.Event;

public abstract class BlockEvent extends Event {
	public final Level level;
	public final BlockPos pos;
	public final BlockState state;

	protected BlockEvent(Level level, BlockPos pos, BlockState state) {
		this.level = level;
		this.pos = pos;
		this.state = state;
	}

	/**
	 * Not cancellable here, unlike NeoForge's BreakEvent.
	 */
	public static class BreakEvent extends BlockEvent {
		public final ServerPlayer player;

		public BreakEvent(Level level, BlockPos pos, BlockState state, ServerPlayer player) {
			super(level, pos, state);
			this.player = player;
		}
	}
}

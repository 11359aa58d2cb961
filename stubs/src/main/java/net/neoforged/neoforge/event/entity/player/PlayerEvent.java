// Stand-in for NeoForge's PlayerEvent (NeoForge is not served here).
package net.neoforged.neoforge.event.entity.player;

import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;
import net.neoforged.bus.api.Event;

public abstract class PlayerEvent extends Event {
	private final ServerPlayer player;

	protected PlayerEvent(ServerPlayer player) {
		this.player = player;
	}

	/**
	 * Returns ServerPlayer here, while NeoForge's PlayerEvent returns Player.
	 */
	public ServerPlayer getEntity() {
		return player;
	}

	public static class PlayerChangedDimensionEvent extends PlayerEvent {
		public final ResourceKey<Level> from, to;

		public PlayerChangedDimensionEvent(ServerPlayer player, ResourceKey<Level> from, ResourceKey<Level> to) {
			super(player);
			this.from = from;
			this.to = to;
		}
	}

	public static class PlayerLoggedOutEvent extends PlayerEvent {
		public PlayerLoggedOutEvent(ServerPlayer player) {
			super(player);
		}
	}
}

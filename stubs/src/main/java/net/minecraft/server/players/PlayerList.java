// Stand-in for Minecraft's PlayerList (the game is not served here).
package net.minecraft.server.players;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;

public class PlayerList {
	private final List<ServerPlayer> players = new ArrayList<>();

	public List<ServerPlayer> getPlayers() {
		return players;
	}

	public void broadcastSystemMessage(Component message, boolean overlay) {
		// The overlay flag is ignored here, unlike Minecraft.
		for (ServerPlayer player : players) player.sendSystemMessage(message);
	}
}

// Stand-in for Minecraft's MinecraftServer (the game is not served here): its levels, players and world folder.
package net.minecraft.server;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.players.PlayerList;
import net.minecraft.world.level.storage.LevelResource;

public class MinecraftServer {
	public final List<ServerLevel> levels = new ArrayList<>();
	private final PlayerList playerList = new PlayerList();
	private final Path worldPath;

	public MinecraftServer(Path worldPath) {
		this.worldPath = worldPath;
	}

	public PlayerList getPlayerList() {
		return playerList;
	}

	public Iterable<ServerLevel> getAllLevels() {
		return levels;
	}

	public Path getWorldPath(LevelResource resource) {
		return worldPath.resolve(resource.id()).normalize();
	}
}

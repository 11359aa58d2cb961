// Stand-in for Minecraft's ServerPlayer (the game is not served here): keeps its game mode, inventory and what it
// was sent (chat, titles, sounds); a host may set `listener` to see each of those as it is sent.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BiConsumer;

import net.minecraft.network.chat.Component;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.level.GameType;

public class ServerPlayer extends LivingEntity {
	public static BiConsumer<ServerPlayer, Object> listener = (player, sent) -> {
	};
	public final String name;
	public final ServerPlayerGameMode gameMode = new ServerPlayerGameMode();
	public final ServerGamePacketListenerImpl connection = new ServerGamePacketListenerImpl(this);
	public final List<Object> received = new ArrayList<>();
	private final Inventory inventory = new Inventory();

	public ServerPlayer(ServerLevel level, String name) {
		super(EntityType.PLAYER, level);
		this.name = name;
	}

	@Override
	public ServerLevel level() {
		return (ServerLevel) level;
	}

	public Inventory getInventory() {
		return inventory;
	}

	public boolean setGameMode(GameType gameType) {
		gameMode.gameType = gameType;
		return true;
	}

	public boolean isSpectator() {
		return gameMode.gameType == GameType.SPECTATOR;
	}

	public boolean isCreative() {
		return gameMode.gameType == GameType.CREATIVE;
	}

	/** Moves the player, from one level's entities to the other's when the level changes. */
	public void teleportTo(ServerLevel to, double x, double y, double z, float yRot, float xRot) {
		if (to != level) {
			level.entities.remove(this);
			to.addFreshEntity(this);
		}
		setPos(x, y, z);
		setYRot(yRot);
		setXRot(xRot);
	}

	public void sendSystemMessage(Component message) {
		receive(message);
	}

	public void playNotifySound(SoundEvent sound, SoundSource source, float volume, float pitch) {
		receive(new Sound(sound, volume, pitch));
	}

	public void receive(Object sent) {
		received.add(sent);
		listener.accept(this, sent);
	}

	public record Sound(SoundEvent sound, float volume, float pitch) {
	}
}

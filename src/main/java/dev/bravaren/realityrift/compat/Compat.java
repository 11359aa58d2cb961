package dev.bravaren.realityrift.compat;

import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.game.ClientboundSetSubtitleTextPacket;
import net.minecraft.network.protocol.game.ClientboundSetTitleTextPacket;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;

/** Game calls whose form changes between versions, kept in one place for the events. */
public final class Compat {

	private Compat() {
	}

	/** The subtitle goes first, so the client shows it with the title. */
	public static void sendTitle(ServerPlayer player, Component title, Component subtitle) {
		player.connection.send(new ClientboundSetSubtitleTextPacket(subtitle));
		player.connection.send(new ClientboundSetTitleTextPacket(title));
	}

	/** A sound only this player hears. */
	public static void notifySound(ServerPlayer player, SoundEvent sound, float volume, float pitch) {
		player.playNotifySound(sound, SoundSource.MASTER, volume, pitch);
	}

	/** @return the spawned mob, or null when the type spawns nothing that is a mob */
	public static Mob spawnMob(ServerLevel level, EntityType<?> type, BlockPos pos) {
		return type.spawn(level, pos) instanceof Mob mob ? mob : null;
	}

	public static Set<String> entityTags(Entity entity) {
		return entity.getTags();
	}

	/** Keeps the player's facing; the level may differ from the player's own. */
	public static void teleport(ServerPlayer player, ServerLevel level, double x, double y, double z) {
		player.teleportTo(level, x, y, z, player.getYRot(), player.getXRot());
	}

	public static void hurt(ServerPlayer player, ServerLevel level, DamageSource source, float amount) {
		player.hurtServer(level, source, amount);
	}

	public static void advanceTime(MinecraftServer server, int ticks) {
		for (ServerLevel level : server.getAllLevels()) {
			level.setDayTime(level.getDayTime() + ticks);
		}
	}
}

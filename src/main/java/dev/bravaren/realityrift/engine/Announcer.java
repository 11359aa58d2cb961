/*
 * Sends players the start and end notices for reality events. On start, each online player gets a
 * title, a subtitle and a wither-spawn sound; then a chat line with the event's flavour text goes
 * to everyone, plus a duration line for events that are not instant. On end, everyone gets a chat
 * line and each player an enderman teleport sound.
 */
package dev.bravaren.realityrift.engine;

import dev.bravaren.realityrift.compat.Compat;
import dev.bravaren.realityrift.event.RealityEvent;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;

/** Broadcasts the arrival and departure of reality events. */
final class Announcer {

	private Announcer() {
	}

	static void eventStarted(MinecraftServer server, RealityEvent event, int durationTicks) {
		Component title = Component.literal("⚠ REALITY EVENT ⚠")
				.withStyle(ChatFormatting.DARK_PURPLE, ChatFormatting.BOLD);
		// copy() is styled rather than the event's own display name, so that component is left
		// unchanged.
		Component subtitle = event.displayName().copy().withStyle(ChatFormatting.LIGHT_PURPLE);

		for (ServerPlayer player : server.getPlayerList().getPlayers()) {
			Compat.sendTitle(player, title, subtitle);
			Compat.notifySound(player, SoundEvents.WITHER_SPAWN, 0.5f, 0.65f);
		}

		Component chat = Component.literal("⚠ ").withStyle(ChatFormatting.DARK_PURPLE)
				.append(event.displayName().copy().withStyle(ChatFormatting.LIGHT_PURPLE, ChatFormatting.BOLD))
				.append(Component.literal(" — " + event.flavour()).withStyle(ChatFormatting.GRAY));
		server.getPlayerList().broadcastSystemMessage(chat, false);

		// Instant events have no running time to report. The duration is shown in whole seconds by
		// integer division, so 1210 ticks gives 60 seconds.
		if (!event.instant()) {
			int seconds = durationTicks / 20;
			server.getPlayerList().broadcastSystemMessage(
					Component.literal("Reality will hold its breath for " + seconds + " seconds.")
							.withStyle(ChatFormatting.DARK_GRAY, ChatFormatting.ITALIC), false);
		}
	}

	static void eventEnded(MinecraftServer server, RealityEvent event) {
		Component chat = Component.literal("✨ Reality stabilizes — ").withStyle(ChatFormatting.DARK_AQUA)
				.append(event.displayName().copy().withStyle(ChatFormatting.AQUA))
				.append(Component.literal(" has ended.").withStyle(ChatFormatting.DARK_AQUA));
		server.getPlayerList().broadcastSystemMessage(chat, false);

		for (ServerPlayer player : server.getPlayerList().getPlayers()) {
			Compat.notifySound(player, SoundEvents.ENDERMAN_TELEPORT, 0.4f, 1.4f);
		}
	}
}

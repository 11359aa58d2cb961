/*
 * Registers the /realityrift command tree for sources with gamemaster permission and maps each
 * subcommand onto RealityEngine or EventRegistry. status reports the mode, the timer or stability,
 * the survived count and each running event; list shows every registered event with its rarity;
 * trigger starts a random or named event; stop ends running events without announcements;
 * stability sets the level. Handlers return 1 on success and 0 on failure, except list.
 */
package dev.bravaren.realityrift.engine;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.DoubleArgumentType;
import com.mojang.brigadier.arguments.StringArgumentType;

import dev.bravaren.realityrift.event.RealityEvent;

import net.minecraft.ChatFormatting;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.SharedSuggestionProvider;
import net.minecraft.network.chat.Component;

/**
 * Admin commands to drive the mod. Everything requires gamemaster permission level.
 */
public final class RealityRiftCommand {

	private RealityRiftCommand() {
	}

	public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
		dispatcher.register(Commands.literal("realityrift")
				.requires(Commands.hasPermission(Commands.LEVEL_GAMEMASTERS))
				.then(Commands.literal("status").executes(ctx -> status(ctx.getSource())))
				.then(Commands.literal("list").executes(ctx -> list(ctx.getSource())))
				.then(Commands.literal("trigger")
						.executes(ctx -> triggerRandom(ctx.getSource()))
						.then(Commands.argument("event", StringArgumentType.word())
								.suggests((ctx, b) -> SharedSuggestionProvider.suggest(EventRegistry.ids(), b))
								.executes(ctx -> trigger(ctx.getSource(), StringArgumentType.getString(ctx, "event")))))
				.then(Commands.literal("stop").executes(ctx -> stop(ctx.getSource())))
				.then(Commands.literal("stability")
						.then(Commands.argument("value", DoubleArgumentType.doubleArg(0, 100))
								.executes(ctx -> setStability(ctx.getSource(), DoubleArgumentType.getDouble(ctx, "value"))))));
	}

	private static int status(CommandSourceStack source) {
		RealityEngine eng = RealityEngine.get();
		RealityRiftConfig cfg = RealityRiftConfig.get();

		// Timer mode shows the seconds until the next roll, and stability mode shows the level to
		// one decimal, so 42.06 shows as 42.1%.
		source.sendSuccess(() -> Component.literal("Reality Rift — mode: " + cfg.mode
				+ (cfg.isTimerMode() ? ", next event in " + eng.secondsUntilNextRoll() + "s"
				: ", stability " + String.format("%.1f", eng.stability()) + "%")
				+ ", events survived: " + eng.eventsSurvived()).withStyle(ChatFormatting.LIGHT_PURPLE), false);

		if (eng.activeEvents().isEmpty()) {
			source.sendSuccess(() -> Component.literal("Reality is currently stable.").withStyle(ChatFormatting.GRAY), false);
		} else {
			for (ActiveEvent ae : eng.activeEvents()) {
				source.sendSuccess(() -> Component.literal(" - " + ae.event.id()
						+ " (" + (ae.ticksRemaining / 20) + "s left)").withStyle(ChatFormatting.AQUA), false);
			}
		}
		return 1;
	}

	private static int list(CommandSourceStack source) {
		for (RealityEvent event : EventRegistry.all()) {
			boolean active = RealityEngine.get().isActive(event.id());
			source.sendSuccess(() -> Component.literal(" - " + event.id() + " [" + event.rarity() + "]"
					+ (active ? " (ACTIVE)" : "")).withStyle(active ? ChatFormatting.GREEN : ChatFormatting.GRAY), false);
		}
		// The command result is the number of registered events.
		return EventRegistry.all().size();
	}

	private static int triggerRandom(CommandSourceStack source) {
		RealityEvent started = RealityEngine.get().startRandomEvent();
		if (started == null) {
			source.sendFailure(Component.literal("No reality event could be started."));
			return 0;
		}
		return 1;
	}

	private static int trigger(CommandSourceStack source, String id) {
		RealityEvent event = EventRegistry.byId(id);
		if (event == null) {
			source.sendFailure(Component.literal("Unknown reality event: " + id));
			return 0;
		}
		if (!RealityEngine.get().startEvent(event)) {
			// startEvent also returns false when no server is set or when onStart throws, not only
			// when the event is already active.
			source.sendFailure(Component.literal("Could not start " + id + " (already active?)"));
			return 0;
		}
		return 1;
	}

	private static int stop(CommandSourceStack source) {
		// Events ended here still count toward eventsSurvived, because finishEvent raises it for
		// every event.
		RealityEngine.get().endAllEvents();
		source.sendSuccess(() -> Component.literal("All reality events ended.").withStyle(ChatFormatting.AQUA), false);
		return 1;
	}

	private static int setStability(CommandSourceStack source, double value) {
		RealityEngine.get().setStability(value);
		source.sendSuccess(() -> Component.literal("Reality stability set to " + value + "%").withStyle(ChatFormatting.AQUA), false);
		return 1;
	}
}

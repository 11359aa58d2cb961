// Example host for NeoForge (not in the mod jar): does FML's part on the real event bus — builds the mod bus,
// constructs the @Mod class with it, registers the @EventBusSubscriber classes, posts the registration and setup
// events, then the game events where the game would — on the shared example world and console.
package dev.bravaren.realityrift.example;

import dev.bravaren.realityrift.platform.neoforge.NeoforgeClientEventSubscriber;
import dev.bravaren.realityrift.platform.neoforge.NeoforgeEntrypoint;
import dev.bravaren.realityrift.platform.neoforge.NeoforgeEventSubscriber;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModList;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;
import net.neoforged.fml.loading.FMLPaths;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.RegisterCommandsEvent;
import net.neoforged.neoforge.event.entity.living.LivingDeathEvent;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.level.BlockEvent;
import net.neoforged.neoforge.event.server.ServerStartedEvent;
import net.neoforged.neoforge.event.server.ServerStoppingEvent;
import net.neoforged.neoforge.event.tick.ServerTickEvent;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;

/**
 * Each hook override posts the matching NeoForge game event on NeoForge.EVENT_BUS, carrying the
 * host's server or dispatcher and the given player, levels or block; the constructor does the
 * mod-loading steps once per JVM.
 */
public class NeoforgeHost extends ExampleHost {
	/**
	 * Static and null until the first host is built, so the null check below is the once-only
	 * guard: later hosts skip construction, registration and the setup posts.
	 */
	private static IEventBus modBus;

	public NeoforgeHost(Path gameDir, PrintStream out) {
		super(gameDir, out);
		// Set on every construction, so FMLPaths points at the current host's game folder, and on
		// the first one before the mod class is constructed.
		FMLPaths.gameDir = gameDir;
		if (modBus == null) {
			modBus = BusBuilder.builder().build();
			// The mod id is read from the @Mod annotation on the entrypoint class and added to the
			// mod list before that class is constructed.
			ModList.get().mods.add(NeoforgeEntrypoint.class.getAnnotation(Mod.class).value());
			// The entrypoint receives the mod bus in its constructor, before anything is posted on
			// that bus, so handlers it registers there see both posts below.
			new NeoforgeEntrypoint(modBus);
			// Registering a class rather than an instance hooks up its static handler methods; the
			// client subscriber below goes on the mod bus instead of the game bus.
			NeoForge.EVENT_BUS.register(NeoforgeEventSubscriber.class);
			modBus.register(NeoforgeClientEventSubscriber.class);
			// Payload registration is posted before client setup, each only once.
			modBus.post(new RegisterPayloadHandlersEvent());
			modBus.post(new FMLClientSetupEvent());
		}
	}

	@Override
	protected void registerCommands() {
		NeoForge.EVENT_BUS.post(new RegisterCommandsEvent(dispatcher));
	}

	@Override
	protected void serverStarted() {
		NeoForge.EVENT_BUS.post(new ServerStartedEvent(server));
	}

	@Override
	protected void endTick() {
		// The Post variant of the server tick event is the one fired after the tick's work.
		NeoForge.EVENT_BUS.post(new ServerTickEvent.Post(server));
	}

	@Override
	protected void serverStopping() {
		NeoForge.EVENT_BUS.post(new ServerStoppingEvent(server));
	}

	@Override
	protected void blockBroken(ServerPlayer player, BlockPos pos, BlockState state) {
		NeoForge.EVENT_BUS.post(new BlockEvent.BreakEvent(player.level(), pos, state, player));
	}

	@Override
	protected void entityDied(LivingEntity entity, DamageSource source) {
		NeoForge.EVENT_BUS.post(new LivingDeathEvent(entity, source));
	}

	@Override
	protected void levelChanged(ServerPlayer player, ServerLevel from, ServerLevel to) {
		// This event carries dimension keys, so each level is passed as its dimension().
		NeoForge.EVENT_BUS.post(new PlayerEvent.PlayerChangedDimensionEvent(player, from.dimension(), to.dimension()));
	}

	@Override
	protected void playerLeft(ServerPlayer player) {
		NeoForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedOutEvent(player));
	}

	/** Argument: GAME_FOLDER. Console lines come on standard input. */
	public static void main(String[] args) throws IOException {
		System.setProperty("org.slf4j.simpleLogger.logFile", "System.out");
		// Exactly one argument is accepted and this host has no datagen mode, so anything else
		// prints the usage and returns.
		if (args.length != 1) {
			System.out.println("usage: NeoforgeHost GAME_FOLDER");
			return;
		}
		NeoforgeHost host = new NeoforgeHost(Path.of(args[0]), System.out);
		host.start();
		host.run(new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8)));
	}
}

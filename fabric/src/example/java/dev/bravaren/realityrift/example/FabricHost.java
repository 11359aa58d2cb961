// Example host for Fabric (not in the mod jar): does Fabric Loader's part — reads fabric.mod.json, calls the
// entrypoints it names and fires the Fabric events where the game would — on the shared example world and console.
package dev.bravaren.realityrift.example;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.function.Consumer;
import java.util.stream.Stream;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.datagen.v1.DataGeneratorEntrypoint;
import net.fabricmc.fabric.api.datagen.v1.FabricDataGenerator;
import net.fabricmc.fabric.api.entity.event.v1.ServerEntityLevelChangeEvents;
import net.fabricmc.fabric.api.entity.event.v1.ServerLivingEntityEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.event.player.PlayerBlockBreakEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.commands.Commands;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Each hook override fires the matching Fabric event through its invoker, passing the host's
 * server or dispatcher and the given player, level and block objects; the constructor also does
 * the loader's startup by calling the mod's main and client entrypoints.
 */
public class FabricHost extends ExampleHost {
	/**
	 * Static, so only the first FabricHost in a JVM runs the entrypoints; later ones, such as the
	 * new host Game.start builds for every test, skip them and only move the config folder.
	 */
	private static boolean initialized;

	public FabricHost(Path gameDir, PrintStream out) {
		super(gameDir, out);
		// Runs on every construction, so each host's game folder supplies the config directory; on
		// the first one it is set before any entrypoint is called.
		FabricLoader.getInstance().configDir = gameDir.resolve("config");
		if (!initialized) {
			initialized = true;
			// All main entrypoints are created and called before any client one; each entrypoints
			// call reads fabric.mod.json afresh and adds the mod id to the loader's mods again.
			entrypoints("main", ModInitializer.class, ModInitializer::onInitialize);
			entrypoints("client", ClientModInitializer.class, ClientModInitializer::onInitializeClient);
		}
	}

	/** Creates and calls each entrypoint that fabric.mod.json lists under the key. */
	public static <T> void entrypoints(String key, Class<T> type, Consumer<T> call) {
		// The descriptor is read from the classpath root; a missing resource gives a null stream,
		// so the failure is a NullPointerException rather than the IllegalStateException below.
		try (Reader reader = new InputStreamReader(FabricHost.class.getResourceAsStream("/fabric.mod.json"), StandardCharsets.UTF_8)) {
			JsonObject mod = JsonParser.parseReader(reader).getAsJsonObject();
			FabricLoader.getInstance().mods.add(mod.get("id").getAsString());
			// The entrypoints object and the array under the key must both be present; elements
			// are taken in file order, so one that throws stops the ones after it.
			for (JsonElement name : mod.getAsJsonObject("entrypoints").getAsJsonArray(key)) {
				// Each name must be a class with a public no-argument constructor that implements
				// the type; a class of another type fails in type.cast with a ClassCastException,
				// which is not caught here.
				call.accept(type.cast(Class.forName(name.getAsString()).getConstructor().newInstance()));
			}
		} catch (IOException | ReflectiveOperationException e) {
			// IO and reflection failures share one message naming the key, for example "Cannot
			// load the fabric-datagen entrypoints", with the cause kept.
			throw new IllegalStateException("Cannot load the " + key + " entrypoints", e);
		}
	}

	@Override
	protected void registerCommands() {
		// Listeners get the host's dispatcher, a null build context and the dedicated-server
		// selection, all in one call.
		CommandRegistrationCallback.EVENT.invoker().register(dispatcher, null, Commands.CommandSelection.DEDICATED);
	}

	@Override
	protected void serverStarted() {
		ServerLifecycleEvents.SERVER_STARTED.invoker().onServerStarted(server);
	}

	@Override
	protected void endTick() {
		ServerTickEvents.END_SERVER_TICK.invoker().onEndTick(server);
	}

	@Override
	protected void serverStopping() {
		ServerLifecycleEvents.SERVER_STOPPING.invoker().onServerStopping(server);
	}

	@Override
	protected void blockBroken(ServerPlayer player, BlockPos pos, BlockState state) {
		// The level comes from the breaking player, and the block entity argument is null.
		PlayerBlockBreakEvents.AFTER.invoker().afterBlockBreak(player.level(), player, pos, state, null);
	}

	@Override
	protected void entityDied(LivingEntity entity, DamageSource source) {
		ServerLivingEntityEvents.AFTER_DEATH.invoker().afterDeath(entity, source);
	}

	@Override
	protected void levelChanged(ServerPlayer player, ServerLevel from, ServerLevel to) {
		ServerEntityLevelChangeEvents.AFTER_PLAYER_CHANGE_LEVEL.invoker().afterChangeLevel(player, from, to);
	}

	@Override
	protected void playerLeft(ServerPlayer player) {
		// The disconnect event takes the player's connection as its handler, together with the
		// host's server.
		ServerPlayConnectionEvents.DISCONNECT.invoker().onPlayDisconnect(player.connection, server);
	}

	/** Arguments: [--datagen] GAME_FOLDER. Console lines come on standard input. */
	public static void main(String[] args) throws IOException {
		// Routes the SLF4J simple logger to standard output before the host is built.
		System.setProperty("org.slf4j.simpleLogger.logFile", "System.out");
		if (args.length == 0) {
			System.out.println("usage: FabricHost [--datagen] GAME_FOLDER");
			return;
		}
		// The game folder is always the last argument, so "--datagen DIR" and "DIR" both work;
		// with "--datagen" alone it is both the flag and the folder name.
		Path gameDir = Path.of(args[args.length - 1]);
		// The flag counts only as the first argument.
		if (args[0].equals("--datagen")) {
			Path output = gameDir.resolve("generated");
			entrypoints("fabric-datagen", DataGeneratorEntrypoint.class, e -> e.onInitializeDataGenerator(new FabricDataGenerator(output)));
			long files = 0;
			// When the generators write nothing the folder may not exist, and the count stays 0.
			if (Files.isDirectory(output)) {
				try (Stream<Path> walk = Files.walk(output)) {
					// Only regular files are counted, not the directories made for them; the try
					// closes the walk's stream.
					files = walk.filter(Files::isRegularFile).count();
				}
			}
			System.out.println("Data generation wrote " + files + " files to " + output);
			return;
		}
		// Without the flag a normal session runs: the host prints to standard output, starts, then
		// run gets console lines read as UTF-8 from standard input.
		FabricHost host = new FabricHost(gameDir, System.out);
		host.start();
		host.run(new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8)));
	}
}

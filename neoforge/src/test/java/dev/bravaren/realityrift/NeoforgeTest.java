/*
 * Tests the NeoForge side of the mod by running NeoforgeHost, a small game world built in a
 * temporary directory, and checking the engine and the files it writes. Each test writes a config,
 * starts the host, drives it through console commands, input lines, ticks or posted bus events,
 * and asserts on the shared RealityEngine and the captured console output. The host is stopped
 * after every test that started one.
 */
package dev.bravaren.realityrift;

import static org.junit.jupiter.api.Assertions.*;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import dev.bravaren.realityrift.client.FakeCrashScreen;
import dev.bravaren.realityrift.engine.*;
import dev.bravaren.realityrift.example.NeoforgeHost;
import dev.bravaren.realityrift.network.FakeCrashPayload;
import dev.bravaren.realityrift.platform.Platform;
import dev.bravaren.realityrift.platform.neoforge.NeoforgeClientEventSubscriber;
import java.io.*;
import java.nio.file.*;
import net.minecraft.client.Minecraft;
import net.neoforged.bus.api.*;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.living.LivingDeathEvent;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;
import org.junit.jupiter.api.*;
import org.junit.jupiter.api.io.TempDir;

class NeoforgeTest {
	@TempDir
	Path dir;
	/**
	 * Takes everything the host prints, console replies included, so a test can look for text such
	 * as the status output.
	 */
	final ByteArrayOutputStream out = new ByteArrayOutputStream();
	NeoforgeHost host;
	final RealityEngine engine = RealityEngine.get();

	/**
	 * The config is written before the host is built, so the run finds it under the game
	 * directory's config folder.
	 */
	void start(String config) throws IOException {
		Files.createDirectories(dir.resolve("config"));
		Files.writeString(dir.resolve("config/realityrift.json"), config);
		host = new NeoforgeHost(dir, new PrintStream(out, true));
		host.start();
	}

	@AfterEach
	void stop() {
		// Null when a test never called start, as in the client setup test.
		if (host != null) host.stop();
	}

	JsonObject json(String file) throws IOException {
		return new Gson().fromJson(Files.readString(dir.resolve(file)), JsonObject.class);
	}

	@Test
	void bootstrapWiresModAndGameEvents() throws IOException {
		start("{}");
		assertEquals(26, EventRegistry.all().size());
		assertEquals(Platform.ModLoader.NEOFORGE, RealityRift.xplat().loader());
		assertEquals("1", PayloadRegistrar.CLIENTBOUND.get(FakeCrashPayload.TYPE.id()).version());
		assertSame(host.server, engine.server());
		assertEquals(1, host.command("realityrift status", host.console));
		assertTrue(out.toString().contains("mode: timer"), out::toString);
		// At 20 ticks per second this is one second, after which the countdown reads 299.
		host.tick(20);
		assertEquals(299, engine.secondsUntilNextRoll());
	}

	@Test
	void configAndStateUnderGameDir() throws IOException {
		start("{}");
		// An empty object on disk comes back as the whole default config, so start fills in
		// missing keys and writes the file again.
		assertEquals(new Gson().toJsonTree(new RealityRiftConfig()), json("config/realityrift.json"));
		engine.setEventsSurvived(4);
		engine.setStability(60);
		// Stopping writes the state under world/data, the server's folder, and leaves the engine
		// without a server.
		host.stop();
		JsonObject state = json("world/data/realityrift_state.json");
		assertEquals(4, state.get("eventsSurvived").getAsInt());
		assertEquals(60, state.get("stability").getAsDouble());
		assertNull(engine.server());
	}

	@Test
	void stabilityModeDrainsOnGameEvents() throws IOException {
		start("{\"mode\":\"stability\",\"stabilityDrainBlockBreak\":1,\"stabilityDrainMobKill\":2,\"stabilityDrainDimensionChange\":4}");
		engine.setStability(50);
		// Drains are taken from the config above: 50 minus 1 for the break is 49, minus 2 for the
		// kill is 47, and minus 4 for the travel is 43.
		host.line("break");
		assertEquals(49, engine.stability());
		host.line("kill");
		assertEquals(47, engine.stability());
		host.line("travel");
		assertEquals(43, engine.stability());
		// a death not caused by a player drains nothing
		NeoForge.EVENT_BUS.post(new LivingDeathEvent(host.cow, host.overworld.damageSources().mobAttack(host.cow)));
		assertEquals(43, engine.stability());
	}

	@Test
	void creativeModeUndoneOnLogout() throws IOException {
		start("{}");
		assertEquals(1, host.command("realityrift trigger creative_mode", host.console));
		assertTrue(host.steve.isCreative());
		// Steve is made creative by the trigger, and the leave hook runs while he is still on the
		// server, which puts his game mode back.
		host.line("leave Steve");
		assertFalse(host.steve.isCreative());
	}

	@Test
	void fakeCrashReachesClient() throws IOException {
		start("{}");
		// Cleared first, so the check below passes only if the trigger opened the screen.
		Minecraft.getInstance().screen = null;
		assertEquals(1, host.command("realityrift trigger fake_crash", host.console));
		assertInstanceOf(FakeCrashScreen.class, Minecraft.getInstance().screen);
		// Ticking the host also ticks the client screen, which is gone after 140 ticks.
		host.tick(140);
		assertNull(Minecraft.getInstance().screen);
	}

	@Test
	void clientSetupRunsModClientInit() {
		IEventBus bus = BusBuilder.builder().build();
		bus.register(NeoforgeClientEventSubscriber.class);
		PrintStream err = System.err;
		ByteArrayOutputStream log = new ByteArrayOutputStream();
		// The ready message is looked for on stderr, so stderr is captured for the post and put
		// back in finally, even if the post throws.
		System.setErr(new PrintStream(log, true));
		try {
			bus.post(new FMLClientSetupEvent());
		} finally {
			System.setErr(err);
		}
		assertTrue(log.toString().contains("Reality Rift client ready"), log::toString);
	}
}

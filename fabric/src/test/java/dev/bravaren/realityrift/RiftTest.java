/*
 * Covers the engine around the events: registry order and weighted picks, event durations, the
 * config and saved-state files, timer and stability modes, start and end announcements, console
 * commands, the client's fake crash screen and data generation. Most tests start a fresh host with
 * their own config through start, drive it with console lines, commands and ticks, and read
 * replies through has. E is the engine singleton, shared by every host. Roll pins the random
 * source to one value so picks can be traced by number, and Probe is a minimal event that logs the
 * ticks it is given.
 */
package dev.bravaren.realityrift;

import static org.junit.jupiter.api.Assertions.*;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import dev.bravaren.realityrift.client.FakeCrashScreen;
import dev.bravaren.realityrift.engine.*;
import dev.bravaren.realityrift.event.*;
import dev.bravaren.realityrift.example.FabricHost;
import dev.bravaren.realityrift.platform.Platform;
import java.awt.image.BufferedImage;
import java.nio.file.*;
import java.util.*;
import net.fabricmc.fabric.api.datagen.v1.*;
import net.fabricmc.fabric.api.entity.event.v1.ServerLivingEntityEvents;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSource;
import org.junit.jupiter.api.*;
import org.junit.jupiter.api.io.TempDir;

class RiftTest {
	/**
	 * The engine outlives each host, so tests set stability and events survived themselves.
	 */
	static final RealityEngine E = RealityEngine.get();
	@TempDir
	Path dir;
	FabricHost h;

	@AfterEach
	void stop() {
		// h is null when a test never started a host, as in pickDuration and datagenWritesNothing.
		if (h != null) h.stop();
	}

	void start(String cfg) throws Exception {
		h = Game.start(dir, cfg);
	}

	int run(String cmd) {
		return h.command(cmd, h.console);
	}

	static void has(String s) {
		// Searches everything printed since Game.OUT was last reset, with s as the failure
		// message.
		assertTrue(Game.out().contains(s), s);
	}

	/** Rolls a fixed value (negative: from the bound down) and keeps the bound asked. */
	static class Roll extends RandomSource {
		/**
		 * bound holds the last bound asked for; pick is the fixed roll.
		 */
		int bound, pick;

		Roll(int pick) {
			super(null);
			this.pick = pick;
		}

		@Override
		public int nextInt(int b) {
			bound = b;
			// With pick -1 and bound 101 this returns 100, the top value; pick 0 returns 0.
			return pick < 0 ? b + pick : pick;
		}
	}

	/**
	 * A common event that records the ticks-left value on each tick.
	 */
	static class Probe extends RealityEvent {
		List<Integer> ticks = new ArrayList<>();

		Probe(String id) {
			super(id, Rarity.COMMON);
		}

		@Override
		public void onTick(MinecraftServer s, int left) {
			ticks.add(left);
		}
	}

	@Test
	void bootstrap() throws Exception {
		start("{}");
		// Only the first 26 ids are compared, in registration order; ids after them are not
		// checked.
		assertEquals(List.of(("gravity_reversal tiny_world giant_world mob_uprising super_speed moon_jump blindness random_teleports double_health one_heart"
				+ " no_jumping ore_rain meteor_shower mob_apocalypse time_collapse dimension_merge boss_rush creative_mode inventory_shuffle body_swap"
				+ " item_mutation duplication_glitch reality_corruption fake_crash the_watcher sun_explodes").split(" ")), new ArrayList<>(EventRegistry.ids()).subList(0, 26));
		assertEquals(Platform.ModLoader.FABRIC, RealityRift.xplat().loader());
		E.setEventsSurvived(4);
		// With the default config, 20 ticks (one second) in, the status shows 299s left of a
		// 300-second interval.
		h.tick(20);
		run("realityrift status");
		has("Reality Rift — mode: timer, next event in 299s, events survived: 4");
		has("Reality is currently stable.");
	}

	@Test
	void configAndState() throws Exception {
		Path st = dir.resolve("world/data/realityrift_state.json"), cf = dir.resolve("config/realityrift.json");
		Files.createDirectories(st.getParent());
		// The state file holds only eventsSurvived; after start, stability still reads the 40 set
		// before.
		Files.writeString(st, "{\"eventsSurvived\":7}");
		E.setStability(40);
		start("{\"intervalSeconds\":7}");
		assertEquals(3, RealityRiftConfig.get().maxStackedEvents);
		JsonObject c = JsonParser.parseString(Files.readString(cf)).getAsJsonObject();
		// Start rewrites the config with all 15 keys, keeping the given intervalSeconds of 7.
		assertEquals(15, c.size());
		assertEquals(7, c.get("intervalSeconds").getAsInt());
		assertEquals(7, E.eventsSurvived());
		assertEquals(40, E.stability());
		run("realityrift trigger tiny_world");
		// Stopping the host ends tiny_world without the "has ended" announcement yet still counts
		// it: 7 becomes 8, saved with stability 40.
		h.stop();
		assertFalse(E.isActive("tiny_world"));
		assertFalse(Game.out().contains("has ended"));
		JsonObject s = JsonParser.parseString(Files.readString(st)).getAsJsonObject();
		assertEquals(8, s.get("eventsSurvived").getAsInt());
		assertEquals(40, s.get("stability").getAsDouble());
		// Out-of-range saved values are clamped on load: -3 to 0 and 250 to 100.
		Files.writeString(st, "{\"eventsSurvived\":-3,\"stability\":250}");
		start("{");
		assertEquals(0, E.eventsSurvived());
		assertEquals(100, E.stability());
		// broken JSON: defaults, the file left as it is
		assertEquals(300, RealityRiftConfig.get().intervalSeconds);
		assertEquals("{", Files.readString(cf));
	}

	@Test
	void timerBreaksAndStacks() throws Exception {
		start("{\"intervalSeconds\":1,\"stackEverySurvived\":4}");
		E.setStability(50);
		E.setEventsSurvived(0);
		// In timer mode, break, kill and travel lines leave stability at 50.
		for (String l : List.of("break", "kill", "travel")) h.line(l);
		h.tick(19);
		assertEquals(50, E.stability());
		assertTrue(E.activeEvents().isEmpty());
		// With a 1-second interval the first event starts on tick 20.
		h.tick(1);
		assertEquals(1, E.activeEvents().size());
		for (int n : new int[] {4, 100}) {
			run("realityrift stop");
			E.setEventsSurvived(n);
			h.tick(20);
			// Each round the count started grows with events survived: 4 gives 2 at once, 100
			// gives 3, the maxStackedEvents value.
			assertEquals(n < 8 ? 2 : 3, E.activeEvents().size());
		}
	}

	@Test
	void pickRandom() throws Exception {
		// Rare unlocks after 1 survived event, legendary after 2 and impossible after 3;
		// tiny_world is disabled.
		start("{\"unlockRareAfter\":1,\"unlockLegendaryAfter\":2,\"unlockImpossibleAfter\":3,\"disabledEvents\":[\"tiny_world\"]}");
		Set<String> act = Set.of("gravity_reversal");
		for (int s = 0; s < 4; s++) {
			int t = s;
			Roll r = new Roll(-1);
			// For each survived count s from 0 to 3 the pick's rarity ordinal is at most s, and
			// the bound asked is the summed weight of events of those rarities, less disabled and
			// active ones.
			assertTrue(EventRegistry.pickRandom(r, act, s).rarity().ordinal() <= s);
			assertEquals(EventRegistry.all().stream().filter(e -> e.rarity().ordinal() <= t && !e.id().equals("tiny_world") && !act.contains(e.id()))
					.mapToInt(e -> e.rarity().weight).sum(), r.bound);
		}
		// With gravity_reversal active and tiny_world disabled, giant_world is first and owns
		// rolls 0 to 59; roll 60 falls to mob_uprising.
		assertEquals("giant_world", EventRegistry.pickRandom(new Roll(0), act, 0).id());
		assertEquals("giant_world", EventRegistry.pickRandom(new Roll(59), act, 0).id());
		assertEquals("mob_uprising", EventRegistry.pickRandom(new Roll(60), act, 0).id());
		// With every id active nothing is left to pick, and the result is null.
		assertNull(EventRegistry.pickRandom(new Roll(0), new HashSet<>(EventRegistry.ids()), 99));
		RealityEvent g = EventRegistry.byId("gravity_reversal");
		// Registering a taken id throws and keeps the first event.
		assertThrows(IllegalArgumentException.class, () -> EventRegistry.register(new Probe("gravity_reversal")));
		assertSame(g, EventRegistry.byId("gravity_reversal"));
	}

	@Test
	void pickDuration() {
		RealityEvent p = new Probe("ta_d");
		Roll hi = new Roll(-1);
		// The bound is 200 - 100 + 1 = 101, so the range is 100 to 200 inclusive: roll 100 gives
		// 200, roll 0 gives 100.
		assertEquals(200, p.pickDuration(hi, 100, 200));
		assertEquals(101, hi.bound);
		assertEquals(100, p.pickDuration(new Roll(0), 100, 200));
		// With equal or reversed bounds the first bound comes back and the null source is never
		// used: (100, 100) gives 100, (200, 100) gives 200.
		assertEquals(100, p.pickDuration(null, 100, 100));
		assertEquals(200, p.pickDuration(null, 200, 100));
		// An instant event gets 5 ticks whatever the bounds.
		assertEquals(5, new Probe("ta_i") {
			@Override
			public boolean instant() {
				return true;
			}
		}.pickDuration(null, 100, 200));
	}

	@Test
	void stabilityMode() throws Exception {
		// Drains of 1, 2 and 4 per action, plus 1200 per minute, which is 1 per tick.
		start("{\"mode\":\"stability\",\"stabilityDrainBlockBreak\":1,\"stabilityDrainMobKill\":2,\"stabilityDrainDimensionChange\":4,\"stabilityPassiveDrainPerMinute\":1200}");
		E.setStability(50);
		E.setEventsSurvived(0);
		h.line("break");
		assertEquals(49, E.stability());
		h.line("kill");
		assertEquals(47, E.stability());
		h.line("travel");
		assertEquals(43, E.stability());
		// The cow's two deaths, one with the cow as damage source and one with none, drain
		// nothing: the next tick's passive 1 alone takes 43 to 42.
		ServerLivingEntityEvents.AFTER_DEATH.invoker().afterDeath(h.cow, new DamageSource(h.cow));
		ServerLivingEntityEvents.AFTER_DEATH.invoker().afterDeath(h.cow, new DamageSource(null));
		h.tick(1);
		assertEquals(42, E.stability());
		run("realityrift status");
		has("mode: stability, stability 42.0%, events survived: 0");
		E.setStability(1);
		// At stability 1, one tick's drain reaches 0, which starts an event and resets stability
		// to 100.
		h.tick(1);
		assertEquals(100, E.stability());
		assertEquals(1, E.activeEvents().size());
	}

	@Test
	void lifecycleAndAnnouncements() throws Exception {
		// 1-second events run exactly 20 ticks.
		start("{\"minEventSeconds\":1,\"maxEventSeconds\":1}");
		E.setEventsSurvived(0);
		Probe p = new Probe("ta_probe"), b = new Probe("ta_boom") {
			@Override
			public void onTick(MinecraftServer s, int left) {
				throw new IllegalStateException();
			}
		};
		// Both start, and each player gets a subtitle, title, wither-spawn sound and chat line for
		// them.
		assertTrue(E.startEvent(p) && E.startEvent(b));
		for (String n : List.of("Alex", "Steve"))
			for (String l : List.of("subtitle: Ta Probe", "title: ⚠ REALITY EVENT ⚠", "sound: entity.wither.spawn", "chat: ⚠ Ta Probe — Reality shifts..."))
				has("[to " + n + "] " + l);
		has("Reality will hold its breath for 1 seconds.");
		// The throwing event is ended after its first tick and still counted as survived.
		h.tick(1);
		assertFalse(E.isActive("ta_boom"));
		assertEquals(1, E.eventsSurvived());
		has("✨ Reality stabilizes — Ta Boom has ended.");
		h.tick(18);
		assertTrue(E.isActive("ta_probe"));
		Game.OUT.reset();
		// ta_probe ends on tick 20 after 20 onTick calls, the last with 0 left, and Steve gets the
		// end chat and the enderman sound.
		h.tick(1);
		assertFalse(E.isActive("ta_probe"));
		assertEquals(2, E.eventsSurvived());
		assertEquals(20, p.ticks.size());
		assertEquals(0, p.ticks.get(19));
		has("[to Steve] chat: ✨ Reality stabilizes — Ta Probe has ended.");
		has("[to Steve] sound: entity.enderman.teleport");
		Game.OUT.reset();
		E.startEvent(new Probe("ta_flash") {
			@Override
			public boolean instant() {
				return true;
			}
		});
		// An instant event is announced by name but without the hold-its-breath line.
		has("Ta Flash");
		assertFalse(Game.out().contains("hold its breath"));
	}

	@Test
	void commands() throws Exception {
		start("{}");
		E.setEventsSurvived(0);
		// From Alex as a player the command is unknown, and nothing starts.
		h.line("as Alex realityrift trigger tiny_world");
		has("[to Alex] chat: Unknown command: realityrift trigger tiny_world");
		assertTrue(E.activeEvents().isEmpty());
		assertEquals(1, run("realityrift trigger tiny_world"));
		// Re-triggering an active event fails with 0.
		assertEquals(0, run("realityrift trigger tiny_world"));
		has("Could not start tiny_world (already active?)");
		assertEquals(0, run("realityrift trigger x"));
		has("Unknown reality event: x");
		// Trigger with no id picks a random event, making 2 active.
		assertEquals(1, run("realityrift trigger"));
		assertEquals(2, E.activeEvents().size());
		run("realityrift status");
		has(" - tiny_world (");
		Game.OUT.reset();
		int n = EventRegistry.all().size();
		// list returns the event count and prints one " - " line each, with rarity and an ACTIVE
		// mark.
		assertEquals(n, run("realityrift list"));
		assertEquals(n, Game.out().lines().filter(l -> l.startsWith(" - ")).count());
		has(" - tiny_world [COMMON] (ACTIVE)");
		has(" - sun_explodes [IMPOSSIBLE]\n");
		// Completing "ti" suggests time_collapse and tiny_world on one line.
		h.line("complete realityrift trigger ti");
		has("time_collapse tiny_world\n");
		assertEquals(1, run("realityrift stop"));
		has("All reality events ended.");
		assertTrue(E.activeEvents().isEmpty());
		// Stop counts both ended events as survived: 0 becomes 2.
		assertEquals(2, E.eventsSurvived());
		assertEquals(1, run("realityrift stability 42.5"));
		has("Reality stability set to 42.5%");
		// 150 is rejected with 0, leaving 42.5.
		assertEquals(0, run("realityrift stability 150"));
		assertEquals(42.5, E.stability());
	}

	@Test
	void fakeCrashOnClient() throws Exception {
		start("{}");
		Minecraft mc = Minecraft.getInstance();
		mc.screen = null;
		assertEquals(1, run("realityrift trigger fake_crash"));
		assertInstanceOf(FakeCrashScreen.class, mc.screen);
		// The just-kidding text appears on tick 90.
		h.tick(89);
		assertFalse(texts(mc).contains("...just kidding. Reality glitched."));
		h.tick(1);
		assertTrue(texts(mc).contains("...just kidding. Reality glitched."));
		// Escape does not close the screen.
		h.line("esc");
		has("Escape did nothing");
		h.tick(49);
		assertNotNull(mc.screen);
		h.tick(1);
		// The screen closes on tick 140 and the event ends with it; neither its name nor a title
		// was announced.
		assertNull(mc.screen);
		assertFalse(E.isActive("fake_crash"));
		assertFalse(Game.out().contains("Fake Crash"));
		assertFalse(Game.out().contains("title:"));
	}

	static List<String> texts(Minecraft mc) {
		// Renders the screen into a 9 by 9 image to collect the strings it draws.
		GuiGraphicsExtractor g = new GuiGraphicsExtractor(new BufferedImage(9, 9, BufferedImage.TYPE_INT_RGB), 1);
		mc.screen.extractRenderState(g, 0, 0, 0f);
		return g.texts;
	}

	@Test
	void datagenWritesNothing() throws Exception {
		FabricHost.entrypoints("fabric-datagen", DataGeneratorEntrypoint.class, e -> e.onInitializeDataGenerator(new FabricDataGenerator(dir)));
		try (var all = Files.walk(dir)) {
			// Only the folder itself is found, so data generation wrote no files.
			assertEquals(1, all.count());
		}
	}
}

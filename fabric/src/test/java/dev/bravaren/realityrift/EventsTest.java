/*
 * Drives every reality event from the console with `realityrift trigger` on a new Fabric example
 * world per test, then checks what it leaves on players, the cow, spawned mobs, items, blocks and
 * level time after exact tick counts. up builds the world from a config that fixes event length
 * and pushes the timer far out, and keeps Alex and Steve in a and s; down stops the host. on and
 * off wrap the trigger and stop commands. all, living and mobs read entities back from the
 * overworld and nether, with mobs leaving the cow out.
 */
package dev.bravaren.realityrift;

import static org.junit.jupiter.api.Assertions.*;

import dev.bravaren.realityrift.client.FakeCrashScreen;
import dev.bravaren.realityrift.engine.RealityEngine;
import dev.bravaren.realityrift.example.FabricHost;

import java.nio.file.Path;
import java.util.*;
import java.util.stream.Collectors;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.*;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.*;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.block.Blocks;
import org.junit.jupiter.api.*;
import org.junit.jupiter.api.io.TempDir;

/** Each event through `realityrift trigger`; events last 600 ticks unless their code says otherwise. */
class EventsTest {
	/**
	 * JUnit makes a new folder for every test, so each host gets its own config and world files.
	 */
	@TempDir
	Path dir;
	FabricHost h;
	ServerPlayer a, s;

	@BeforeEach
	void up() throws Exception {
		// Min and max both 30 fix every event's length, and a 9999-second interval is far beyond
		// the at most 1200 ticks a test runs here.
		h = Game.start(dir, "{\"minEventSeconds\":30,\"maxEventSeconds\":30,\"intervalSeconds\":9999}");
		a = h.alex;
		s = h.steve;
		// Minecraft.getInstance() is shared by all tests, so a screen left by one test would
		// satisfy the screen checks of the next.
		Minecraft.getInstance().screen = null;
	}

	@AfterEach
	void down() {
		// Runs after every test, failed or not.
		h.stop();
	}

	void on(String id) {
		// A trigger must report 1; the id is the failure message, so a failing loop case names its
		// event.
		assertEquals(1, h.command("realityrift trigger " + id, h.console), id);
	}

	void off() {
		// The stop command's result is not checked.
		h.command("realityrift stop", h.console);
	}

	<T> List<T> all(ServerLevel l, Class<T> c) {
		// Filters the level's entity collection by class; the list that comes back is
		// unmodifiable.
		return l.entities.stream().filter(c::isInstance).map(c::cast).toList();
	}

	List<LivingEntity> living() {
		// Copied into an ArrayList because a toList result cannot take the nether's entities as
		// well.
		List<LivingEntity> r = new ArrayList<>(all(h.overworld, LivingEntity.class));
		r.addAll(all(h.nether, LivingEntity.class));
		return r;
	}

	List<Mob> mobs(ServerLevel l) {
		// The host's cow is left out, so the counts below see only mobs that events spawned.
		return all(l, Mob.class).stream().filter(m -> m != h.cow).toList();
	}

	ItemEntity drop(double x, Item item, int n) {
		// Items go in at y 64 and z 0.5, so x alone sets their distance: duplicationGlitch uses
		// 2.5 and 3.5 for near drops and 30.5 for a far one.
		ItemEntity e = new ItemEntity(h.overworld, x, 64, 0.5, new ItemStack(item, n));
		h.overworld.addFreshEntity(e);
		return e;
	}

	@Test
	void gravityReversal() {
		on("gravity_reversal");
		// Amplifier 1 is Levitation II, on every living entity in both levels right after the
		// trigger.
		for (LivingEntity e : living()) assertEquals(1, e.effects.get(MobEffects.LEVITATION).amplifier());
		// With the cow's effects cleared, 19 ticks bring nothing back and the 20th does, so
		// levitation is reapplied on a 20-tick beat that also reaches a zombie spawned after the
		// trigger.
		h.cow.effects.clear();
		Mob z = EntityType.ZOMBIE.spawn(h.overworld, new BlockPos(5, 64, 5));
		h.tick(19);
		assertTrue(h.cow.effects.isEmpty());
		h.tick(1);
		assertNotNull(h.cow.effects.get(MobEffects.LEVITATION));
		assertNotNull(z.effects.get(MobEffects.LEVITATION));
		off();
		// Stopping takes levitation off everything and leaves 300 ticks of slow falling in its
		// place.
		for (LivingEntity e : living()) {
			assertNull(e.effects.get(MobEffects.LEVITATION));
			assertEquals(300, e.effects.get(MobEffects.SLOW_FALLING).duration());
		}
	}

	@Test
	void attributeEvents() {
		for (String id : List.of("tiny_world", "giant_world")) {
			// Tiny world scales to 0.3 and giant world to 3.
			double v = id.startsWith("t") ? 0.3 : 3;
			on(id);
			Mob z = EntityType.ZOMBIE.spawn(h.overworld, new BlockPos(5, 64, 5));
			// A mob spawned after the trigger starts at scale 1 and is caught by a later refresh,
			// checked 40 ticks on.
			assertEquals(1, z.getAttribute(Attributes.SCALE).getValue());
			h.tick(40);
			for (LivingEntity e : living()) assertEquals(v, e.getAttribute(Attributes.SCALE).getValue(), 1e-9, id);
			off();
			for (LivingEntity e : living()) assertEquals(1, e.getAttribute(Attributes.SCALE).getValue(), 1e-9, id);
		}
		on("no_jumping");
		// Steve's jump strength drops to 0 with no effect added; the cow keeps the default 0.42,
		// and stopping gives Steve 0.42 back.
		assertEquals(0, s.getAttribute(Attributes.JUMP_STRENGTH).getValue());
		assertEquals(0.42, h.cow.getAttribute(Attributes.JUMP_STRENGTH).getValue());
		assertTrue(s.effects.isEmpty());
		off();
		assertEquals(0.42, s.getAttribute(Attributes.JUMP_STRENGTH).getValue());
	}

	@Test
	void healthEvents() {
		on("double_health");
		// Alex's maximum doubles from 20 to 40 and Steve is filled to 40, while the cow stays at
		// 20.
		assertEquals(40, a.getMaxHealth());
		assertEquals(40, s.getHealth());
		assertEquals(20, h.cow.getMaxHealth());
		a.setHealth(30);
		h.tick(120);
		// three refreshes: no second modifier, no second heal
		assertEquals(30, a.getHealth());
		assertEquals(1, a.getAttribute(Attributes.MAX_HEALTH).modifiers.size());
		off();
		// Stopping brings the maximum back to 20, and Alex's 30 health comes down to 20 with it.
		assertEquals(20, a.getMaxHealth());
		assertEquals(20, a.getHealth());
		assertEquals(20, s.getHealth());
		on("one_heart");
		// One heart caps health at 2, with a tolerance for float rounding; stopping restores the
		// 20 maximum but leaves health at 2.
		assertEquals(2, a.getMaxHealth(), 1e-5);
		assertEquals(2, s.getHealth(), 1e-5);
		off();
		assertEquals(20, a.getMaxHealth(), 1e-5);
		assertEquals(2, a.getHealth(), 1e-5);
	}

	@Test
	void effectEvents() {
		// Each row is event id, effect and expected amplifier: Speed X, Jump Boost XVI and
		// Blindness I.
		Object[][] cases = {{"super_speed", MobEffects.SPEED, 9}, {"moon_jump", MobEffects.JUMP_BOOST, 15},
				{"blindness", MobEffects.BLINDNESS, 0}};
		for (Object[] c : cases) {
			on((String) c[0]);
			MobEffectInstance i = s.effects.get(c[1]);
			assertEquals(c[2], i.amplifier());
			// 620 is the 600-tick event plus 20; after 40 ticks Alex's copy reads 580, exactly 40
			// less.
			assertEquals(620, i.duration());
			h.tick(40);
			assertEquals(580, a.effects.get(c[1]).duration());
			// The cow gets none of these effects.
			assertTrue(h.cow.effects.isEmpty());
			off();
			assertFalse(a.effects.containsKey(c[1]) || s.effects.containsKey(c[1]), (String) c[0]);
		}
	}

	@Test
	void mobUprising() {
		on("mob_uprising");
		h.tick(19);
		// For 19 ticks the cow stays at x 3.5; on the 20th it moves to 2.1 and Alex loses 3
		// health, 20 to 17.
		assertEquals(3.5, h.cow.getX());
		h.tick(1);
		assertEquals(2.1, h.cow.getX(), 1e-9);
		assertEquals(17, a.getHealth());
		a.setGameMode(GameType.CREATIVE);
		// With Alex in creative the next 20-tick beat leaves the cow at 2.1 and Alex at 17.
		h.tick(20);
		assertEquals(2.1, h.cow.getX(), 1e-9);
		assertEquals(17, a.getHealth());
	}

	@Test
	void randomTeleports() {
		on("random_teleports");
		// Nothing moves for 599 ticks; the teleport comes on the 600th, the event's last tick, and
		// lands both players at y 65 within 100 blocks of x and z 0.5.
		h.tick(599);
		assertEquals(64, a.getY());
		h.tick(1);
		for (ServerPlayer p : List.of(a, s)) {
			assertEquals(65, p.getY());
			assertTrue(Math.abs(p.getX() - 0.5) <= 100 && Math.abs(p.getZ() - 0.5) <= 100);
		}
	}

	@Test
	void periodicWorldEvents() {
		// Four periodic events run together so one tick count checks each beat: 10 ticks for items
		// and time, 50 for explosions, 200 for the mob exchange.
		long t = h.nether.dayTime;
		on("ore_rain");
		on("meteor_shower");
		on("dimension_merge");
		on("time_collapse");
		h.tick(9);
		// Before tick 10 the overworld holds only the item that was there before the trigger.
		assertEquals(1, all(h.overworld, ItemEntity.class).size());
		h.tick(1);
		// On tick 10 nether time jumps 1200 and the nether gets 2 items, while the overworld's new
		// items at indexes 1 and 2 sit at y 89 with pickup delay 10, within 20 blocks of x 0.5.
		assertEquals(t + 1200, h.nether.dayTime);
		assertEquals(2, all(h.nether, ItemEntity.class).size());
		for (ItemEntity e : all(h.overworld, ItemEntity.class).subList(1, 3)) {
			assertEquals(89, e.getY());
			assertEquals(10, e.pickupDelay);
			assertTrue(Math.abs(e.getX() - 0.5) <= 20);
		}
		h.tick(49);
		// The first explosion comes on tick 50, one in each level.
		assertEquals(0, h.overworld.explosions);
		h.tick(1);
		assertEquals(1, h.overworld.explosions);
		assertEquals(1, h.nether.explosions);
		h.tick(139);
		// On tick 200 (10 + 49 + 1 + 139 + 1) three nether mobs appear in the overworld and three
		// overworld mobs appear in the nether at y 64.
		assertEquals(0, mobs(h.overworld).size());
		h.tick(1);
		Set<String> nether = Set.of("zombified_piglin", "blaze", "magma_cube", "wither_skeleton", "hoglin");
		assertEquals(3, mobs(h.overworld).stream().filter(m -> nether.contains(m.type.toString())).count());
		assertEquals(3, mobs(h.nether).stream().filter(m -> Set.of("zombie", "skeleton", "creeper", "spider").contains(m.type.toString()) && m.getY() == 64).count());
		off();
		// After stop the nether clock advances 1 per tick again.
		t = h.nether.dayTime;
		h.tick(1);
		assertEquals(t + 1, h.nether.dayTime);
	}

	@Test
	void instantSpawns() {
		on("mob_apocalypse");
		for (ServerLevel l : List.of(h.overworld, h.nether)) {
			// 50 mobs in each level, all at y 64 and within 24 blocks of x and z 0.5.
			assertEquals(50, mobs(l).size());
			for (Mob m : mobs(l)) assertTrue(Math.abs(m.getX() - 0.5) <= 24 && Math.abs(m.getZ() - 0.5) <= 24 && m.getY() == 64);
		}
		// Instant events end 5 ticks after starting.
		h.tick(5);
		assertFalse(RealityEngine.get().isActive("mob_apocalypse"));
		on("boss_rush");
		// Exactly one boss across both levels, within 10 blocks of x 0.5.
		List<LivingEntity> b = living().stream().filter(e -> e.type == EntityType.WITHER || e.type == EntityType.WARDEN).toList();
		assertEquals(1, b.size());
		assertTrue(Math.abs(b.get(0).getX() - 0.5) <= 10);
		// under the nether's roof, on Steve's floor
		h.tick(5);
		// With Alex off the player list, the next boss is placed by Steve alone.
		h.server.getPlayerList().getPlayers().remove(a);
		on("boss_rush");
		List<Mob> n = mobs(h.nether).stream().filter(e -> e.type == EntityType.WITHER || e.type == EntityType.WARDEN).toList();
		assertTrue(!n.isEmpty() && n.stream().allMatch(m -> m.getY() == 64));
	}

	@Test
	void creativeModeRestoresEachMode() throws Exception {
		s.setGameMode(GameType.ADVENTURE);
		ServerPlayer c = new ServerPlayer(h.overworld, "C");
		c.setGameMode(GameType.CREATIVE);
		h.server.getPlayerList().getPlayers().add(c);
		on("creative_mode");
		// creative_mode runs 1200 ticks rather than the config's 600, so at tick 1199 every player
		// is still creative.
		h.tick(1199);
		assertTrue(a.isCreative() && s.isCreative());
		// leaving mid-event: saved in his own mode
		h.line("leave Steve");
		// Leaving puts Steve back in adventure at once.
		assertEquals(GameType.ADVENTURE, s.gameMode.getGameModeForPlayer());
		h.tick(1);
		// On tick 1200 Alex returns to survival, and C, creative before the event, stays creative.
		assertEquals(GameType.SURVIVAL, a.gameMode.getGameModeForPlayer());
		assertTrue(c.isCreative());
	}

	Set<ItemStack> main(Inventory inv) {
		// Slots 0 to 35 only, non-empty stacks as a set, so a reorder passes but a lost or new
		// stack fails; slot 40 is checked on its own.
		return Arrays.stream(inv.items, 0, 36).filter(i -> !i.isEmpty()).collect(Collectors.toSet());
	}

	@Test
	void inventoryShuffleKeepsItems() {
		Inventory inv = a.getInventory();
		ItemStack pearl = new ItemStack(Items.ENDER_PEARL);
		inv.setItem(40, pearl);
		Set<ItemStack> before = main(inv);
		on("inventory_shuffle");
		assertEquals(before, main(inv));
		// The stack in slot 40 must be the same instance, untouched.
		assertSame(pearl, inv.getItem(40));
	}

	@Test
	void itemMutationClampsCount() {
		Inventory inv = a.getInventory();
		ItemStack armour = new ItemStack(Items.COAL, 64);
		// A coal stack in slot 36 must survive all 40 mutations as the same object.
		inv.setItem(36, armour);
		// 40 rounds of random mutation, each refilling slots 0 to 2 with 64 coal first.
		for (int n = 0; n < 40; n++) {
			for (int i = 0; i < 3; i++) inv.setItem(i, new ItemStack(Items.COAL, 64));
			on("item_mutation");
			for (int i = 0; i < 3; i++) {
				ItemStack st = inv.getItem(i);
				assertNotEquals(Items.AIR, st.getItem());
				// Whatever item comes out, its count is 64 clamped to its max stack size, for
				// example 1 for an unstackable item.
				assertEquals(Math.min(64, st.getMaxStackSize()), st.getCount(), st.toString());
			}
			// Empty slot 3 stays empty, so empty stacks are not mutated.
			assertTrue(inv.getItem(3).isEmpty());
			// Five ticks let the instant event end; otherwise the next trigger would find it
			// active and return 0.
			h.tick(5);
		}
		assertSame(armour, inv.getItem(36));
	}

	@Test
	void bodySwap() {
		a.setPos(5, 64, 5);
		a.setYRot(90);
		on("body_swap");
		// Alex goes to the nether and Steve to the overworld, each taking the other's place: Steve
		// gets Alex's x 5 and yaw 90, Alex gets 0.5.
		assertSame(h.nether, a.level());
		assertTrue(h.nether.entities.contains(a) && h.overworld.entities.contains(s));
		assertEquals(5, s.getX());
		assertEquals(90, s.getYRot());
		assertEquals(0.5, a.getX());
		h.tick(5);
		// With Steve gone a second swap has no partner and leaves Alex where he is.
		h.server.getPlayerList().getPlayers().remove(s);
		on("body_swap");
		assertSame(h.nether, a.level());
		assertEquals(0.5, a.getX());
	}

	@Test
	void duplicationGlitchDoublesOnce() {
		// coal is the first item already in the overworld; the potato at x 30.5 is the
		// out-of-range case.
		ItemEntity coal = all(h.overworld, ItemEntity.class).get(0), sword = drop(2.5, Items.DIAMOND_SWORD, 1),
				pot = drop(3.5, Items.POTATO, 5), far = drop(30.5, Items.POTATO, 5);
		on("duplication_glitch");
		h.tick(39);
		// The doubling happens on tick 40, not before.
		assertEquals(40, coal.getItem().getCount());
		h.tick(1);
		// Coal 40 doubles to 80 and is capped at 64; the sword stays at 1, the near potatoes go
		// from 5 to 10 and the far stack keeps 5.
		assertEquals(64, coal.getItem().getCount());
		assertEquals(1, sword.getItem().getCount());
		assertEquals(10, pot.getItem().getCount());
		assertEquals(5, far.getItem().getCount());
		h.tick(40);
		// Another 40 ticks leave the potatoes at 10, so a stack doubles only once.
		assertEquals(10, pot.getItem().getCount());
	}

	@Test
	void realityCorruption() {
		on("reality_corruption");
		h.tick(100);
		assertFalse(h.overworld.changedBlocks.isEmpty());
		h.overworld.changedBlocks.forEach((p, b) -> {
			String n = b.toString();
			// Every changed block is within 12 of x and z 0 and at y 58 or above; by height, 58 to
			// 59 is TNT, 60 to 62 diamond ore, 63 and up dirt or diamond ore.
			assertTrue(Math.abs(p.x()) <= 12 && Math.abs(p.z()) <= 12 && p.y() >= 58);
			assertTrue(p.y() < 60 ? n.equals("tnt") : p.y() < 63 ? n.equals("diamond_ore") : n.equals("dirt") || n.equals("diamond_ore"), p + " " + n);
		});
	}

	@Test
	void fakeCrashOpensScreenSilently() {
		on("fake_crash");
		// The screen opens at once on trigger, and Alex is sent nothing.
		assertInstanceOf(FakeCrashScreen.class, Minecraft.getInstance().screen);
		assertTrue(a.received.isEmpty());
	}

	Mob watcher(ServerLevel l) {
		// Exactly one mob per level carries the watcher tag.
		List<Mob> w = all(l, Mob.class).stream().filter(m -> m.getTags().contains("realityrift_watcher")).toList();
		assertEquals(1, w.size());
		return w.get(0);
	}

	@Test
	void theWatcher() {
		on("the_watcher");
		Mob w = watcher(h.overworld), n = watcher(h.nether);
		assertEquals(64, n.getY());
		// The overworld watcher has no AI, is invulnerable and silent, and stands 13 to 28 blocks
		// from Alex.
		assertTrue(w.noAi && w.invulnerable && w.silent);
		double d = Math.sqrt(w.distanceToSqr(a));
		assertTrue(d >= 13 && d <= 28, "" + d);
		h.tick(10);
		// After 10 ticks its yaw faces Alex: the atan2 angle toward him minus 90 degrees.
		assertEquals(Math.toDegrees(Math.atan2(a.getZ() - w.getZ(), a.getX() - w.getX())) - 90, w.getYRot(), 0.01);
		ServerPlayer c = new ServerPlayer(h.overworld, "C");
		// C stands 10 blocks on +z from the watcher and is nearest: atan2(10, 0) is 90 degrees,
		// minus 90 gives yaw 0.
		c.setPos(w.getX(), 64, w.getZ() + 10);
		h.server.getPlayerList().getPlayers().add(c);
		h.tick(10);
		assertEquals(0, w.getYRot(), 0.01);
		assertFalse(w.removed);
		// Alex 3 blocks on +x: atan2(0, 3) is 0, so yaw -90, and at that range the overworld
		// watcher is removed while the nether one stays until stop.
		a.setPos(w.getX() + 3, 64, w.getZ());
		h.tick(10);
		assertEquals(-90, w.getYRot(), 0.01);
		assertTrue(w.removed && !n.removed);
		off();
		assertTrue(n.removed);
	}

	@Test
	void sunExplodesUnderOpenSkyOnly() {
		// A stone block goes in at (3, 70, 0), and Steve's fire starts at 500 ticks.
		h.overworld.setBlockAndUpdate(new BlockPos(3, 70, 0), Blocks.STONE.defaultBlockState());
		s.setRemainingFireTicks(500);
		on("sun_explodes");
		// By tick 1180 particles have been made, Alex burns for 100 ticks, Steve keeps his 500 and
		// the cow is not lit.
		h.tick(1180);
		assertTrue(h.overworld.particles > 0);
		assertEquals(100, a.getRemainingFireTicks());
		assertEquals(500, s.getRemainingFireTicks());
		assertEquals(0, h.cow.getRemainingFireTicks());
		// The event lasts 1200 ticks; when it ends every living entity's fire is put out, Steve's
		// 500 included.
		h.tick(20);
		for (LivingEntity e : living()) assertEquals(0, e.getRemainingFireTicks());
	}
}

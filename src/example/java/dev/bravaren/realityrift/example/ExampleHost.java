// Example host, shared part (not in any mod jar): the game's side of a run — the world, ticks and the console — that
// each loader's example host completes with the calls its loader makes.
package dev.bravaren.realityrift.example;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.suggestion.Suggestion;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.stream.Collectors;

import javax.imageio.ImageIO;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.game.ClientboundSetSubtitleTextPacket;
import net.minecraft.network.protocol.game.ClientboundSetTitleTextPacket;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

/**
 * A subclass supplies the eight hooks. Call start first, then line, tick, command or run, and stop
 * last. Each input action changes the world first and then calls the matching hook, so the hook
 * sees the result.
 */
public abstract class ExampleHost {
	public final ServerLevel overworld = new ServerLevel(Level.OVERWORLD);
	public final ServerLevel nether = new ServerLevel(Level.NETHER);
	public final MinecraftServer server;
	public final ServerPlayer alex, steve;
	public final Animal cow;
	public final CommandDispatcher<CommandSourceStack> dispatcher = new CommandDispatcher<>();
	public final CommandSourceStack console;
	private final PrintStream out;

	/** The world: Alex in the overworld with a few stacks, a cow and a dropped stack near him; Steve in the nether. */
	protected ExampleHost(Path gameDir, PrintStream out) {
		this.out = out;
		// Permission level 4, and every reply is printed to the host's output.
		console = new CommandSourceStack(4, message -> out.println(message.getString()));
		// The server's folder is gameDir/world, so saved data lands under world/.
		server = new MinecraftServer(gameDir.resolve("world"));
		server.levels.add(overworld);
		server.levels.add(nether);
		alex = player(overworld, "Alex");
		steve = player(nether, "Steve");
		alex.getInventory().setItem(0, new ItemStack(Items.DIAMOND_SWORD));
		alex.getInventory().setItem(1, new ItemStack(Items.COAL, 32));
		alex.getInventory().setItem(2, new ItemStack(Items.POTATO, 16));
		cow = EntityType.COW.spawn(overworld, new BlockPos(3, 64, 0));
		overworld.addFreshEntity(new ItemEntity(overworld, 1.5, 64, 2.5, new ItemStack(Items.COAL, 40)));
		// Set on the class, so it covers every player, and a host built later replaces it. Packets
		// and sounds are printed by kind through sent.
		ServerPlayer.listener = (player, sent) -> out.println("[to " + player.name + "] " + sent(sent));
	}

	/**
	 * Each player starts at 0.5, 64, 0.5 and is added both to its level and to the server's player
	 * list.
	 */
	private ServerPlayer player(ServerLevel level, String name) {
		ServerPlayer player = new ServerPlayer(level, name);
		player.setPos(0.5, 64, 0.5);
		level.addFreshEntity(player);
		server.getPlayerList().getPlayers().add(player);
		return player;
	}

	// The loader's part: what it calls at each moment of the game.
	protected abstract void registerCommands();

	protected abstract void serverStarted();

	protected abstract void endTick();

	protected abstract void serverStopping();

	/**
	 * Called after the block is already air.
	 */
	protected abstract void blockBroken(ServerPlayer player, BlockPos pos, BlockState state);

	/**
	 * Called after the mob is at zero health and discarded.
	 */
	protected abstract void entityDied(LivingEntity entity, DamageSource source);

	/**
	 * Called after the teleport, so the player is already in the target level.
	 */
	protected abstract void levelChanged(ServerPlayer player, ServerLevel from, ServerLevel to);

	/**
	 * Called before the player is taken off the player list and out of the level.
	 */
	protected abstract void playerLeft(ServerPlayer player);

	public void start() {
		// Commands are registered before the server-started hook, so the commands exist by the
		// time that hook runs.
		registerCommands();
		serverStarted();
	}

	public void stop() {
		serverStopping();
	}

	/** Runs each line of input, then stops the server. */
	public void run(BufferedReader in) throws IOException {
		// A failing line is printed as an error and the loop goes on. Stop runs once the reader is
		// exhausted.
		for (String line; (line = in.readLine()) != null; ) {
			try {
				line(line);
			} catch (RuntimeException | IOException e) {
				out.println("Error: " + e);
			}
		}
		stop();
	}

	public void line(String line) throws IOException {
		// The first word picks the action and the rest is its argument. "tick 20" gives "tick" and
		// "20". A bare "tick" gives an empty rest, and parseInt throws on it.
		int space = line.indexOf(' ');
		String word = space < 0 ? line : line.substring(0, space);
		String rest = space < 0 ? "" : line.substring(space + 1);
		switch (word) {
			case "" -> {
			}
			case "tick" -> tick(Integer.parseInt(rest.strip()));
			case "look" -> look();
			case "break" -> {
				// Alex at 0.5, 64, 0.5 stands in block 0, 64, 0, so the block broken is 1, 63, 0.
				BlockPos pos = alex.blockPosition().offset(1, -1, 0);
				BlockState state = alex.level().getBlockState(pos);
				alex.level().setBlockAndUpdate(pos, Blocks.AIR.defaultBlockState());
				out.println("Alex broke " + state + " at " + pos);
				blockBroken(alex, pos, state);
			}
			case "kill" -> {
				// Takes the first Mob in Alex's level, in entity order. With none, it prints a
				// note and calls no hook.
				Mob mob = alex.level().getAllEntities().stream().filter(Mob.class::isInstance).map(Mob.class::cast).findFirst().orElse(null);
				if (mob == null) {
					out.println("No mob in Alex's level");
					return;
				}
				mob.setHealth(0);
				mob.discard();
				out.println("Alex killed a " + mob.type);
				// A mob attack by Alex, so the death counts as caused by a player.
				entityDied(mob, alex.level().damageSources().mobAttack(alex));
			}
			case "travel" -> {
				ServerLevel from = alex.level();
				// Switches between the two levels. From any other level the target is the
				// overworld.
				ServerLevel to = from == overworld ? nether : overworld;
				alex.teleportTo(to, alex.getX(), alex.getY(), alex.getZ(), alex.getYRot(), alex.getXRot());
				out.println("Alex travelled to " + to.dimension().location());
				levelChanged(alex, from, to);
			}
			case "esc" -> {
				Screen screen = Minecraft.getInstance().screen;
				out.println(screen == null ? "No screen is open" : screen.keyPressed(Screen.KEY_ESCAPE) ? "Escape closed the screen" : "Escape did nothing");
			}
			case "screenshot" -> screenshot(Path.of(rest.strip()));
			case "as" -> {
				// "as Steve realityrift status" runs the command as Steve with permission level 0,
				// and replies go to his system messages. With no command after the name, index 1
				// is missing and the line fails. An unknown name makes online throw.
				String[] nameAndCommand = rest.split(" ", 2);
				command(nameAndCommand[1], new CommandSourceStack(0, online(nameAndCommand[0])::sendSystemMessage));
			}
			case "leave" -> {
				ServerPlayer player = online(rest.strip());
				playerLeft(player);
				server.getPlayerList().getPlayers().remove(player);
				player.level().entities.remove(player);
				out.println(player.name + " left the server in " + player.gameMode.getGameModeForPlayer().name().toLowerCase());
			}
			case "complete" -> {
				List<String> texts = dispatcher.getCompletionSuggestions(dispatcher.parse(rest, console)).join().getList().stream().map(Suggestion::getText).toList();
				out.println(texts.isEmpty() ? "(no completions)" : String.join(" ", texts));
			}
			// Any other line is run as a console command, slash optional.
			default -> command(line, console);
		}
	}

	private ServerPlayer online(String name) {
		// Throws NoSuchElementException when no online player has that exact name.
		return server.getPlayerList().getPlayers().stream().filter(p -> p.name.equals(name)).findFirst().orElseThrow();
	}

	public int command(String line, CommandSourceStack source) {
		try {
			return dispatcher.execute(line.startsWith("/") ? line.substring(1) : line, source);
		} catch (CommandSyntaxException e) {
			// Syntax errors go to the source as a failure and count as 0, so callers can tell them
			// from a command's own result.
			source.sendFailure(Component.literal(e.getMessage()));
			return 0;
		}
	}

	/** N server ticks; the day moves on and the client's screen ticks with each. */
	public void tick(int ticks) {
		for (int i = 0; i < ticks; i++) {
			// Each tick moves every level's day time by one, then runs the end-of-tick hook, then
			// ticks the client, in that order.
			for (ServerLevel level : server.levels) level.dayTime++;
			endTick();
			Minecraft.getInstance().tick();
		}
	}

	private void look() {
		for (ServerPlayer p : server.getPlayerList().getPlayers()) {
			out.printf("%s: %s at %.1f %.1f %.1f facing %.0f %.0f, %s, %s%n", p.name, p.level().dimension().location(), p.getX(), p.getY(), p.getZ(),
					p.getYRot(), p.getXRot(), p.gameMode.getGameModeForPlayer().name().toLowerCase(), living(p));
			List<String> slots = new ArrayList<>();
			for (int i = 0; i < p.getInventory().getContainerSize(); i++) {
				ItemStack stack = p.getInventory().getItem(i);
				if (!stack.isEmpty()) slots.add(i + ": " + stack);
			}
			out.println("  inventory: " + slots);
		}
		for (ServerLevel level : server.levels) {
			// Changed blocks are counted by their state text, sorted by the TreeMap so output
			// order is stable.
			Map<String, Long> blocks = level.changedBlocks.values().stream().collect(Collectors.groupingBy(BlockState::toString, TreeMap::new, Collectors.counting()));
			out.printf("%s: day time %d, changed blocks %s, %d explosions, %d particles%n", level.dimension().location(), level.dayTime, blocks, level.explosions, level.particles);
			// Players are left out here because the loop above already printed them.
			Map<String, Long> entities = level.getAllEntities().stream().filter(e -> !(e instanceof ServerPlayer))
					.collect(Collectors.groupingBy(ExampleHost::describe, TreeMap::new, Collectors.counting()));
			entities.forEach((entity, count) -> out.println("  " + count + " x " + entity));
		}
		Screen screen = Minecraft.getInstance().screen;
		out.println("screen: " + (screen == null ? "none" : screen.getClass().getSimpleName() + " \"" + screen.title.getString() + "\""));
	}

	private static String describe(Entity e) {
		if (e instanceof ItemEntity item) return "item " + item.getItem();
		String text = e.type + ", " + living((LivingEntity) e);
		if (!e.getTags().isEmpty()) text += String.format(", tags %s at %.1f %.1f %.1f facing %.0f %.0f", e.getTags(), e.getX(), e.getY(), e.getZ(), e.getYRot(), e.getXRot());
		return e instanceof Mob mob && mob.noAi ? text + ", no AI" : text;
	}

	private static String living(LivingEntity e) {
		// Scale is rounded to two places: 1.2345 becomes 123.45, then 123, then 1.23.
		String text = String.format("health %.1f/%.1f, scale %s", e.getHealth(), e.getMaxHealth(), Math.round(e.getAttribute(Attributes.SCALE).getValue() * 100) / 100.0);
		AttributeInstance jump = e.getAttribute(Attributes.JUMP_STRENGTH);
		// Jump strength is shown only when something has modified it.
		if (!jump.modifiers.isEmpty()) text += ", jump strength " + jump.getValue();
		if (!e.effects.isEmpty()) text += ", effects " + e.effects.values();
		return e.getRemainingFireTicks() > 0 ? text + ", on fire" : text;
	}

	private static String sent(Object sent) {
		if (sent instanceof ClientboundSetTitleTextPacket title) return "title: " + title.text();
		if (sent instanceof ClientboundSetSubtitleTextPacket subtitle) return "subtitle: " + subtitle.text();
		if (sent instanceof ServerPlayer.Sound sound) return "sound: " + sound.sound().name();
		return "chat: " + sent;
	}

	private void screenshot(Path file) throws IOException {
		Minecraft mc = Minecraft.getInstance();
		// The image is twice the client size, matching the scale of 2 given to the extractor.
		BufferedImage image = new BufferedImage(mc.width * 2, mc.height * 2, BufferedImage.TYPE_INT_RGB);
		Graphics sky = image.getGraphics();
		sky.setColor(new Color(0x7BA4E0));
		sky.fillRect(0, 0, image.getWidth(), image.getHeight());
		// With no screen open the file is only the sky fill.
		if (mc.screen != null) mc.screen.extractRenderState(new GuiGraphicsExtractor(image, 2), 0, 0, 0f);
		ImageIO.write(image, "png", file.toFile());
		out.println("Saved " + file + (mc.screen == null ? " (no screen open)" : ""));
	}
}

// Stand-in for Minecraft's client (the game is not served here): keeps the open screen and ticks it.
package net.minecraft.client;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.screens.Screen;

public class Minecraft {
	private static final Minecraft INSTANCE = new Minecraft();
	public final Font font = new Font();
	public final int width = 427, height = 240;
	public Screen screen;

	public static Minecraft getInstance() {
		return INSTANCE;
	}

	public void setScreen(Screen screen) {
		if (screen != null) screen.init(this, width, height);
		this.screen = screen;
	}

	public void tick() {
		if (screen != null) screen.tick();
	}

	/** Runs the task on the client; here there is one thread, so now. */
	public void execute(Runnable task) {
		task.run();
	}
}

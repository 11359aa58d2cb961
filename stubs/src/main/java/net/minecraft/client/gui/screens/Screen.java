// Stand-in for Minecraft's Screen (the game is not served here).
package net.minecraft.client.gui.screens;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.network.chat.Component;

public abstract class Screen {
	public static final int KEY_ESCAPE = 256;
	public final Component title;
	protected Minecraft minecraft;
	protected Font font;
	public int width, height;

	protected Screen(Component title) {
		this.title = title;
	}

	public void init(Minecraft minecraft, int width, int height) {
		this.minecraft = minecraft;
		this.font = minecraft.font;
		this.width = width;
		this.height = height;
	}

	public boolean shouldCloseOnEsc() {
		return true;
	}

	public boolean isPauseScreen() {
		return true;
	}

	public void tick() {
	}

	public abstract void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick);

	/** Escape closes the screen when it allows that. */
	public boolean keyPressed(int key) {
		if (key == KEY_ESCAPE && shouldCloseOnEsc()) {
			// Minecraft calls onClose() here, which subclasses may override; this stub clears the
			// screen directly.
			minecraft.setScreen(null);
			return true;
		}
		return false;
	}
}

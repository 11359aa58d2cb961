package dev.bravaren.realityrift.client;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

/**
 * A convincing fake "program has stopped working" dialog, purely client-side.
 * Auto-closes after a few seconds and reveals itself as a joke. The game process is never touched.
 */
public class FakeCrashScreen extends Screen {

	/** How long the fake crash stays on screen before it dismisses itself. */
	private static final int CLOSE_AFTER_TICKS = 20 * 7;

	/** When the disclaimer appears. */
	private static final int PUNCHLINE_AT_TICKS = 20 * 4 + 10;

	/**
	 * Counts tick() calls since opening; both the punchline and the auto-close are read from it.
	 */
	private int ticksShown = 0;

	public FakeCrashScreen() {
		super(Component.literal("Minecraft.exe"));
	}

	/**
	 * Escape does nothing here, so the player waits for tick() to close the screen.
	 */
	@Override
	public boolean shouldCloseOnEsc() {
		return false; // make the player read it (briefly)
	}

	/**
	 * Not a pause screen, so the game keeps running behind the dialog.
	 */
	@Override
	public boolean isPauseScreen() {
		return false;
	}

	@Override
	public void tick() {
		// Pre-increment: 20 * 7 = 140, so the screen closes on the 140th tick call, about 7
		// seconds.
		if (++ticksShown >= CLOSE_AFTER_TICKS) {
			Minecraft.getInstance().setScreen(null); // dismiss the fake dialog
		}
	}

	@Override
	public void extractRenderState(GuiGraphicsExtractor g, int mouseX, int mouseY, float partialTick) {
		int boxW = 330;
		int boxH = 104;
		// Centres the 330x104 box; on a window narrower than 330 the offset goes negative and the
		// box is clipped.
		int x0 = (this.width - boxW) / 2;
		int y0 = (this.height - boxH) / 2;

		// Dim everything behind.
		g.fill(0, 0, this.width, this.height, 0xC8000000);

		// Classic beveled crash window.
		g.fill(x0 - 1, y0 - 1, x0 + boxW + 1, y0 + boxH + 1, 0xFF6F6F6F);
		g.fill(x0, y0, x0 + boxW, y0 + boxH, 0xFFF0F0F0);
		g.fill(x0, y0, x0 + boxW, y0 + 14, 0xFF1A55C4); // title bar

		g.text(this.font, "Minecraft.exe", x0 + 5, y0 + 3, 0xFFFFFFFF, false);

		// Body text (windows-dialog greys).
		g.text(this.font, "Minecraft.exe has stopped working", x0 + 10, y0 + 24, 0xFF101010, false);
		g.text(this.font, "A problem caused the program to stop working", x0 + 10, y0 + 42, 0xFF3C3C3C, false);
		g.text(this.font, "correctly. Windows will close the program and", x0 + 10, y0 + 52, 0xFF3C3C3C, false);
		g.text(this.font, "notify you if a solution is available.", x0 + 10, y0 + 62, 0xFF3C3C3C, false);

		// A grey "Close program" button — visual only, it isn't clickable, but it sells the prank.
		g.fill(x0 + boxW - 100, y0 + boxH - 24, x0 + boxW - 10, y0 + boxH - 8, 0xFFDADADA);
		g.centeredText(this.font, "Close program", x0 + boxW - 55, y0 + boxH - 20, 0xFF101010);

		// The punchline, drawn below the dialog once the disclaimer time is reached.
		if (ticksShown >= PUNCHLINE_AT_TICKS) {
			g.centeredText(this.font, "...just kidding. Reality glitched.", this.width / 2, y0 + boxH + 12, 0xFFC586F0);
		}
	}
}

// Stand-in for Minecraft's GuiGraphicsExtractor (the game is not served here): draws into a BufferedImage, scaled by
// the GUI scale, and keeps the text it was given.
package net.minecraft.client.gui;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;

public class GuiGraphicsExtractor {
	public final List<String> texts = new ArrayList<>();
	private final Graphics2D g;

	public GuiGraphicsExtractor(BufferedImage image, int guiScale) {
		g = image.createGraphics();
		g.scale(guiScale, guiScale);
		g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
	}

	public void fill(int x0, int y0, int x1, int y1, int argb) {
		g.setColor(new Color(argb, true));
		g.fillRect(x0, y0, x1 - x0, y1 - y0);
	}

	public void text(Font font, String text, int x, int y, int argb, boolean shadow) {
		texts.add(text);
		g.setFont(font.awt);
		g.setColor(new Color(argb, true));
		g.drawString(text, x, y + 7);
	}

	public void centeredText(Font font, String text, int x, int y, int argb) {
		text(font, text, x - font.width(text) / 2, y, argb, true);
	}
}

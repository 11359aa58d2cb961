// Stand-in for Minecraft's Component (the game is not served here): keeps text, styles and siblings.
package net.minecraft.network.chat;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.ChatFormatting;

public class Component {
	private final String text;
	public final List<ChatFormatting> styles = new ArrayList<>();
	public final List<Component> siblings = new ArrayList<>();

	private Component(String text) {
		this.text = text;
	}

	public static Component literal(String text) {
		return new Component(text);
	}

	public Component copy() {
		Component copy = new Component(text);
		copy.styles.addAll(styles);
		for (Component sibling : siblings) copy.siblings.add(sibling.copy());
		return copy;
	}

	public Component withStyle(ChatFormatting... formats) {
		// Minecraft merges formats so a later color replaces an earlier; this stub keeps every
		// one.
		styles.addAll(List.of(formats));
		return this;
	}

	public Component append(Component sibling) {
		siblings.add(sibling);
		return this;
	}

	public String getString() {
		StringBuilder sb = new StringBuilder(text);
		for (Component sibling : siblings) sb.append(sibling.getString());
		return sb.toString();
	}

	@Override
	public String toString() {
		return getString();
	}
}

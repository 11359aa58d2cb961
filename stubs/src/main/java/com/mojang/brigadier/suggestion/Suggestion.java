// Stand-in for Brigadier's Suggestion (not served here); written from its callers in this project.
package com.mojang.brigadier.suggestion;

public class Suggestion {
	private final String text;

	Suggestion(String text) { this.text = text; }

	public String getText() { return text; }
}

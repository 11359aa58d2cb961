// Stand-in for Brigadier's Suggestions (not served here); written from its callers in this project.
package com.mojang.brigadier.suggestion;

import java.util.List;

public class Suggestions {
	private final List<Suggestion> list;

	Suggestions(List<Suggestion> list) { this.list = list; }

	public List<Suggestion> getList() { return list; }
}

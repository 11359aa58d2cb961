// Stand-in for Brigadier's ParseResults (not served here); written from its callers in this project.
package com.mojang.brigadier;

public class ParseResults<S> {
	final String input;
	final S source;

	ParseResults(String input, S source) { this.input = input; this.source = source; }
}

// Stand-in for Brigadier's CommandDispatcher (not served here); written from its callers in this project.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.*;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.suggestion.*;
import java.util.*;
import java.util.concurrent.CompletableFuture;

public class CommandDispatcher<S> {
	private final LiteralArgumentBuilder<S> root = LiteralArgumentBuilder.literal("");

	public void register(LiteralArgumentBuilder<S> command) { root.then(command); }

	public ParseResults<S> parse(String input, S source) { return new ParseResults<>(input, source); }

	private ArgumentBuilder<S, ?> walk(String in, int drop, S s, Map<String, Object> a) throws CommandSyntaxException {
		String[] t = in.split(" ", -1);
		ArgumentBuilder<S, ?> n = root;
		for (int i = 0; i < t.length - drop; i++)
			if ((n = n.find(t[i], s, a)) == null) throw new CommandSyntaxException((i == 0 ? "Unknown command: " : "Incorrect argument for command: ") + in);
		return n;
	}

	public int execute(String input, S source) throws CommandSyntaxException {
		Map<String, Object> a = new HashMap<>();
		Command<S> c = walk(input, 0, source, a).getCommand();
		if (c == null) throw new CommandSyntaxException("Unknown or incomplete command: " + input);
		return c.run(new CommandContext<>(source, a));
	}

	public CompletableFuture<Suggestions> getCompletionSuggestions(ParseResults<S> p) {
		Map<String, Object> a = new HashMap<>();
		try {
			return walk(p.input, 1, p.source, a).complete(new CommandContext<>(p.source, a), p.input.substring(p.input.lastIndexOf(' ') + 1));
		} catch (CommandSyntaxException e) {
			return new SuggestionsBuilder("").buildFuture();
		}
	}
}

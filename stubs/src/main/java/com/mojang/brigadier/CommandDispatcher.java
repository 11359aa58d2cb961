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

	/**
	 * In this stub parse only keeps the input and source. Brigadier parses against the tree there,
	 * and here execute and completion walk the tree instead.
	 */
	public ParseResults<S> parse(String input, S source) { return new ParseResults<>(input, source); }

	private ArgumentBuilder<S, ?> walk(String input, int drop, S source, Map<String, Object> arguments) throws CommandSyntaxException {
		String[] tokens = input.split(" ", -1);
		ArgumentBuilder<S, ?> node = root;
		for (int i = 0; i < tokens.length - drop; i++)
			if ((node = node.find(tokens[i], source, arguments)) == null) throw new CommandSyntaxException((i == 0 ? "Unknown command: " : "Incorrect argument for command: ") + input);
		return node;
	}

	public int execute(String input, S source) throws CommandSyntaxException {
		Map<String, Object> arguments = new HashMap<>();
		Command<S> command = walk(input, 0, source, arguments).getCommand();
		if (command == null) throw new CommandSyntaxException("Unknown or incomplete command: " + input);
		return command.run(new CommandContext<>(source, arguments));
	}

	public CompletableFuture<Suggestions> getCompletionSuggestions(ParseResults<S> parse) {
		Map<String, Object> arguments = new HashMap<>();
		try {
			return walk(parse.input, 1, parse.source, arguments).complete(new CommandContext<>(parse.source, arguments), parse.input.substring(parse.input.lastIndexOf(' ') + 1));
		} catch (CommandSyntaxException e) {
			return new SuggestionsBuilder("").buildFuture();
		}
	}
}

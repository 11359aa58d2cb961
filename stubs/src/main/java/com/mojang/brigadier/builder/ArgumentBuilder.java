// Stand-in for Brigadier's ArgumentBuilder (not served here); written from its callers in this project.
package com.mojang.brigadier.builder;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.suggestion.*;
import java.util.*;
import java.util.concurrent.CompletableFuture;
import java.util.function.Predicate;

@SuppressWarnings("unchecked")
public abstract class ArgumentBuilder<S, T extends ArgumentBuilder<S, T>> {
	final String name;
	final ArgumentType<?> type;
	SuggestionProvider<S> provider;
	private final List<ArgumentBuilder<S, ?>> children = new ArrayList<>();
	private Command<S> command;
	private Predicate<S> requirement = source -> true;

	ArgumentBuilder(String name, ArgumentType<?> type) { this.name = name; this.type = type; }

	public T then(ArgumentBuilder<S, ?> argument) {
		ArgumentBuilder<S, ?> existing = children.stream().filter(child -> child.name.equals(argument.name)).findFirst().orElse(null);
		if (existing == null) children.add(argument.type == null ? 0 : children.size(), argument);
		else {
			if (argument.command != null) existing.command = argument.command;
			argument.children.forEach(existing::then);
		}
		return (T) this;
	}

	public T executes(Command<S> command) { this.command = command; return (T) this; }

	public T requires(Predicate<S> requirement) { this.requirement = requirement; return (T) this; }

	public Command<S> getCommand() { return command; }

	/**
	 * This stub returns the first allowed child whose token parses and otherwise rethrows the
	 * first parse error. Brigadier tries each relevant node and keeps the best parse.
	 */
	public ArgumentBuilder<S, ?> find(String token, S source, Map<String, Object> arguments) throws CommandSyntaxException {
		CommandSyntaxException error = null;
		for (ArgumentBuilder<S, ?> child : children)
			if (child.requirement.test(source) && (child.type == null ? child.name.equals(token) : !token.isEmpty())) try {
				if (child.type != null) arguments.put(child.name, child.type.parse(token));
				return child;
			} catch (CommandSyntaxException e) {
				if (error == null) error = e;
			}
		if (error != null) throw error;
		return null;
	}

	public CompletableFuture<Suggestions> complete(CommandContext<S> context, String partial) {
		SuggestionsBuilder builder = new SuggestionsBuilder(partial);
		for (ArgumentBuilder<S, ?> child : children)
			if (child.requirement.test(context.getSource())) try {
				if (child.type == null && child.name.startsWith(partial)) builder.suggest(child.name);
				else if (child.provider != null) child.provider.getSuggestions(context, new SuggestionsBuilder(partial)).join().getList().forEach(suggestion -> builder.suggest(suggestion.getText()));
			} catch (CommandSyntaxException ignored) {
			}
		return builder.buildFuture();
	}
}

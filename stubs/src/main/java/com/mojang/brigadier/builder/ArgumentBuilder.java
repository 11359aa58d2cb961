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
	private final List<ArgumentBuilder<S, ?>> kids = new ArrayList<>();
	private Command<S> cmd;
	private Predicate<S> req = s -> true;

	ArgumentBuilder(String name, ArgumentType<?> type) { this.name = name; this.type = type; }

	public T then(ArgumentBuilder<S, ?> c) {
		ArgumentBuilder<S, ?> k = kids.stream().filter(x -> x.name.equals(c.name)).findFirst().orElse(null);
		if (k == null) kids.add(c.type == null ? 0 : kids.size(), c);
		else {
			if (c.cmd != null) k.cmd = c.cmd;
			c.kids.forEach(k::then);
		}
		return (T) this;
	}

	public T executes(Command<S> command) { cmd = command; return (T) this; }

	public T requires(Predicate<S> requirement) { req = requirement; return (T) this; }

	public Command<S> getCommand() { return cmd; }

	public ArgumentBuilder<S, ?> find(String t, S s, Map<String, Object> args) throws CommandSyntaxException {
		CommandSyntaxException e = null;
		for (ArgumentBuilder<S, ?> k : kids)
			if (k.req.test(s) && (k.type == null ? k.name.equals(t) : !t.isEmpty())) try {
				if (k.type != null) args.put(k.name, k.type.parse(t));
				return k;
			} catch (CommandSyntaxException x) {
				if (e == null) e = x;
			}
		if (e != null) throw e;
		return null;
	}

	public CompletableFuture<Suggestions> complete(CommandContext<S> ctx, String p) {
		SuggestionsBuilder b = new SuggestionsBuilder(p);
		for (ArgumentBuilder<S, ?> k : kids)
			if (k.req.test(ctx.getSource())) try {
				if (k.type == null && k.name.startsWith(p)) b.suggest(k.name);
				else if (k.provider != null) k.provider.getSuggestions(ctx, new SuggestionsBuilder(p)).join().getList().forEach(x -> b.suggest(x.getText()));
			} catch (CommandSyntaxException ignored) {
			}
		return b.buildFuture();
	}
}
